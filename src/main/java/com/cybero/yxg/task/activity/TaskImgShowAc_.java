/*
 * Subclass of TaskImgShowAc that binds pv_img from the task_img_show_ac layout and then runs the
 * inherited init. onCreate registers the activity with its own notifier. Each setContentView fires
 * that notifier, which calls onViewChanged to look up the view and start init. Static intent
 * factories return an IntentBuilder_ that starts this class from a Context, a platform Fragment or
 * a support Fragment.
 */
package com.cybero.yxg.task.activity;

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

/**
 * GENERATED CODE - DO NOT MODIFY! */
public final class TaskImgShowAc_
    extends TaskImgShowAc
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity. Every setContentView fires it, and it calls onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier only around init_ and super.onCreate, so the
        // registration targets it and the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate is what binds pv_img and runs init.
        setContentView(R.layout.task_img_show_ac);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // findViewById's result is unchecked. A type mismatch surfaces as ClassCastException where
        // the result is assigned.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies after the super call. A second call looks pv_img
        // up again and re-runs init, so the image is loaded again.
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

    public static TaskImgShowAc_.IntentBuilder_ intent(Context context) {
        return new TaskImgShowAc_.IntentBuilder_(context);
    }

    public static TaskImgShowAc_.IntentBuilder_ intent(Fragment fragment) {
        return new TaskImgShowAc_.IntentBuilder_(fragment);
    }

    public static TaskImgShowAc_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new TaskImgShowAc_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // pv_img is assigned before init, because init attaches its click listener to it straight
        // away.
        pv_img = hasViews.internalFindViewById(R.id.pv_img);
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<TaskImgShowAc_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TaskImgShowAc_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), TaskImgShowAc_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), TaskImgShowAc_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Start order: support fragment, then platform fragment, then an Activity context via
            // ActivityCompat. Any other Context gets a plain startActivity, and requestCode is not
            // used.
            android.support.v4.app.Fragment fragmentSupport = fragmentSupport_;
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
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
