/*
 * Subclass that sets the service_ac layout and provides builders for starting that screen.
 * onCreate runs the parent's onCreate and then sets the content view. Every setContentView variant
 * notifies this instance's notifier, but init_ registers no listener on it, so no view binding
 * follows. The nested builder starts the activity for a result from a support fragment, a
 * framework fragment or a context.
 */
package com.cybero.yxg.my.activity;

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
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ServiceStationAc_
        extends ServiceStationAc
        implements HasViews {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instance notifier is current only while init_ and the parent's onCreate run, and the
        // previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the parent's onCreate has finished.
        setContentView(R.layout.service_ac);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Looks a view up by id in this activity's content view.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after the content is set; with nothing registered in init_, the call has no
        // listener to reach.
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
     * Each overload wraps its caller in a builder; a fragment's getActivity() supplies the
     * context.
     */
    public static ServiceStationAc_.IntentBuilder_ intent(Context context) {
        return new ServiceStationAc_.IntentBuilder_(context);
    }

    public static ServiceStationAc_.IntentBuilder_ intent(Fragment fragment) {
        return new ServiceStationAc_.IntentBuilder_(fragment);
    }

    public static ServiceStationAc_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ServiceStationAc_.IntentBuilder_(supportFragment);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<ServiceStationAc_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ServiceStationAc_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ServiceStationAc_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ServiceStationAc_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * The support fragment is checked first, then the framework fragment, then whether the
         * context is an activity, so the result goes back to the starter.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // Plain contexts cannot get a result, so requestCode is not used on this
                        // path.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned after any of the start paths, built on the builder's context.
            return new PostActivityStarter(context);
        }

    }
}
