/*
 * Binds the station detail screen's views and its back-button click to MyStationDetailAc, and
 * offers intent builders for starting it. onCreate routes the registration in init_ to
 * onViewChangedNotifier_, restores the previous notifier after super.onCreate, then sets
 * my_station_detail_ac. Each setContentView overload calls notifyViewChanged, which runs
 * onViewChanged to fill the four view fields and then call init. Any later setContentView call
 * repeats the lookup and runs init again.
 */
package com.cybero.yxg.my.activity;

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

public final class MyStationDetailAc_
    extends MyStationDetailAc
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the current notifier makes the registration in init_ land on this activity's
        // own notifier instead of an outer one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.my_station_detail_ac);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The unchecked result takes the type of the field it is assigned to; a view of another
        // type fails there with ClassCastException.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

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

    public static MyStationDetailAc_ .IntentBuilder_ intent(Context context) {
        return new MyStationDetailAc_ .IntentBuilder_(context);
    }

    public static MyStationDetailAc_ .IntentBuilder_ intent(Fragment fragment) {
        return new MyStationDetailAc_ .IntentBuilder_(fragment);
    }

    public static MyStationDetailAc_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MyStationDetailAc_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ll_bottom_layout = hasViews.internalFindViewById(R.id.ll_bottom_layout);
        ll_item_layout = hasViews.internalFindViewById(R.id.ll_item_layout);
        tv_center = hasViews.internalFindViewById(R.id.tv_center);
        iv_left = hasViews.internalFindViewById(R.id.iv_left);
        // Only iv_left gets a listener; the other views are just looked up, and a missing iv_left
        // simply gets none.
        if (iv_left!= null) {
            iv_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyStationDetailAc_.this.click(view);
                }

            });
        }
        // Runs after all four lookups, so init sees the bound views.
        init();
    }

    /**
     * Builds the launch intent from a context or a fragment, keeping the fragment so that a result
     * returns to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyStationDetailAc_ .IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, MyStationDetailAc_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MyStationDetailAc_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyStationDetailAc_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of choice: support fragment, then platform fragment, then an Activity context,
            // and otherwise a plain start that cannot deliver a result.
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
