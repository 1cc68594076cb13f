/*
 * Subclass of the address picker that binds its layout views, wires click handling and offers
 * intent builders for starting it. onCreate runs the parent's onCreate, which builds the map view,
 * and then sets the content view. Setting the content view notifies onViewChanged, which looks up
 * the views, sets click listeners and finally calls initUI. The nested builder starts the activity
 * for a result from a support fragment, a framework fragment or a context.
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

public final class MyStationSelectAddressAc_
  extends MyStationSelectAddressAc
  implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is swapped in while init_ runs, so the listener registration
        // there attaches to it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so the map view already exists when initUI runs.
        setContentView(R.layout.my_station_select_address_ac);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Used by onViewChanged to look views up in this activity's content.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies the registered listener, which binds views and runs
        // initUI.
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

    public static MyStationSelectAddressAc_.IntentBuilder_ intent(Context context) {
        return new MyStationSelectAddressAc_.IntentBuilder_(context);
    }

    public static MyStationSelectAddressAc_.IntentBuilder_ intent(Fragment fragment) {
        return new MyStationSelectAddressAc_.IntentBuilder_(fragment);
    }

    public static MyStationSelectAddressAc_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MyStationSelectAddressAc_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are filled from the current layout; any id absent from it leaves its field null.
        fl_map = hasViews.internalFindViewById(R.id.fl_map);
        tv_getlocation = hasViews.internalFindViewById(R.id.tv_getlocation);
        tv_save = hasViews.internalFindViewById(R.id.tv_save);
        tv_center = hasViews.internalFindViewById(R.id.tv_center);
        iv_getlocation = hasViews.internalFindViewById(R.id.iv_getlocation);
        iv_left = hasViews.internalFindViewById(R.id.iv_left);
        et_address = hasViews.internalFindViewById(R.id.et_address);
        // Each click target gets a listener only if found, and every listener routes to click(),
        // which branches on the view id.
        if (tv_save!= null) {
            tv_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    click(view);
                }
            });
        }
        if (tv_getlocation!= null) {
            tv_getlocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    click(view);
                }
            });
        }
        if (iv_getlocation!= null) {
            iv_getlocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    click(view);
                }
            });
        }
        if (iv_left!= null) {
            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    click(view);
                }
            });
        }
        // initUI runs last, after every view field is assigned, because it uses those fields.
        initUI();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<MyStationSelectAddressAc_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyStationSelectAddressAc_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MyStationSelectAddressAc_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyStationSelectAddressAc_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Prefers the support fragment, then the framework fragment, then an activity context, so
         * the result returns to whichever started it.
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
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an activity cannot receive a result, so the
                        // activity is started plainly and requestCode is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }
}
