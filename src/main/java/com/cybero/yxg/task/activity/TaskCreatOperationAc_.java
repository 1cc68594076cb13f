/*
 * Extends TaskCreatOperationAc with view binding for the station_ac_search layout. onCreate swaps
 * in this instance's notifier while the listener registers and the superclass creates, restores
 * the previous one, then sets the content view, which fires onViewChanged. That callback fills the
 * six view fields and wires the back image and search button to onclick. It sends list taps to
 * onItemClick and calls init() after all of this. The static intent factories and IntentBuilder_
 * start this class from a Context, a platform Fragment or a support Fragment.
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
import com.cybero.yxg.task.bean.ResCreatTaskOperationItemBean;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TaskCreatOperationAc_ extends TaskCreatOperationAc
    implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whatever notifier is current, so the swap must come first.
        // Restoring the previous notifier after super.onCreate keeps later registrations off this
        // instance.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This fires onViewChanged through the override below, after super.onCreate has finished.
        setContentView(R.layout.station_ac_search);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any later content change rebinds the fields and reattaches the listeners. It also reruns
        // init(), which builds a new adapter and sends a new first-page request.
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
        et_key = hasViews.internalFindViewById(R.id.et_key);
        bt_search = hasViews.internalFindViewById(R.id.bt_search);
        // station_ac_search must use PtrClassicFrameLayout for this id, or the assignment throws.
        ptr_station = hasViews.internalFindViewById(R.id.ptr_station);
        lv_station = hasViews.internalFindViewById(R.id.lv_station);
        // The null checks let a missing id skip its listener, but init() below still uses the
        // fields without checks.
        if (iv_left != null) {
            iv_left.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    TaskCreatOperationAc_.this.onclick(view);
                }
            }
            );
        }
        if (bt_search != null) {
            bt_search.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    TaskCreatOperationAc_.this.onclick(view);
                }
            }
            );
        }
        if (lv_station != null) {
            lv_station.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                    // The cast matches TaskCreatOperationLvAdapter, which holds
                    // ResCreatTaskOperationItemBean items. A different adapter item type would
                    // throw here.
                    TaskCreatOperationAc_.this.onItemClick(((ResCreatTaskOperationItemBean) parent.getAdapter().getItem(position)));
                }
            }
            );
        }
        // init() runs after binding, so the adapter and pull handler it installs attach to the
        // views just found.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, TaskCreatOperationAc_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), TaskCreatOperationAc_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), TaskCreatOperationAc_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Result routing prefers the support fragment, then the platform fragment, then an
            // Activity context. Only the last case has no caller to receive the result, so
            // requestCode goes unused there.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent,requestCode);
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
