/*
 * Extends TaskCreatAc with view binding for the task_creat_ac layout. onCreate installs this
 * instance's notifier, lets the superclass create, then sets the content view, which fires
 * onViewChanged. That callback looks up each widget into the inherited fields, sends clicks on
 * seven of them to click(view) and list item taps to onItemClick, and calls init() only after all
 * of that. IntentBuilder_ and the static intent factories start this class from a Context, a
 * platform Fragment or a support Fragment.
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
import android.widget.TextView;

import com.cybero.yxg.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Launch this class rather than TaskCreatAc, because the field lookups, listeners and the init()
 * call below only run in this subclass.
 */
public final class TaskCreatAc_ extends TaskCreatAc
    implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier. It holds this activity as its listener, and every setContentView
     * override fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped in before init_ so that the registration in init_
        // lands on this instance's notifier. It is swapped back after super.onCreate so that
        // components created later register elsewhere. If init_ ran before the swap, this listener
        // would join whatever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This runs after super.onCreate, so anything the superclass does in onCreate happens
        // before the fields are bound. It reaches onViewChanged through the override below.
        setContentView(R.layout.task_creat_ac);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // onViewChanged uses this lookup. The generic return lets each field assignment infer its
        // own widget type without a cast.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // This registers through the static notifier, which at this point is
        // onViewChangedNotifier_ because onCreate just installed it.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification comes after the view tree is in place. Each content change therefore
        // rebinds all fields, reattaches the listeners and runs init() again.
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
     * Entry points for starting this screen. Each returns a builder whose start methods use the
     * context or fragment given here.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each assignment assumes the layout uses that widget class under the id. Any other class throws
        // ClassCastException here.
        tv_center = hasViews.internalFindViewById(R.id.tv_center);
        iv_left = hasViews.internalFindViewById(R.id.iv_left);
        bt_task_work = hasViews.internalFindViewById(R.id.bt_task_work);
        bt_task_other = hasViews.internalFindViewById(R.id.bt_task_other);
        bt_ok = hasViews.internalFindViewById(R.id.bt_ok);
        tv_station = hasViews.internalFindViewById(R.id.tv_station);
        tv_pile = hasViews.internalFindViewById(R.id.tv_pile);
        tv_wrong_type = hasViews.internalFindViewById(R.id.tv_wrong_type);
        // The field is a TextView, so any TextView subclass in the layout satisfies it.
        et_task_detail = hasViews.internalFindViewById(R.id.et_task_detail);
        et_task_name = hasViews.internalFindViewById(R.id.et_task_name);
        et_link_phone = hasViews.internalFindViewById(R.id.et_link_phone);
        et_link_people = hasViews.internalFindViewById(R.id.et_link_people);
        lv_util = hasViews.internalFindViewById(R.id.lv_util);
        ll_work = hasViews.internalFindViewById(R.id.ll_work);
        ll_pile_datail = hasViews.internalFindViewById(R.id.ll_pile_datail);
        // Each listener is attached only when its view was found, so a layout without that id
        // leaves the field null and nothing fails here.
        if (iv_left != null) {
            iv_left.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    TaskCreatAc_.this.click(view);
                }
            }
            );
        }
        if (bt_task_work != null) {
            bt_task_work.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    TaskCreatAc_.this.click(view);
                }
            }
            );
        }
        if (bt_task_other != null) {
            bt_task_other.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    TaskCreatAc_.this.click(view);
                }
            }
            );
        }
        if (bt_ok != null) {
            bt_ok.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    TaskCreatAc_.this.click(view);
                }
            }
            );
        }
        if (tv_station != null) {
            tv_station.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    TaskCreatAc_.this.click(view);
                }
            }
            );
        }
        if (tv_pile != null) {
            tv_pile.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    TaskCreatAc_.this.click(view);
                }
            }
            );
        }
        if (tv_wrong_type != null) {
            tv_wrong_type.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    TaskCreatAc_.this.click(view);
                }
            }
            );
        }
        if (lv_util != null) {
            lv_util.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                    // The adapter's item at the tapped position is passed on without a cast, so
                    // onItemClick receives whatever object the list's adapter holds.
                    TaskCreatAc_.this.onItemClick(parent.getAdapter().getItem(position));
                }
            }
            );
        }
        // init() runs last, after every lookup and listener, and runs again on each later
        // setContentView call.
        init();
    }

    /**
     * The builder keeps at most one fragment. The constructor that ran decides which fragment, if
     * any, receives the result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<TaskCreatAc_.IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, TaskCreatAc_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), TaskCreatAc_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), TaskCreatAc_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Start order is the support fragment first, then the platform fragment, then an
            // Activity context, so a given fragment gets the result in its own onActivityResult.
            // The support fragment call passes only the intent and the request code.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent,requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain Context cannot receive a result, so requestCode goes unused here
                        // and the screen starts as an ordinary activity.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }
    }

}
