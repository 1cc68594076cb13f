/*
 * Activity that is actually launched for the station detail screen: it binds the layout's views
 * into the parent's fields, attaches click listeners and then runs the parent's init. onCreate
 * swaps in this instance's OnViewChangedNotifier while registering itself, restores the previous
 * one, and then sets the layout. Every setContentView overload fires that notifier, which calls
 * onViewChanged. IntentBuilder_ starts the screen from a context or from either fragment type.
 */
package com.cybero.yxg.station.activity;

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

public final class StationSearchDetailAc_
        extends StationSearchDetailAc
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle bundle) {
        // init_ registers with whichever notifier is current, so the swap has to wrap it; the
        // previous notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate is what triggers onViewChanged, so the parent's
        // init runs here, with every view already bound.
        setContentView(R.layout.station_search_detail_ac);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked; the type of the receiving field decides T, and a mismatch fails only at
        // assignment.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies, so each call rebinds the views, re-attaches the listeners and
        // runs init again, which sends a new request.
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

    public static StationSearchDetailAc_.IntentBuilder_ intent(Context context) {
        return new StationSearchDetailAc_.IntentBuilder_(context);
    }

    public static StationSearchDetailAc_.IntentBuilder_ intent(Fragment fragment) {
        return new StationSearchDetailAc_.IntentBuilder_(fragment);
    }

    public static StationSearchDetailAc_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new StationSearchDetailAc_.IntentBuilder_(supportFragment);
    }

    /**
     * Looks up every view by id; a view the layout lacks leaves its field null, and the null
     * checks below give it no listener.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        iv_left = hasViews.internalFindViewById(R.id.iv_left);
        tv_center = hasViews.internalFindViewById(R.id.tv_center);
        tv_right = hasViews.internalFindViewById(R.id.tv_right);
        tv_station_name = hasViews.internalFindViewById(R.id.tv_station_name);
        tv_charging = hasViews.internalFindViewById(R.id.tv_charging);
        tv_idle = hasViews.internalFindViewById(R.id.tv_idle);
        tv_fault = hasViews.internalFindViewById(R.id.tv_fault);
        tv_offline = hasViews.internalFindViewById(R.id.tv_offline);
        tv_totalOrders = hasViews.internalFindViewById(R.id.tv_totalOrders);
        tv_currentOrders = hasViews.internalFindViewById(R.id.tv_currentOrders);
        tv_unfinishedOrders = hasViews.internalFindViewById(R.id.tv_unfinishedOrders);
        tv_warnNum = hasViews.internalFindViewById(R.id.tv_warnNum);
        tv_fixedNum = hasViews.internalFindViewById(R.id.tv_fixedNum);
        tv_fixedRate = hasViews.internalFindViewById(R.id.tv_fixedRate);
        tv_dcPiles = hasViews.internalFindViewById(R.id.tv_dcPiles);
        tv_acPiles = hasViews.internalFindViewById(R.id.tv_acPiles);
        tv_address = hasViews.internalFindViewById(R.id.tv_address);
        tv_businesstime = hasViews.internalFindViewById(R.id.tv_businesstime);
        tv_phoneno = hasViews.internalFindViewById(R.id.tv_phoneno);
        tv_totalPiles = hasViews.internalFindViewById(R.id.tv_totalPiles);
        iv_toDetail = hasViews.internalFindViewById(R.id.iv_toDetail);
        ll_info = hasViews.internalFindViewById(R.id.ll_info);
        iv_openarrow = hasViews.internalFindViewById(R.id.iv_openarrow);
        // The navigation button has no field, so it is looked up only to attach its listener.
        View view_iv_navigation = hasViews.internalFindViewById(R.id.iv_navigation);
        if (iv_left != null) {
            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each listener passes the tapped view to the parent's click, which dispatches
                    // on its id.
                    StationSearchDetailAc_.this.click(view);
                }
            });
        }
        if (view_iv_navigation != null) {
            view_iv_navigation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StationSearchDetailAc_.this.click(view);
                }
            });
        }
        if (iv_openarrow != null) {
            iv_openarrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StationSearchDetailAc_.this.click(view);
                }
            });
        }
        if (iv_toDetail != null) {
            iv_toDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StationSearchDetailAc_.this.click(view);
                }
            });
        }
        if (tv_warnNum != null) {
            tv_warnNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StationSearchDetailAc_.this.click(view);
                }
            });
        }
        if (tv_fixedNum != null) {
            tv_fixedNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StationSearchDetailAc_.this.click(view);
                }
            });
        }
        if (tv_right != null) {
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StationSearchDetailAc_.this.click(view);
                }
            });
        }
        // Runs last, so init and its request see all fields and listeners in place.
        init();
    }

    /**
     * Fluent builder aimed at StationSearchDetailAc_. It keeps the fragment it was built from, so
     * a started-for-result activity reports back to that fragment.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<StationSearchDetailAc_.IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, StationSearchDetailAc_.class);
        }

        /**
         * The fragment's activity supplies the context, and the fragment is kept for
         * startForResult.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), StationSearchDetailAc_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), StationSearchDetailAc_.class);
            fragmentSupport_ = fragment;
        }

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
            // The returned starter is bound to the same context used above.
            return new PostActivityStarter(context);
        }

    }

}
