/*
 * Adds view binding and click routing to TaskAuditAc, and builds intents that start it. onCreate
 * installs this activity's own notifier while init_ and the base onCreate run, then restores the
 * previous notifier and inflates task_audit_ac. Each setContentView override fires that notifier,
 * which calls onViewChanged. onViewChanged binds the view fields, sends clicks on iv_left,
 * bt_handle and bt_allot to click(view), and then calls init(). IntentBuilder_ can start the
 * activity from a Context or from either kind of fragment, and a result comes back to whichever of
 * these started it.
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

public final class TaskAuditAc_
    extends TaskAuditAc
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; it holds the listeners registered through the static call in init_
     * and is fired after every setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to whichever notifier is current, so init_ must run
        // while this one is installed; restoring the returned notifier leaves any outer
        // registration untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the base onCreate, so the view fields are still null during that call;
        // inflating here triggers onViewChanged.
        setContentView(R.layout.task_audit_ac);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets onViewChanged look views up through HasViews; T is inferred from the field being
        // assigned.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifies only after the content is set, so the lookups in onViewChanged find the
        // inflated views.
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

    public static TaskAuditAc_ .IntentBuilder_ intent(Context context) {
        return new TaskAuditAc_ .IntentBuilder_(context);
    }

    public static TaskAuditAc_ .IntentBuilder_ intent(Fragment fragment) {
        return new TaskAuditAc_ .IntentBuilder_(fragment);
    }

    public static TaskAuditAc_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new TaskAuditAc_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null. A view of another type makes the
        // assignment throw ClassCastException.
        ll_devices = hasViews.internalFindViewById(R.id.ll_devices);
        iv_left = hasViews.internalFindViewById(R.id.iv_left);
        tv_center = hasViews.internalFindViewById(R.id.tv_center);
        tv_task_name = hasViews.internalFindViewById(R.id.tv_task_name);
        tv_add_time = hasViews.internalFindViewById(R.id.tv_add_time);
        tv_task_type = hasViews.internalFindViewById(R.id.tv_task_type);
        tv_add_people = hasViews.internalFindViewById(R.id.tv_add_people);
        tv_operation = hasViews.internalFindViewById(R.id.tv_operation);
        tv_station_name = hasViews.internalFindViewById(R.id.tv_station_name);
        tv_contact = hasViews.internalFindViewById(R.id.tv_contact);
        tv_link_phone = hasViews.internalFindViewById(R.id.tv_link_phone);
        tv_station_address = hasViews.internalFindViewById(R.id.tv_station_address);
        tv_wrong_type = hasViews.internalFindViewById(R.id.tv_wrong_type);
        tv_task_detail = hasViews.internalFindViewById(R.id.tv_task_detail);
        bt_handle = hasViews.internalFindViewById(R.id.bt_handle);
        bt_allot = hasViews.internalFindViewById(R.id.bt_allot);
        ll_other_hide = hasViews.internalFindViewById(R.id.ll_other_hide);
        // Looked up again instead of reusing the field; a view absent from the layout simply gets
        // no listener.
        View view_iv_left = hasViews.internalFindViewById(R.id.iv_left);
        if (view_iv_left!= null) {
            view_iv_left.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    TaskAuditAc_.this.click(view);
                }

            }
            );
        }
        View view_bt_handle = hasViews.internalFindViewById(R.id.bt_handle);
        if (view_bt_handle!= null) {
            view_bt_handle.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    TaskAuditAc_.this.click(view);
                }

            }
            );
        }
        View view_bt_allot = hasViews.internalFindViewById(R.id.bt_allot);
        if (view_bt_allot!= null) {
            view_bt_allot.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    TaskAuditAc_.this.click(view);
                }

            }
            );
        }
        // Called last, so init() sees every field and listener set above; a second setContentView
        // would rebind and call it again.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<TaskAuditAc_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TaskAuditAc_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), TaskAuditAc_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), TaskAuditAc_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * A support fragment is tried first, then a platform fragment, then an Activity context,
         * so the result goes back to whoever asked; a non-Activity context can't receive a result
         * and just starts the activity.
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
