/*
 * Subclass of OperationSearchAc that inflates its layout, binds its views and routes its clicks,
 * and offers intent builders. onCreate makes its own notifier current, registers itself in init_,
 * lets the parent create, restores the previous notifier, and then sets station_ac_search. Setting
 * the layout fires onViewChanged, which looks up the six views and attaches listeners that forward
 * to click and myListItemPositionClicked. It calls the parent's init last. The nested builder
 * starts the screen for a result from whichever fragment or context it was given.
 */
package com.cybero.yxg.station.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.cybero.yxg.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OperationSearchAc_
    extends OperationSearchAc
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. This activity registers itself on it during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current so the registration in init_ lands here. The notifier that
        // was current before is restored two steps later.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Fires onViewChanged through the setContentView override. Because this runs after the
        // parent's onCreate, the views are bound only from this point on.
        setContentView(R.layout.station_ac_search);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on the notifier that onCreate has just made current.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after inflation, so every lookup in onViewChanged can find its view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Builder for starting OperationSearchAc_ from a plain context.
     */
    public static OperationSearchAc_.IntentBuilder_ intent(Context context) {
        return new OperationSearchAc_.IntentBuilder_(context);
    }

    public static OperationSearchAc_.IntentBuilder_ intent(Fragment fragment) {
        return new OperationSearchAc_.IntentBuilder_(fragment);
    }

    public static OperationSearchAc_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new OperationSearchAc_.IntentBuilder_(fragment);
    }

    /**
     * Runs on each setContentView call. It binds fields first, then listeners, then init.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        iv_left = hasViews.internalFindViewById(R.id.iv_left);
        tv_center = hasViews.internalFindViewById(R.id.tv_center);
        et_key = hasViews.internalFindViewById(R.id.et_key);
        bt_search = hasViews.internalFindViewById(R.id.bt_search);
        ptr_station = hasViews.internalFindViewById(R.id.ptr_station);
        lv_station = hasViews.internalFindViewById(R.id.lv_station);
        // Listeners are attached only to views that were found. A layout without one of these ids
        // simply leaves that click unhandled.
        if (iv_left!= null) {
            iv_left.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The back arrow and the search button share click, which tells them apart by
                    // view id.
                    OperationSearchAc_.this.click(view);
                }

            });
        }
        if (bt_search!= null) {
            bt_search.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    OperationSearchAc_.this.click(view);
                }

            });
        }
        if (lv_station!= null) {
            lv_station.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Forwards only the row position; the adapter view, the row view and the id
                    // are not used.
                    OperationSearchAc_.this.myListItemPositionClicked(position);
                }

            });
        }
        // Runs last, because init uses the bound fields, such as when it sets the pull handler on
        // ptr_station.
        init();
    }

    /**
     * At most one fragment field is set, depending on which constructor was used.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<OperationSearchAc_.IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, OperationSearchAc_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), OperationSearchAc_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), OperationSearchAc_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first, then the platform fragment, then an Activity
            // context. A plain context starts the screen without a result, so requestCode is
            // dropped there.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
