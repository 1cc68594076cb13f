/*
 * Subclass of the equipment-history filter screen that finds its views and wires their clicks once
 * the layout is set. onCreate registers the activity as a view-change listener on its own
 * notifier, runs the parent onCreate, and then sets the filter layout. Each setContentView
 * overload fires that notifier, which leads to onViewChanged: it fills the view fields, routes the
 * clicks of six views to click(View) and finally calls init(). The static intent(...) methods
 * return a builder that starts this screen from a context, a framework fragment or a support
 * fragment.
 */
package com.cybero.yxg.task.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;

import com.cybero.yxg.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TaskEquipHistoryFillerAc_
    extends TaskEquipHistoryFillerAc
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance: the listener registered in init_ lands here, and each setContentView
     * overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this activity's notifier before init_ makes the static registration in init_
        // target onViewChangedNotifier_ instead of whatever notifier was current. The previous
        // notifier is put back right after the parent onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so the views exist when notifyViewChanged runs, and
        // onViewChanged and therefore init() see bound fields.
        setContentView(R.layout.task_filter_equip_history_ac);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The caller's target type decides the view type. A mismatch throws ClassCastException at
        // the caller's assignment, not here.
        return findViewById(id);
    }

    /**
     * Only registers this activity as listener. It must run while onViewChangedNotifier_ is the
     * current notifier, which the order in onCreate ensures.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The parent installs the view hierarchy first, and the notification follows so that
        // lookups in onViewChanged search the new hierarchy; the two overloads below keep the same
        // order.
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
     * Launch entry point. With a plain Context, startForResult only gets a result back when that
     * context is an Activity.
     */
    public static TaskEquipHistoryFillerAc_ .IntentBuilder_ intent(Context context) {
        return new TaskEquipHistoryFillerAc_ .IntentBuilder_(context);
    }

    public static TaskEquipHistoryFillerAc_ .IntentBuilder_ intent(Fragment fragment) {
        return new TaskEquipHistoryFillerAc_ .IntentBuilder_(fragment);
    }

    public static TaskEquipHistoryFillerAc_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new TaskEquipHistoryFillerAc_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup gives null when the id is absent from the current layout, and the listener
        // blocks below check for that before binding.
        iv_left = hasViews.internalFindViewById(R.id.iv_left);
        tv_center = hasViews.internalFindViewById(R.id.tv_center);
        bt_reset = hasViews.internalFindViewById(R.id.bt_reset);
        bt_sure = hasViews.internalFindViewById(R.id.bt_sure);
        rbt_tasktype_all = hasViews.internalFindViewById(R.id.rbt_tasktype_all);
        rbt_tasktype_alrm = hasViews.internalFindViewById(R.id.rbt_tasktype_alrm);
        rbt_tasktype_task = hasViews.internalFindViewById(R.id.rbt_tasktype_task);
        ll_faultType = hasViews.internalFindViewById(R.id.ll_faultType);
        tv_faultType = hasViews.internalFindViewById(R.id.tv_faultType);
        lv_faultType = hasViews.internalFindViewById(R.id.lv_faultType);
        tv_starttime = hasViews.internalFindViewById(R.id.tv_starttime);
        tv_endtime = hasViews.internalFindViewById(R.id.tv_endtime);
        dl_stationFiler = hasViews.internalFindViewById(R.id.dl_stationFiler);
        // All six clickable views share the one handler click(View), so the view passed in is the
        // only thing that tells them apart.
        if (bt_sure!= null) {
            bt_sure.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TaskEquipHistoryFillerAc_.this.click(view);
                }

            }
            );
        }
        // One reused local walks the remaining clickable fields in turn, and each is bound only if
        // it was found.
        View view_to_bind;
        view_to_bind = iv_left;
        if (view_to_bind!= null) {
            view_to_bind.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TaskEquipHistoryFillerAc_.this.click(view);
                }

            }
            );
        }
        view_to_bind = tv_starttime;
        if (view_to_bind!= null) {
            view_to_bind.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TaskEquipHistoryFillerAc_.this.click(view);
                }

            }
            );
        }
        view_to_bind = tv_endtime;
        if (view_to_bind!= null) {
            view_to_bind.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TaskEquipHistoryFillerAc_.this.click(view);
                }

            }
            );
        }
        view_to_bind = ll_faultType;
        if (view_to_bind!= null) {
            view_to_bind.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TaskEquipHistoryFillerAc_.this.click(view);
                }

            }
            );
        }
        view_to_bind = bt_reset;
        if (view_to_bind!= null) {
            view_to_bind.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TaskEquipHistoryFillerAc_.this.click(view);
                }

            }
            );
        }
        // init() runs last, after every field and listener is in place. Because it runs on each
        // notifyViewChanged, a later setContentView call would run it again.
        init();
    }

    /**
     * Builds the intent through the parent builder and remembers which kind of fragment, if any,
     * it was created from, so a result can return to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<TaskEquipHistoryFillerAc_ .IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, TaskEquipHistoryFillerAc_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), TaskEquipHistoryFillerAc_ .class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), TaskEquipHistoryFillerAc_ .class);
            this.fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment, then framework fragment, then the context, and
            // only the support-fragment call omits lastOptions. A non-Activity context cannot
            // receive a result, so it falls back to a plain startActivity and requestCode goes
            // unused.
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
            // Returned for chaining further calls on the same context.
            return new PostActivityStarter(context);
        }

    }

}
