/*
 * Subclass of TaskListAc that binds the task_list_ac layout's views to the inherited fields,
 * routes clicks on the back, add and two tab views to the inherited onClick, and then runs init.
 * onCreate registers the activity with its own OnViewChangedNotifier, and each setContentView
 * fires it to start that binding. The nested IntentBuilder_ starts this class from a Context, a
 * platform Fragment or a support Fragment, and picks the right starter when a result is requested.
 */
package com.cybero.yxg.task.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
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
public final class TaskListAc_
    extends TaskListAc
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity. Firing it calls onViewChanged on the listeners registered
     * with it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is current, init_ registers the activity with it. Restoring the
        // previous notifier after super.onCreate keeps later registrations off this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This setContentView fires the notifier. Until it runs, every view field is null and init
        // has not been called.
        setContentView(R.layout.task_list_ac);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // findViewById's result is unchecked. A mismatched view type throws ClassCastException at
        // the assignment.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registration goes to the notifier swapped in by onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies after inflating. Calling setContentView again re-binds the views
        // and calls init again, which adds a further page-change listener to vp_list_fm.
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
     * The factories only choose what the builder later starts from. All of them target
     * TaskListAc_.
     */
    public static TaskListAc_.IntentBuilder_ intent(Context context) {
        return new TaskListAc_.IntentBuilder_(context);
    }

    public static TaskListAc_.IntentBuilder_ intent(Fragment fragment) {
        return new TaskListAc_.IntentBuilder_(fragment);
    }

    public static TaskListAc_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new TaskListAc_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups are typed by the receiving field. An id missing from the layout leaves its field
        // null.
        iv_left = hasViews.internalFindViewById(R.id.iv_left);
        bt_add_task = hasViews.internalFindViewById(R.id.bt_add_task);
        bt_tab_0 = hasViews.internalFindViewById(R.id.bt_tab_0);
        bt_tab_1 = hasViews.internalFindViewById(R.id.bt_tab_1);
        tpi_tab = hasViews.internalFindViewById(R.id.tpi_tab);
        vp_list_fm = hasViews.internalFindViewById(R.id.vp_list_fm);
        tv_center = hasViews.internalFindViewById(R.id.tv_center);
        i_task_group = hasViews.internalFindViewById(R.id.i_task_group);
        // The four views given listeners here match the ids in TaskListAc's @Click. A view that is
        // missing from the layout is skipped.
        if (bt_tab_0!= null) {
            bt_tab_0.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TaskListAc_.this.onClick(view);
                }
            }
            );
        }
        if (bt_tab_1!= null) {
            bt_tab_1.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TaskListAc_.this.onClick(view);
                }
            }
            );
        }
        if (bt_add_task!= null) {
            bt_add_task.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TaskListAc_.this.onClick(view);
                }
            }
            );
        }
        if (iv_left!= null) {
            iv_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TaskListAc_.this.onClick(view);
                }
            }
            );
        }
        // Called after all fields are bound, because init reads the authority flag and configures
        // i_task_group, tv_center, the tabs and the ViewPager.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<TaskListAc_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TaskListAc_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), TaskListAc_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), TaskListAc_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first, then the platform fragment, then an Activity
            // context, so the result goes back to whichever one started the activity.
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
                        // A plain Context cannot return a result, so requestCode is ignored here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
