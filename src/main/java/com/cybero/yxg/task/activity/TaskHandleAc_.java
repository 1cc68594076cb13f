/*
 * Subclass of TaskHandleAc that binds the task_handle_ac layout to the inherited view fields and
 * moves two inherited methods onto specific threads. During onCreate it registers itself with its
 * own OnViewChangedNotifier. Each setContentView then notifies that notifier, and the
 * onViewChanged callback looks up every view by id, sends four views' clicks to the inherited
 * onClick, and finally calls init. netToHandleTask is re-posted to the UI thread and
 * checkImgFromModel to a background executor. The nested IntentBuilder_ builds an Intent for this
 * class and starts it from a Context, a platform Fragment or a support Fragment.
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

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * GENERATED CODE - DO NOT MODIFY! */
public final class TaskHandleAc_
    extends TaskHandleAc
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. setContentView fires it, and it calls back onViewChanged on every
     * listener registered while it was the current notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this activity's notifier the current one, so the registration
        // inside init_ lands on it. The previous notifier is put back after super.onCreate, so
        // other components created later are not registered here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate returns. That setContentView fires the
        // notifier, so the view fields stay null until this point.
        setContentView(R.layout.task_handle_ac);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // findViewById's result is unchecked. A layout view of another type fails with
        // ClassCastException at the caller's assignment, not here.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three setContentView overloads notify after the super call. Any later content change
        // re-runs onViewChanged, which looks the views up again, attaches new listeners and calls
        // init again.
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
     * The three intent factories differ only in where the activity is started from. See
     * IntentBuilder_.startForResult.
     */
    public static TaskHandleAc_.IntentBuilder_ intent(Context context) {
        return new TaskHandleAc_.IntentBuilder_(context);
    }

    public static TaskHandleAc_.IntentBuilder_ intent(Fragment fragment) {
        return new TaskHandleAc_.IntentBuilder_(fragment);
    }

    public static TaskHandleAc_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new TaskHandleAc_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is typed by the field it is assigned to. An id absent from the layout leaves
        // that field null.
        iv_left = hasViews.internalFindViewById(R.id.iv_left);
        tv_center = hasViews.internalFindViewById(R.id.tv_center);
        tv_allot_time = hasViews.internalFindViewById(R.id.tv_allot_time);
        tv_cycle = hasViews.internalFindViewById(R.id.tv_cycle);
        tv_wq = hasViews.internalFindViewById(R.id.tv_wq);
        tv_level_status = hasViews.internalFindViewById(R.id.tv_level_status);
        tv_operation = hasViews.internalFindViewById(R.id.tv_operation);
        tv_station_name = hasViews.internalFindViewById(R.id.tv_station_name);
        tv_contact = hasViews.internalFindViewById(R.id.tv_contact);
        tv_link_phone = hasViews.internalFindViewById(R.id.tv_link_phone);
        tv_station_address = hasViews.internalFindViewById(R.id.tv_station_address);
        tv_wrong_type = hasViews.internalFindViewById(R.id.tv_wrong_type);
        tv_task_name = hasViews.internalFindViewById(R.id.tv_task_name);
        tv_task_type = hasViews.internalFindViewById(R.id.tv_task_type);
        tv_task_time = hasViews.internalFindViewById(R.id.tv_task_time);
        tv_task_desc = hasViews.internalFindViewById(R.id.tv_task_desc);
        tv_task_detail = hasViews.internalFindViewById(R.id.tv_task_detail);
        ll_model = hasViews.internalFindViewById(R.id.ll_model);
        ll_devices = hasViews.internalFindViewById(R.id.ll_devices);
        bt_back = hasViews.internalFindViewById(R.id.bt_back);
        bt_handle = hasViews.internalFindViewById(R.id.bt_handle);
        // The null checks mean a view missing from the layout gets no listener and no exception is
        // thrown here.
        if (iv_left!= null) {
            iv_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TaskHandleAc_.this.onClick(view);
                }
            }
            );
        }
        if (bt_back!= null) {
            bt_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TaskHandleAc_.this.onClick(view);
                }
            }
            );
        }
        if (bt_handle!= null) {
            bt_handle.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TaskHandleAc_.this.onClick(view);
                }
            }
            );
        }
        if (tv_wrong_type!= null) {
            tv_wrong_type.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TaskHandleAc_.this.onClick(view);
                }
            }
            );
        }
        // init runs last, after every field above is assigned and every click listener is
        // attached.
        init();
    }

    @Override
    protected void netToHandleTask() {
        // The inherited work is posted to the main thread through UiThreadExecutor with an empty
        // id and a delay of 0, so callers on any thread get it run on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TaskHandleAc_.super.netToHandleTask();
            }
        }
        , 0);
    }

    @Override
    protected void checkImgFromModel() {
        // Runs the inherited method on BackgroundExecutor's worker with an empty id, no delay and
        // an empty serial, so the calling thread does not wait for it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    TaskHandleAc_.super.checkImgFromModel();
                } catch (Throwable throwable) {
                    // Errors from the background task are handed to the process-wide default
                    // handler, not rethrown into the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<TaskHandleAc_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TaskHandleAc_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the Context, so the fragment must already be
            // attached when the builder is created.
            super(fragment.getActivity(), TaskHandleAc_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), TaskHandleAc_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Chooses the starter in a fixed order: support fragment, then platform fragment, then
            // an Activity context. The first two deliver the result to the fragment and the third
            // to the activity. The support fragment call passes no options bundle.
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
                        // A non-Activity Context cannot receive results, so requestCode is dropped
                        // and a plain start is done.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
