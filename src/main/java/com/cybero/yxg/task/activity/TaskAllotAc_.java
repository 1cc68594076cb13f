/*
 * Subclass of TaskAllotAc that finds its layout's views, stores them in inherited fields, and
 * routes their clicks and list-item taps to inherited handlers. onCreate installs this activity's
 * notifier so that init_ registers onViewChanged with it. setContentView then fires that notifier,
 * which binds the views and finally calls init(). The static intent methods return an
 * IntentBuilder_ that launches this activity from a Context, a framework Fragment or a support
 * Fragment, sending any result back to that caller.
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
import android.widget.AdapterView;

import com.cybero.yxg.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TaskAllotAc_ extends TaskAllotAc implements HasViews, OnViewChangedListener {
    /**
     * One notifier per activity instance; the setContentView overloads use it to trigger
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * replaceNotifier makes this instance's notifier current, so the registration in init_ lands
     * on it, and the previous notifier is restored once super.onCreate returns. setContentView
     * runs only after super.onCreate, so the view fields are still null while TaskAllotAc.onCreate
     * executes.
     */
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(this.onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.task_allot_ac);
    }

    /**
     * The view's type is not checked. If the id belongs to a view of another type, the
     * ClassCastException is thrown at the caller's assignment, not here.
     */
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when the id is absent from the current content view, which is why
        // onViewChanged checks each field for null before attaching a listener.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whatever notifier is current, which during onCreate is
        // onViewChangedNotifier_, so this activity's own onViewChanged gets the callback.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * The notify comes after super.setContentView so the views exist when onViewChanged looks them
     * up. Each later call re-runs the whole binding, re-attaching listeners and calling init()
     * again.
     */
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Same notify-after-set order as the int overload, for a view supplied with layout params.
     */
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Same notify-after-set order, for a view supplied without params.
     */
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * The builder launches from a plain Context; startForResult then delivers a result only if
     * that Context is an Activity.
     */
    public static TaskAllotAc_.IntentBuilder_ intent(Context context) {
        return new TaskAllotAc_.IntentBuilder_(context);
    }

    /**
     * Uses the fragment's activity as the builder's context, so the fragment must be attached when
     * this is called.
     */
    public static TaskAllotAc_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new TaskAllotAc_.IntentBuilder_(fragment);
    }

    /**
     * Support-library counterpart: the result is routed back to this support fragment.
     */
    public static TaskAllotAc_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new TaskAllotAc_.IntentBuilder_(supportFragment);
    }

    /**
     * Assigns every view field first, then attaches listeners, then calls init(). et_task_desc,
     * tv_task_name, tv_center, the two title text views, tv_task_cycle_week, tv_task_cycle_month,
     * ll_cycle, ll_date, dl_right and ptr_util are bound but get no listener here.
     */
    public void onViewChanged(HasViews hasViews) {
        this.iv_left = hasViews.internalFindViewById(R.id.iv_left);
        this.et_task_desc = hasViews.internalFindViewById(R.id.et_task_desc);
        this.tv_task_name = hasViews.internalFindViewById(R.id.tv_task_name);
        this.tv_center = hasViews.internalFindViewById(R.id.tv_center);
        this.tv_task_model = hasViews.internalFindViewById(R.id.tv_task_model);
        this.tv_task_date = hasViews.internalFindViewById(R.id.tv_task_date);
        this.tv_title_start_time = hasViews.internalFindViewById(R.id.tv_title_start_time);
        this.tv_task_start_time = hasViews.internalFindViewById(R.id.tv_task_start_time);
        this.tv_title_end_time = hasViews.internalFindViewById(R.id.tv_title_end_time);
        this.tv_task_end_time = hasViews.internalFindViewById(R.id.tv_task_end_time);
        this.tv_wq = hasViews.internalFindViewById(R.id.tv_wq);
        this.tv_task_cycle_week = hasViews.internalFindViewById(R.id.tv_task_cycle_week);
        this.tv_task_cycle_month = hasViews.internalFindViewById(R.id.tv_task_cycle_month);
        this.bt_task_level_s = hasViews.internalFindViewById(R.id.bt_task_level_s);
        this.bt_task_level_a = hasViews.internalFindViewById(R.id.bt_task_level_a);
        this.bt_task_level_b = hasViews.internalFindViewById(R.id.bt_task_level_b);
        this.bt_task_level_c = hasViews.internalFindViewById(R.id.bt_task_level_c);
        this.bt_task_level_d = hasViews.internalFindViewById(R.id.bt_task_level_d);
        this.bt_task_rate_once = hasViews.internalFindViewById(R.id.bt_task_rate_once);
        this.bt_task_rate_cycle = hasViews.internalFindViewById(R.id.bt_task_rate_cycle);
        this.bt_task_cycle_day = hasViews.internalFindViewById(R.id.bt_task_cycle_day);
        this.bt_task_cycle_week = hasViews.internalFindViewById(R.id.bt_task_cycle_week);
        this.bt_task_cycle_month = hasViews.internalFindViewById(R.id.bt_task_cycle_month);
        this.bt_ok = hasViews.internalFindViewById(R.id.bt_ok);
        this.bt_select_ok = hasViews.internalFindViewById(R.id.bt_select_ok);
        this.ll_cycle = hasViews.internalFindViewById(R.id.ll_cycle);
        this.ll_date = hasViews.internalFindViewById(R.id.ll_date);
        this.dl_right = hasViews.internalFindViewById(R.id.dl_right);
        this.ptr_util = hasViews.internalFindViewById(R.id.ptr_util);
        this.lv_util = hasViews.internalFindViewById(R.id.lv_util);
        if (this.bt_select_ok != null) {
            // The only button with its own handler; every other clickable view below goes through
            // click(view).
            this.bt_select_ok.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    TaskAllotAc_.this.bt_select_ok();
                }
            });
        }
        // From here on, the level, rate, cycle, date, time, model, tv_wq, back and ok views all
        // share click(view), so that handler must tell them apart by the view it receives, for
        // example by its id.
        if (this.bt_task_level_s != null) {
            this.bt_task_level_s.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    TaskAllotAc_.this.click(view);
                }
            });
        }
        if (this.bt_task_level_a != null) {
            this.bt_task_level_a.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    TaskAllotAc_.this.click(view);
                }
            });
        }
        if (this.bt_task_level_b != null) {
            this.bt_task_level_b.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    TaskAllotAc_.this.click(view);
                }
            });
        }
        if (this.bt_task_level_c != null) {
            this.bt_task_level_c.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    TaskAllotAc_.this.click(view);
                }
            });
        }
        if (this.bt_task_level_d != null) {
            this.bt_task_level_d.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    TaskAllotAc_.this.click(view);
                }
            });
        }
        if (this.bt_task_rate_once != null) {
            this.bt_task_rate_once.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    TaskAllotAc_.this.click(view);
                }
            });
        }
        if (this.bt_task_rate_cycle != null) {
            this.bt_task_rate_cycle.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    TaskAllotAc_.this.click(view);
                }
            });
        }
        if (this.tv_task_model != null) {
            this.tv_task_model.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    TaskAllotAc_.this.click(view);
                }
            });
        }
        if (this.tv_task_date != null) {
            this.tv_task_date.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    TaskAllotAc_.this.click(view);
                }
            });
        }
        if (this.tv_task_start_time != null) {
            this.tv_task_start_time.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    TaskAllotAc_.this.click(view);
                }
            });
        }
        if (this.tv_task_end_time != null) {
            this.tv_task_end_time.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    TaskAllotAc_.this.click(view);
                }
            });
        }
        if (this.bt_task_cycle_day != null) {
            this.bt_task_cycle_day.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    TaskAllotAc_.this.click(view);
                }
            });
        }
        if (this.bt_task_cycle_week != null) {
            this.bt_task_cycle_week.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    TaskAllotAc_.this.click(view);
                }
            });
        }
        if (this.bt_task_cycle_month != null) {
            this.bt_task_cycle_month.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    TaskAllotAc_.this.click(view);
                }
            });
        }
        if (this.tv_wq != null) {
            this.tv_wq.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    TaskAllotAc_.this.click(view);
                }
            });
        }
        if (this.iv_left != null) {
            this.iv_left.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    TaskAllotAc_.this.click(view);
                }
            });
        }
        if (this.bt_ok != null) {
            this.bt_ok.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    TaskAllotAc_.this.click(view);
                }
            });
        }
        // Only the list gets an item-click listener; the other bound containers get none.
        if (this.lv_util != null) {
            this.lv_util.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Passes the adapter's row object rather than the position, so onItemClick
                    // receives the item itself; the position indexes parent.getAdapter(), the
                    // adapter the list actually holds.
                    TaskAllotAc_.this.onItemClick(parent.getAdapter().getItem(position));
                }
            });
        }
        // Runs last, so init() sees every field bound and every listener attached.
        init();
    }

    /**
     * Extends the AndroidAnnotations builder and remembers which fragment, if any, started it, so
     * the result can be routed back to that fragment.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<TaskAllotAc_.IntentBuilder_> {
        /**
         * At most one of these two fields is set, depending on the constructor used; both stay
         * null for the Context constructor.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        /**
         * Context-only constructor; both fragment fields stay null, so startForResult falls
         * through to the context checks.
         */
        public IntentBuilder_(Context context) {
            super(context, TaskAllotAc_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), TaskAllotAc_.class);
            this.fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), TaskAllotAc_.class);
            this.fragmentSupport_ = fragment;
        }

        /**
         * Picks the launcher in a fixed order: support fragment, then framework fragment, then an
         * Activity context, then any other context. Whichever constructor was used decides the
         * branch.
         */
        public PostActivityStarter startForResult(int requestCode) {
            if (this.fragmentSupport_ != null) {
                this.fragmentSupport_.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment_ != null) {
                // The framework fragment receives the result in its own onActivityResult, and
                // lastOptions is forwarded with the request.
                this.fragment_.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else if ((this.context instanceof Activity)) {
                // ActivityCompat starts the activity from the context cast to Activity, passing
                // requestCode and lastOptions.
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent,
                        requestCode, this.lastOptions);
            } else {
                // A context that is not an Activity cannot receive a result, so it starts the
                // activity normally and requestCode is not used.
                this.context.startActivity(this.intent, this.lastOptions);
            }
            // Returns a starter bound to the same context, so callers can chain follow-up calls
            // after the launch.
            return new PostActivityStarter(this.context);
        }
    }
}
