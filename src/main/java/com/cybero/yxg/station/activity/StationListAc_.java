/*
 * Wires StationListAc's annotated members at runtime. onCreate registers this instance for
 * view-change notice, and setContentView then inflates the layout and sends that notice.
 * onViewChanged answers by filling the four view fields, attaching the back-arrow click and
 * calling init. IntentBuilder_ starts the screen from a Context, a platform Fragment or a support
 * Fragment.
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

public final class StationListAc_
        extends StationListAc
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the static register call in init_ land on this instance's notifier. The
        // previous notifier is put back after super.onCreate, so notifiers set up elsewhere are
        // left as they were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here triggers onViewChanged, so the @ViewById fields stay null until this line
        // and init only runs after it.
        setContentView(R.layout.station_ac_list);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The result is unchecked, so a view of another type fails with ClassCastException at the
        // caller's assignment.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each setContentView variant sends the notice after inflating, so replacing the content view
     * binds the fields again and runs init again.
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

    public static StationListAc_.IntentBuilder_ intent(Context context) {
        return new StationListAc_.IntentBuilder_(context);
    }

    public static StationListAc_.IntentBuilder_ intent(Fragment fragment) {
        return new StationListAc_.IntentBuilder_(fragment);
    }

    public static StationListAc_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new StationListAc_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are looked up by id on the inflated layout, and a missing id leaves the field
        // null.
        iv_left = hasViews.internalFindViewById(R.id.iv_left);
        tv_center = hasViews.internalFindViewById(R.id.tv_center);
        ptr_station = hasViews.internalFindViewById(R.id.ptr_station);
        lv_station = hasViews.internalFindViewById(R.id.lv_station);
        if (iv_left != null) {
            // The click listener is attached only when the layout contains iv_left.
            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StationListAc_.this.click(view);
                }
            });
        }
        // Called last because init dereferences the fields bound above.
        init();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<StationListAc_.IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, StationListAc_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), StationListAc_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), StationListAc_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Starts through the support fragment, else the platform fragment, else an Activity
         * context. A plain Context cannot deliver a result, so requestCode is dropped there. The
         * support-fragment path does not pass lastOptions.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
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
