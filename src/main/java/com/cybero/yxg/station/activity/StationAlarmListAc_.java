/*
 * Binds views and clicks for the alarm list screen and then triggers its init. During onCreate
 * this instance's notifier is made current so the activity registers as its own view-change
 * listener. Every setContentView overload notifies that listener, which looks up all views by id,
 * wires clicks to onClick and finally calls init. IntentBuilder_ launches the screen from a
 * Context or either kind of fragment.
 */
package com.cybero.yxg.station.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.cybero.yxg.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StationAlarmListAc_ extends StationAlarmListAc
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration inside init_ attaches to whichever notifier is current, so this instance's
        // notifier is swapped in first. The previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, so init runs at the end of onCreate, once the
        // views exist.
        setContentView(R.layout.station_alarm_list_ac);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked: the caller's declared type must match the real view class.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies after the content is set, so replacing the content rebinds the fields
     * and runs init again.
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

    public static StationAlarmListAc_.IntentBuilder_ intent(
            Context context) {
        return new StationAlarmListAc_.IntentBuilder_(context);
    }

    public static StationAlarmListAc_.IntentBuilder_ intent(
            android.support.v4.app.Fragment supportFragment) {
        return new StationAlarmListAc_.IntentBuilder_(supportFragment);
    }

    public static StationAlarmListAc_.IntentBuilder_ intent(
            Fragment fragment) {
        return new StationAlarmListAc_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every field is assigned before init uses it. An id missing from the layout leaves its
        // field null.
        iv_left = hasViews.internalFindViewById(R.id.iv_left);
        iv_right = hasViews.internalFindViewById(R.id.iv_right);
        tv_center = hasViews.internalFindViewById(R.id.tv_center);
        dl_alram = hasViews.internalFindViewById(R.id.dl_alram);
        vh_staAlarFilter = hasViews.internalFindViewById(R.id.vh_staAlarFilter);
        ptr_alarm = hasViews.internalFindViewById(R.id.ptr_alarm);
        lv_alarm = hasViews.internalFindViewById(R.id.lv_alarm);
        btn_search = hasViews.internalFindViewById(R.id.btn_search);
        v_no_data_background = hasViews.internalFindViewById(R.id.v_no_data_background);
        {
            View view = hasViews.internalFindViewById(R.id.iv_left);
            // The listener is attached only when the view exists. All three views send their
            // clicks to the same onClick switch.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StationAlarmListAc_.this.onClick(view);
                    }
                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btn_search);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StationAlarmListAc_.this.onClick(view);
                    }
                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.iv_right);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StationAlarmListAc_.this.onClick(view);
                    }
                }
                );
            }
        }
        // init is called last, after every field and listener is in place.
        init();
    }

    /**
     * Remembers the launching fragment so a result goes back to that fragment rather than to its
     * activity.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<StationAlarmListAc_.IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, StationAlarmListAc_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), StationAlarmListAc_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(
                android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), StationAlarmListAc_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(
                int requestCode) {
            // Launch priority is support fragment, then platform fragment, then an Activity
            // context. Any other context falls back to plain startActivity, which returns no
            // result. The support-fragment path passes no options bundle.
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
            // The returned starter wraps the same context used for the launch.
            return new PostActivityStarter(context);
        }

    }

}
