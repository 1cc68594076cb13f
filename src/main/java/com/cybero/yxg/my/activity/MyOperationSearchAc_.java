/*
 * Binds the search screen's views, forwards their clicks to MyOperationSearchAc, and offers intent
 * builders for starting it. onCreate makes onViewChangedNotifier_ the current notifier while init_
 * registers this activity with it, then restores the previous notifier and sets the layout. Each
 * setContentView overload then calls notifyViewChanged, which runs onViewChanged to look up the
 * six views, attach listeners and finally call init. init therefore runs only after the fields are
 * filled, and again on any later setContentView call.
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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyOperationSearchAc_
    extends MyOperationSearchAc
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current, so swapping first ties this
        // activity to its own notifier, and restoring afterwards leaves the outer one as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate fires onViewChanged, which is when the view
        // fields are filled and init runs.
        setContentView(R.layout.station_ac_search);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // findViewById's result is unchecked; a view of another type only fails with
        // ClassCastException where the result is assigned.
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

    public static MyOperationSearchAc_ .IntentBuilder_ intent(Context context) {
        return new MyOperationSearchAc_ .IntentBuilder_(context);
    }

    public static MyOperationSearchAc_ .IntentBuilder_ intent(Fragment fragment) {
        return new MyOperationSearchAc_ .IntentBuilder_(fragment);
    }

    public static MyOperationSearchAc_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MyOperationSearchAc_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        iv_left = hasViews.internalFindViewById(R.id.iv_left);
        tv_center = hasViews.internalFindViewById(R.id.tv_center);
        et_key = hasViews.internalFindViewById(R.id.et_key);
        bt_search = hasViews.internalFindViewById(R.id.bt_search);
        ptr_station = hasViews.internalFindViewById(R.id.ptr_station);
        lv_station = hasViews.internalFindViewById(R.id.lv_station);
        // A view missing from the layout leaves its field null and gets no listener rather than
        // failing here.
        if (iv_left!= null) {
            iv_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyOperationSearchAc_.this.click(view);
                }

            });
        }
        if (bt_search!= null) {
            bt_search.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyOperationSearchAc_.this.click(view);
                }

            });
        }
        if (lv_station!= null) {
            // Only the row position is passed on; the handler itself skips footer positions.
            lv_station.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    MyOperationSearchAc_.this.myListItemPositionClicked(position);
                }

            });
        }
        // Called last, so init sees every bound view.
        init();
    }

    /**
     * Builds the launch intent from a context or a fragment; when built from a fragment, the
     * result comes back to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyOperationSearchAc_ .IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, MyOperationSearchAc_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MyOperationSearchAc_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyOperationSearchAc_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment first, then platform fragment, then an Activity context; a context
            // that is not an Activity can only start the screen without receiving a result.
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
