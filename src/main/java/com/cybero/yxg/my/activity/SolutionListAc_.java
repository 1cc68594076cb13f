/*
 * A subclass of SolutionListAc that sets its layout and binds the four views. It also connects the
 * back arrow and the list's item taps to the parent's handlers, and then calls init(). onCreate
 * installs this instance's OnViewChangedNotifier, registers the activity with it and sets the
 * layout. Each setContentView overload notifies it, which leads to onViewChanged. The nested
 * IntentBuilder_ builds the intent that starts this activity from a context or a fragment.
 */
package com.cybero.yxg.my.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.cybero.yxg.R;
import com.cybero.yxg.my.bean.SolutionListItemBean;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SolutionListAc_
        extends SolutionListAc
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is current only around init_ and super.onCreate; restoring the previous one
        // afterwards leaves the notifiers of other objects as they were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate is what triggers the binding, so init() runs
        // once the activity has been created.
        setContentView(R.layout.my_solution_list_ac);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * All overloads notify, so replacing the content view rebinds the views, attaches the
     * listeners again and reruns init(). That also sends the first-page request again.
     */
    @Override
    public void setContentView(int layoutResID) {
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
        // Fields are filled from the new content view; a view missing from the layout stays null
        // and gets no listener.
        iv_left = hasViews.internalFindViewById(R.id.iv_left);
        tv_center = hasViews.internalFindViewById(R.id.tv_center);
        ptr_solution = hasViews.internalFindViewById(R.id.ptr_solution);
        lv_solution = hasViews.internalFindViewById(R.id.lv_solution);
        if (iv_left != null) {
            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SolutionListAc_.this.onclick(view);
                }
            });
        }
        if (lv_solution != null) {
            lv_solution.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                    // The tapped row's data comes from the list's adapter and is cast to
                    // SolutionListItemBean, matching the SolutionListAdapter that init() sets.
                    SolutionListAc_.this.onItemClick((SolutionListItemBean) adapterView.getAdapter().getItem(i));
                }
            });
        }
        // init() runs last, after every field is bound, because it uses tv_center, iv_left,
        // lv_solution and ptr_solution.
        init();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SolutionListAc_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SolutionListAc_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SolutionListAc_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Launcher order: support fragment, then platform fragment, then activity. A context that
         * is not an activity cannot receive a result, so it only starts the activity.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }
}
