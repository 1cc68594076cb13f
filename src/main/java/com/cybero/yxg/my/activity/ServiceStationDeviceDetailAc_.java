/*
 * Subclass started by ServiceStationDeviceDetailAc.launch; it binds the detail layout's views to
 * the parent's fields, then runs the parent's init, which sets the click listeners itself.
 * onCreate keeps this instance's notifier current while init_ registers the activity as listener
 * and the parent's onCreate runs. It then puts back the previous notifier and sets the layout.
 * Every setContentView overload notifies the listener, so onViewChanged runs again after each
 * content change. IntentBuilder_ starts the same screen from a context or a fragment and picks the
 * object that receives the result.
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

public final class ServiceStationDeviceDetailAc_
  extends ServiceStationDeviceDetailAc
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Only between this swap and the restore does registerOnViewChangedListener attach to
    // onViewChangedNotifier_.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Triggers onViewChanged, so fields are bound and init, with its network request, runs here at
    // the end of onCreate.
    setContentView(R.layout.service_station_device_detail_ac);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // findViewById's result is unchecked: a view of the wrong type fails with ClassCastException
    // where the result is assigned.
    return findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Without this notification the fields would stay unbound after the layout is set.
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

  public static ServiceStationDeviceDetailAc_.IntentBuilder_ intent(Context context) {
    return new ServiceStationDeviceDetailAc_.IntentBuilder_(context);
  }

  public static ServiceStationDeviceDetailAc_.IntentBuilder_ intent(Fragment fragment) {
    return new ServiceStationDeviceDetailAc_.IntentBuilder_(fragment);
  }

  public static ServiceStationDeviceDetailAc_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new ServiceStationDeviceDetailAc_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    iv_left = hasViews.internalFindViewById(R.id.iv_left);
    tv_center = hasViews.internalFindViewById(R.id.tv_center);
    bt_edit = hasViews.internalFindViewById(R.id.bt_edit);
    tv_pil_no = hasViews.internalFindViewById(R.id.tv_pil_no);
    tv_serial_no = hasViews.internalFindViewById(R.id.tv_serial_no);
    tv_station_name = hasViews.internalFindViewById(R.id.tv_station_name);
    tv_org_name = hasViews.internalFindViewById(R.id.tv_org_name);
    tv_pil_model = hasViews.internalFindViewById(R.id.tv_pil_model);
    tv_power = hasViews.internalFindViewById(R.id.tv_power);
    tv_gun_no = hasViews.internalFindViewById(R.id.tv_gun_no);
    tv_device_model = hasViews.internalFindViewById(R.id.tv_device_model);
    tv_design_power = hasViews.internalFindViewById(R.id.tv_design_power);
    tv_GB_model = hasViews.internalFindViewById(R.id.tv_GB_model);
    tv_service_end_date = hasViews.internalFindViewById(R.id.tv_service_end_date);
    // Called after every field is assigned, because init calls setVisibility and
    // setOnClickListener on iv_left and bt_edit and sets tv_center's text. No null checks guard
    // these fields, unlike the listener wiring on the add-same screen.
    init();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<ServiceStationDeviceDetailAc_.IntentBuilder_> {

    private Fragment fragment;
    private android.support.v4.app.Fragment fragmentSupport;

    public IntentBuilder_(Context context) {
      super(context, ServiceStationDeviceDetailAc_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), ServiceStationDeviceDetailAc_.class);
      // Kept so that startForResult starts through this fragment and the result reaches the
      // fragment, not its activity.
      this.fragment = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), ServiceStationDeviceDetailAc_.class);
      fragmentSupport = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Checked first, so a support fragment takes priority; its call has no options parameter, so
      // lastOptions is dropped on this path.
      if (fragmentSupport!= null) {
        fragmentSupport.startActivityForResult(intent, requestCode);
      } else {
        if (fragment!= null) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            // From a context that is not an Activity no result can return, so the request code is
            // not used.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
