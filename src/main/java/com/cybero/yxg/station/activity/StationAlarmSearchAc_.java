/*
 * Wires views and listeners into the annotated search activity. onCreate makes its own notifier
 * current, registers itself on it, runs the base onCreate, and then restores the previous
 * notifier. Each setContentView variant then notifies that notifier, which calls onViewChanged: it
 * looks up the views, links clicks to click and row taps to myListItemPositionClicked, and calls
 * init last. IntentBuilder_ builds intents for this class from a Context or a platform or support
 * fragment and chooses how to start for a result.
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
import com.cybero.yxg.util.view.BLankHNodataFViewListView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StationAlarmSearchAc_ extends StationAlarmSearchAc
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener in init_ attaches to whichever notifier is current, so the
        // swap must come first; restoring the old one afterwards keeps later registrations off
        // this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);

		// The layout is set after super.onCreate, so BaseAc's setup has already run when
		// onViewChanged and init run.
		setContentView(R.layout.station_ac_search);
    }

    /**
     * Lookups go straight to the activity's findViewById; the result is cast to the caller's
     * expected type.
     */
    @Override

    public <T extends View> T internalFindViewById(int id) {
        // Unchecked. A mismatched view type fails at the assignment with ClassCastException.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each setContentView call fires onViewChanged again, which finds the views again, sets new
     * listeners and calls init again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static StationAlarmSearchAc_.IntentBuilder_ intent(Context context) {
        return new StationAlarmSearchAc_.IntentBuilder_(context);
    }

    public static StationAlarmSearchAc_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new StationAlarmSearchAc_.IntentBuilder_(fragment);
    }

    public static StationAlarmSearchAc_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new StationAlarmSearchAc_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves the field null, and the null checks below then skip
        // its listener.
        iv_left = hasViews.internalFindViewById(R.id.iv_left);
        tv_center = hasViews.internalFindViewById(R.id.tv_center);
        et_key = hasViews.internalFindViewById(R.id.et_key);
        bt_search = hasViews.internalFindViewById(R.id.bt_search);
        ptr_station = hasViews.internalFindViewById(R.id.ptr_station);
        lv_station = hasViews.internalFindViewById(R.id.lv_station);
        {
            View view = iv_left;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        StationAlarmSearchAc_.this.click(view);
                    }

                }
                );
            }
        }
        {
            View view = bt_search;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        StationAlarmSearchAc_.this.click(view);
                    }

                }
                );
            }
        }
        {
            BLankHNodataFViewListView view = lv_station;
            if (view!= null) {
                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        StationAlarmSearchAc_.this.myListItemPositionClicked(position);
                    }

                }
                );
            }
        }
        // init runs only after every view field and listener is set, as its @AfterViews annotation
        // expects.
        init();
    }

    /**
     * Builder for intents to this activity; the stored fragment decides which
     * startActivityForResult is used.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<StationAlarmSearchAc_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, StationAlarmSearchAc_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), StationAlarmSearchAc_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), StationAlarmSearchAc_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of choice: support fragment, then platform fragment, then an Activity context;
            // the support fragment call gets no options bundle.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(
                                ((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // With a non-Activity context the activity starts without a result, so
                        // requestCode is ignored.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
