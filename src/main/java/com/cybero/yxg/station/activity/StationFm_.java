/*
 * Binds the views and listeners for StationFm and builds instances of it. onCreate registers this
 * object with its own view-change notifier, and onViewCreated later fires that notifier.
 * onViewChanged then looks up each field by id, attaches the click and item-click listeners that
 * forward to StationFm, and calls init last. onDestroyView clears the content view and all twelve
 * bound fields, so the next view creation binds fresh ones.
 */
package com.cybero.yxg.station.activity;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.cybero.yxg.station.bean.ResOperationListItemBean;
import com.cybero.yxg.util.view.BLankHNodataFViewListView;
import com.cybero.yxg.util.view.StationFilterViewHolder;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StationFm_
    extends StationFm
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    /**
     * This per-instance notifier is fired by onViewCreated once the content view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in only while init_ runs, so
        // registerOnViewChangedListener attaches this fragment to its own notifier. The previous
        // notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // contentView_ is null until onCreateView sets it and again after onDestroyView, so any
        // lookup outside that window returns null.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating station_fm when the superclass supplies no view. attachToRoot is
        // false because the fragment manager adds the returned view itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.station_fm, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lookups return null from here on, and the fields are bound again on the next
        // onViewChanged.
        contentView_ = null;
        iv_left = null;
        iv_right = null;
        tv_center = null;
        ptr_operation = null;
        ptr_station = null;
        lv_operation = null;
        lv_station = null;
        tv_operation = null;
        tv_station = null;
        dl_stationFiler = null;
        vh_sta_filter = null;
        bt_search_station = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has set contentView_, so internalFindViewById can find the views
        // that onViewChanged binds.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static StationFm_.FragmentBuilder_ builder() {
        return new StationFm_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        iv_left = hasViews.internalFindViewById(R.id.iv_left);
        iv_right = hasViews.internalFindViewById(R.id.iv_right);
        tv_center = hasViews.internalFindViewById(R.id.tv_center);
        ptr_operation = hasViews.internalFindViewById(R.id.ptr_operation);
        ptr_station = hasViews.internalFindViewById(R.id.ptr_station);
        lv_operation = hasViews.internalFindViewById(R.id.lv_operation);
        lv_station = hasViews.internalFindViewById(R.id.lv_station);
        tv_operation = hasViews.internalFindViewById(R.id.tv_operation);
        tv_station = hasViews.internalFindViewById(R.id.tv_station);
        dl_stationFiler = hasViews.internalFindViewById(R.id.dl_stationFiler);
        vh_sta_filter = hasViews.internalFindViewById(R.id.vh_sta_filter);
        bt_search_station = hasViews.internalFindViewById(R.id.bt_search_station);
        {
            // Each listener is set only if its view exists in the layout. It forwards to
            // StationFm's click, which switches on the view id.
            View view = hasViews.internalFindViewById(R.id.tv_operation);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        StationFm_.this.click(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.tv_station);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        StationFm_.this.click(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.iv_left);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        StationFm_.this.click(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.iv_right);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        StationFm_.this.click(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.bt_search_station);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        StationFm_.this.click(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.lv_operation);
            // An item click passes the adapter item at that position, cast to
            // ResOperationListItemBean, to myListItemClicked.
            if (view instanceof AbsListView) {
                ((AbsListView) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        StationFm_.this.myListItemClicked(((ResOperationListItemBean) adapterView.getAdapter().getItem(position)));
                    }

                }
                );
            }
        }
        // init runs after every field and listener is in place, because it uses the bound views
        // straight away.
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<StationFm_.FragmentBuilder_, StationFm>
    {


        @Override
        public StationFm build() {
            // Returns the subclass so that the binding code above runs for the fragment, with the
            // arguments the builder collected.
            StationFm_ fragment_ = new StationFm_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
