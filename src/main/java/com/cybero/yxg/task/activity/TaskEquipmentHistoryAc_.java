/*
 * Subclass of the equipment-history screen that binds its views and handlers once the layout is
 * set. onCreate registers the activity on its own view-change notifier around the parent onCreate,
 * then sets the history layout. The setContentView overloads fire that notifier and so reach
 * onViewChanged. It fills the five view fields, sends iv_left and iv_right clicks to click(View),
 * passes tapped rows to onItemClick as ResTaskEquipHistoryBean, and finally runs init(). The
 * static intent(...) methods offer a builder for launching this screen from a context or a
 * fragment.
 */
package com.cybero.yxg.task.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.cybero.yxg.R;
import com.cybero.yxg.task.bean.ResTaskEquipHistoryBean;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TaskEquipmentHistoryAc_
    extends TaskEquipmentHistoryAc
    implements HasViews, OnViewChangedListener
{

    /**
     * The listener registered in init_ goes here, and each setContentView overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the static registration in init_ target this activity's notifier, and the
        // old notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires the notification that runs onViewChanged and therefore init(),
        // whose intent checks may finish the activity.
        setContentView(R.layout.task_lv_equipment_history_ac);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The caller's target type decides the returned view type, and a wrong type fails at that
        // assignment.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The view hierarchy comes first and the notification second, so lookups in onViewChanged
        // find the new views; the other overloads keep this order.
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

    /**
     * With a plain Context, a launch through startForResult returns a result only when that
     * context is an Activity.
     */
    public static TaskEquipmentHistoryAc_ .IntentBuilder_ intent(Context context) {
        return new TaskEquipmentHistoryAc_ .IntentBuilder_(context);
    }

    public static TaskEquipmentHistoryAc_ .IntentBuilder_ intent(Fragment fragment) {
        return new TaskEquipmentHistoryAc_ .IntentBuilder_(fragment);
    }

    public static TaskEquipmentHistoryAc_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new TaskEquipmentHistoryAc_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields are filled here, before init() runs at the end and reads them directly.
        iv_left = hasViews.internalFindViewById(R.id.iv_left);
        iv_right = hasViews.internalFindViewById(R.id.iv_right);
        tv_center = hasViews.internalFindViewById(R.id.tv_center);
        ptr_task = hasViews.internalFindViewById(R.id.ptr_task);
        lv_task_history = hasViews.internalFindViewById(R.id.lv_task_history);
        {
            // Each handler block looks the view up again instead of using the field just set, and
            // binds only if the view was found.
            View view = hasViews.internalFindViewById(R.id.iv_left);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TaskEquipmentHistoryAc_.this.click(view);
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
                        TaskEquipmentHistoryAc_.this.click(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.lv_task_history);
            if (view!= null) {
                // The row list is handled as an AdapterView. The adapter item at the tapped
                // position is cast to ResTaskEquipHistoryBean, so the adapter must hold that type.
                AdapterView adapterView = ((AdapterView) view);
                adapterView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        TaskEquipmentHistoryAc_.this.onItemClick(((ResTaskEquipHistoryBean) parent.getAdapter().getItem(position)));
                    }

                }
                );
            }
        }
        // init() runs only after the fields and handlers exist, and it may finish the activity
        // when the intent lacks a valid equipId.
        init();
    }

    /**
     * Keeps the fragment it was built from so that startForResult can deliver the result to that
     * fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<TaskEquipmentHistoryAc_ .IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, TaskEquipmentHistoryAc_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), TaskEquipmentHistoryAc_ .class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), TaskEquipmentHistoryAc_ .class);
            this.fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order is support fragment (without lastOptions), then framework fragment, then an
            // Activity context. Any other context falls back to startActivity, and requestCode
            // goes unused.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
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
