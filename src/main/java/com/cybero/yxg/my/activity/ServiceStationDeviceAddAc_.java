/*
 * Concrete subclass of ServiceStationDeviceAddAc that is started in its place. It sets the layout,
 * binds the parent's view fields by id, routes clicks on the tappable rows and buttons to the
 * parent's onClick, then calls the parent's init. onCreate registers this activity on its own
 * notifier and every setContentView overload fires it, so onViewChanged runs after each layout
 * change. The static intent methods return a builder that can launch this class from a context, a
 * platform fragment or a support fragment.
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

public final class ServiceStationDeviceAddAc_
        extends ServiceStationDeviceAddAc
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the static notifier around init_ makes the registration target this activity's
        // notifier. The previous notifier is restored before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so the parent's onCreate runs before any view
        // field is bound. setContentView then triggers onViewChanged.
        setContentView(R.layout.service_station_device_add_ac);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches the current content. It returns null before a layout is set or when the id is
        // absent.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Because each overload notifies, any later layout replacement rebinds the fields and runs
        // init again.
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
     * Each entry point passes its caller to the builder, so startForResult can return the result
     * to that caller.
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
        // Each field takes the view with the matching id, or null when the layout lacks that id.
        // The null checks below then skip the listener for any missing view.
        bt_close = hasViews.internalFindViewById(R.id.bt_close);
        bt_submit = hasViews.internalFindViewById(R.id.bt_submit);
        et_design_power = hasViews.internalFindViewById(R.id.et_design_power);
        iv_left = hasViews.internalFindViewById(R.id.iv_left);
        ll_GB_model = hasViews.internalFindViewById(R.id.ll_GB_model);
        ll_choose = hasViews.internalFindViewById(R.id.ll_choose);
        ll_device_model = hasViews.internalFindViewById(R.id.ll_device_model);
        ll_device_name = hasViews.internalFindViewById(R.id.ll_device_name);
        ll_gun_no = hasViews.internalFindViewById(R.id.ll_gun_no);
        ll_install_date = hasViews.internalFindViewById(R.id.ll_install_date);
        ll_pil_ort_model = hasViews.internalFindViewById(R.id.ll_pil_ort_model);
        ll_power_model = hasViews.internalFindViewById(R.id.ll_power_model);
        ll_service_end_date = hasViews.internalFindViewById(R.id.ll_service_end_date);
        lv_choose = hasViews.internalFindViewById(R.id.lv_choose);
        tv_GB_model = hasViews.internalFindViewById(R.id.tv_GB_model);
        tv_center = hasViews.internalFindViewById(R.id.tv_center);
        tv_device_model = hasViews.internalFindViewById(R.id.tv_device_model);
        tv_device_name = hasViews.internalFindViewById(R.id.tv_device_name);
        tv_gun_no = hasViews.internalFindViewById(R.id.tv_gun_no);
        tv_install_date = hasViews.internalFindViewById(R.id.tv_install_date);
        tv_org_name = hasViews.internalFindViewById(R.id.tv_org_name);
        tv_pil_ort_model = hasViews.internalFindViewById(R.id.tv_pil_ort_model);
        tv_power_model = hasViews.internalFindViewById(R.id.tv_power_model);
        tv_service_end_date = hasViews.internalFindViewById(R.id.tv_service_end_date);
        tv_station_name = hasViews.internalFindViewById(R.id.tv_station_name);
        v_choose_bg = hasViews.internalFindViewById(R.id.v_choose_bg);
        // Every tappable view, from the back arrow to the submit and close buttons, goes to the
        // parent's single onClick, which must tell them apart by view id.
        if (iv_left != null) {
            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ServiceStationDeviceAddAc_.this.onClick(view);
                }
            });
        }
        if (v_choose_bg != null) {
            v_choose_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ServiceStationDeviceAddAc_.this.onClick(view);
                }
            });
        }
        if (ll_pil_ort_model != null) {
            ll_pil_ort_model.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ServiceStationDeviceAddAc_.this.onClick(view);
                }
            });
        }
        if (ll_power_model != null) {
            ll_power_model.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ServiceStationDeviceAddAc_.this.onClick(view);
                }
            });
        }
        if (ll_gun_no != null) {
            ll_gun_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ServiceStationDeviceAddAc_.this.onClick(view);
                }
            });
        }
        if (ll_device_model != null) {
            ll_device_model.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ServiceStationDeviceAddAc_.this.onClick(view);
                }
            });
        }
        if (ll_GB_model != null) {
            ll_GB_model.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ServiceStationDeviceAddAc_.this.onClick(view);
                }
            });
        }
        if (ll_service_end_date != null) {
            ll_service_end_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ServiceStationDeviceAddAc_.this.onClick(view);
                }
            });
        }
        if (ll_install_date != null) {
            ll_install_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ServiceStationDeviceAddAc_.this.onClick(view);
                }
            });
        }
        if (ll_device_name != null) {
            ll_device_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ServiceStationDeviceAddAc_.this.onClick(view);
                }
            });
        }
        if (bt_submit != null) {
            bt_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ServiceStationDeviceAddAc_.this.onClick(view);
                }
            });
        }
        if (bt_close != null) {
            bt_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ServiceStationDeviceAddAc_.this.onClick(view);
                }
            });
        }
        // Runs after binding and listener setup, so init can use every view that was found.
        init();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        /**
         * At most one of these is set, depending on the constructor used. Both stay null for the
         * context constructor.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ServiceStationDeviceAddAc_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), ServiceStationDeviceAddAc_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ServiceStationDeviceAddAc_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment comes first, then the platform fragment, then an Activity
            // context, so the result returns to whoever started the activity. A plain context
            // cannot receive a result and just starts it, and the support-fragment branch passes
            // no options.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            // The returned starter wraps the same context as the builder.
            return new PostActivityStarter(context);
        }
    }
}
