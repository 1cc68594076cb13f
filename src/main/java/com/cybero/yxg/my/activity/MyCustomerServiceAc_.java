/*
 * Subclass that the screen actually runs as: it finds each view by id, attaches click and
 * item-click listeners that forward to MyCustomerServiceAc's handlers, and then calls init(). The
 * trigger is setContentView, since every overload notifies onViewChangedNotifier_, which calls
 * onViewChanged on this activity. As a result, views are bound and init() runs right after the
 * layout is set. IntentBuilder_ builds the intent to start it from a context, a platform fragment
 * or a support fragment.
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
import com.cybero.yxg.my.bean.ResServiceStationItem;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyCustomerServiceAc_
        extends MyCustomerServiceAc
        implements HasViews, OnViewChangedListener {


    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is installed only while init_ and super.onCreate run, so the
        // listener registered in init_ lands on it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here is what fires onViewChanged, so init() runs after super.onCreate
        // has returned.
        setContentView(R.layout.my_customer_service_ac);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Every overload notifies, so any later setContentView call binds the views again and runs
     * init() again.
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
        iv_left = hasViews.internalFindViewById(R.id.iv_left);
        tv_center = hasViews.internalFindViewById(R.id.tv_center);
        tv_submit = hasViews.internalFindViewById(R.id.tv_submit);
        ptr_station = hasViews.internalFindViewById(R.id.ptr_station);
        lv_station = hasViews.internalFindViewById(R.id.lv_station);
        // Listeners are attached only to views the layout actually holds; a missing id leaves the
        // field null and no listener is set.
        if (iv_left != null) {
            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyCustomerServiceAc_.this.onclick(view);
                }
            });
        }
        if (tv_submit != null) {
            tv_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyCustomerServiceAc_.this.onclick(view);
                }
            });
        }
        if (lv_station != null) {
            lv_station.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                    MyCustomerServiceAc_.this.onItemClick((ResServiceStationItem) adapterView.getAdapter().getItem(i));
                }
            });
        }
        // init() runs last, after every field is assigned, because it uses tv_center, iv_left,
        // lv_station and ptr_station.
        init();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyCustomerServiceAc_.class);
        }

        /**
         * The fragment constructors take the fragment's activity as the context and keep the
         * fragment, so startForResult can start from it and the result goes back there.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MyCustomerServiceAc_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyCustomerServiceAc_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the starter in the order support fragment, platform fragment, activity. With a
         * plain context it can only call startActivity, so requestCode is dropped and no result
         * comes back.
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
