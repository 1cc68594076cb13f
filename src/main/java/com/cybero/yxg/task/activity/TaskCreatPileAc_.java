/*
 * Wires TaskCreatPileAc to its layout. onCreate puts its own notifier in place while the parent's
 * onCreate runs, then sets the content view, and every setContentView variant fires that notifier.
 * onViewChanged, the notifier's callback, looks up each view field by id and forwards clicks on
 * the back, search and submit views to onclick and list item taps to onItemClick. Only then does
 * it call init, so init runs with the fields set. IntentBuilder_ builds the start intent for this
 * class from a context, a framework fragment or a support fragment, and picks who receives the
 * result.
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
import com.cybero.yxg.task.bean.ResCreatTaskPileItemBean;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TaskCreatPileAc_
    extends TaskCreatPileAc
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered while it is the current notifier, which here is only this
     * activity itself via init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the old notifier, which is swapped back after the parent's
        // onCreate so the registration touches only this screen's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must run while onViewChangedNotifier_ is current, or the registration in init_ would go
        // to the previous notifier and onViewChanged would not be called from it.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after super.onCreate, so view binding and init come after the parent's creation
        // work.
        setContentView(R.layout.task_creat_ac_pile_search);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The view's type is not checked: the type the caller expects must match the view in the
        // layout, or a ClassCastException occurs at the assignment.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the view is in place, so the lookups in onViewChanged find
        // the new layout's views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view,
                               ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TaskCreatPileAc_.IntentBuilder_ intent(Context context) {
        return new TaskCreatPileAc_.IntentBuilder_(context);
    }

    public static TaskCreatPileAc_.IntentBuilder_ intent(Fragment fragment) {
        return new TaskCreatPileAc_.IntentBuilder_(fragment);
    }

    public static TaskCreatPileAc_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new TaskCreatPileAc_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned here by id lookup; a view missing from the layout leaves its field
        // null.
        iv_left = hasViews.internalFindViewById(R.id.iv_left);
        tv_center = hasViews.internalFindViewById(R.id.tv_center);
        tv_submit = hasViews.internalFindViewById(R.id.tv_submit);
        et_key = hasViews.internalFindViewById(R.id.et_key);
        bt_search = hasViews.internalFindViewById(R.id.bt_search);
        ptr_pile = hasViews.internalFindViewById(R.id.ptr_pile);
        lv_station = hasViews.internalFindViewById(R.id.lv_station);
        {
            // The null checks skip wiring for a missing view instead of throwing.
            if (iv_left != null) {
                iv_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TaskCreatPileAc_.this.onclick(v);
                    }
                });
            }
            if (bt_search != null) {
                bt_search.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TaskCreatPileAc_.this.onclick(v);
                    }
                });
            }
            if (tv_submit != null) {
                tv_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TaskCreatPileAc_.this.onclick(v);
                    }
                });
            }
            if (lv_station != null) {
                lv_station.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The adapter's item at that position is cast to the bean, and a null item
                        // reaches onItemClick, which returns early.
                        TaskCreatPileAc_.this.onItemClick(((ResCreatTaskPileItemBean)parent.getAdapter().getItem(position)) );
                    }
                });
            }
        }
        // Called last so that init sees every field and listener in place.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<TaskCreatPileAc_.IntentBuilder_>
    {

        /**
         * At most one of the two fragment fields is set, depending on the constructor used, and it
         * decides where the result goes.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, TaskCreatPileAc_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context for the intent.
            super(fragment.getActivity() ,TaskCreatPileAc_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), TaskCreatPileAc_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference: support fragment, then framework fragment, then an activity
            // context. The result goes back to whichever one starts the screen.
            if (fragmentSupport!= null) {
                // The support path passes no options, unlike the other branches.
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an activity can only start the screen plainly, so
                        // no result comes back.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
