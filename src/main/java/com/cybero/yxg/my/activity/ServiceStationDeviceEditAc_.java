/*
 * Subclass of the device edit activity that finds its views, wires their clicks to the parent's
 * onClick and then runs the parent's init(). onCreate makes this instance's notifier the current
 * one while it registers itself as listener and runs super.onCreate, then restores the previous
 * one. It then sets the layout, and that setContentView tells the notifier the views changed,
 * which calls onViewChanged. The nested IntentBuilder_ builds an Intent for this class and starts
 * it for a result from a support fragment, a platform fragment or an activity, whichever it was
 * made from.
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

public final class ServiceStationDeviceEditAc_
  extends ServiceStationDeviceEditAc
  implements HasViews, OnViewChangedListener
{
  /**
   * Owned by this instance, so a view change in this activity reaches only the listeners
   * registered on it, which is this activity itself.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public void onCreate(Bundle savedInstanceState)
  {
    // The swap must come before init_, because registerOnViewChangedListener adds to whatever
    // notifier is current; otherwise the listener would land on another instance's notifier and
    // onViewChanged would never run here.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Called after the previous notifier is restored; the setContentView override below fires
    // notifyViewChanged on this instance's notifier, so the views are bound only once the layout
    // is in place.
    setContentView(R.layout.service_station_device_edit_ac);
  }
  
  /**
   * The result type T is inferred at each call site, so each onViewChanged assignment needs no
   * cast.
   */
  public <T extends View> T internalFindViewById(int id)
  {
    return findViewById(id);
  }
  
  private void init_(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  /**
   * Each of the three setContentView overloads calls super first, then notifies, so onViewChanged
   * only ever looks up views from the layout just set.
   */
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public static IntentBuilder_ intent(Context context)
  {
    return new IntentBuilder_(context);
  }
  
  public static IntentBuilder_ intent(Fragment fragment)
  {
    return new IntentBuilder_(fragment);
  }
  
  public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment)
  {
    return new IntentBuilder_(supportFragment);
  }
  
  public void onViewChanged(HasViews hasViews)
  {
    // A missing id gives null, and the click wiring below checks each view for null, so a layout
    // without one of these views just leaves that view unwired.
    this.iv_left = hasViews.internalFindViewById(R.id.iv_left);
    this.tv_center = hasViews.internalFindViewById(R.id.tv_center);
    this.et_design_power = hasViews.internalFindViewById(R.id.et_design_power);
    this.et_pil_no = hasViews.internalFindViewById(R.id.et_pil_no);
    this.et_serial_no = hasViews.internalFindViewById(R.id.et_serial_no);
    this.ll_pil_ort_model = hasViews.internalFindViewById(R.id.ll_pil_ort_model);
    this.ll_power_model = hasViews.internalFindViewById(R.id.ll_power_model);
    this.ll_gun_no = hasViews.internalFindViewById(R.id.ll_gun_no);
    this.ll_device_model = hasViews.internalFindViewById(R.id.ll_device_model);
    this.ll_GB_model = hasViews.internalFindViewById(R.id.ll_GB_model);
    this.ll_service_end_date = hasViews.internalFindViewById(R.id.ll_service_end_date);
    this.tv_station_name = hasViews.internalFindViewById(R.id.tv_station_name);
    this.tv_org_name = hasViews.internalFindViewById(R.id.tv_org_name);
    this.tv_pil_ort_model = hasViews.internalFindViewById(R.id.tv_pil_ort_model);
    this.tv_power_model = hasViews.internalFindViewById(R.id.tv_power_model);
    this.tv_gun_no = hasViews.internalFindViewById(R.id.tv_gun_no);
    this.tv_device_model = hasViews.internalFindViewById(R.id.tv_device_model);
    this.tv_GB_model = hasViews.internalFindViewById(R.id.tv_GB_model);
    this.tv_install_date = hasViews.internalFindViewById(R.id.tv_install_date);
    this.tv_service_end_date = hasViews.internalFindViewById(R.id.tv_service_end_date);
    this.bt_submit = hasViews.internalFindViewById(R.id.bt_submit);
    this.bt_close = hasViews.internalFindViewById(R.id.bt_close);
    this.ll_choose = hasViews.internalFindViewById(R.id.ll_choose);
    this.v_choose_bg = hasViews.internalFindViewById(R.id.v_choose_bg);
    this.lv_choose = hasViews.internalFindViewById(R.id.lv_choose);
    // ll_install_date is kept only as a local: it gets a click handler but no field.
    View view_ll_install_date = hasViews.internalFindViewById(R.id.ll_install_date);
    // Each handler below passes the clicked view to the parent's onClick, which has to tell the
    // views apart by their ids.
    if (this.iv_left != null) {
      this.iv_left.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          ServiceStationDeviceEditAc_.this.onClick(view);
        }
      });
    }
    if (this.ll_pil_ort_model != null) {
      this.ll_pil_ort_model.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          ServiceStationDeviceEditAc_.this.onClick(view);
        }
      });
    }
    if (this.ll_power_model != null) {
      this.ll_power_model.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          ServiceStationDeviceEditAc_.this.onClick(view);
        }
      });
    }
    if (this.ll_gun_no != null) {
      this.ll_gun_no.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          ServiceStationDeviceEditAc_.this.onClick(view);
        }
      });
    }
    if (this.ll_device_model != null) {
      this.ll_device_model.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          ServiceStationDeviceEditAc_.this.onClick(view);
        }
      });
    }
    if (this.ll_GB_model != null) {
      this.ll_GB_model.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          ServiceStationDeviceEditAc_.this.onClick(view);
        }
      });
    }
    if (view_ll_install_date != null) {
      view_ll_install_date.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          ServiceStationDeviceEditAc_.this.onClick(view);
        }
      });
    }
    if (this.ll_service_end_date != null) {
      this.ll_service_end_date.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          ServiceStationDeviceEditAc_.this.onClick(view);
        }
      });
    }
    if (this.bt_submit != null) {
      this.bt_submit.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          ServiceStationDeviceEditAc_.this.onClick(view);
        }
      });
    }
    if (this.bt_close != null) {
      this.bt_close.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          ServiceStationDeviceEditAc_.this.onClick(view);
        }
      });
    }
    // Runs last, so init() in the parent finds every field above already set.
    init();
  }
  
  public static class IntentBuilder_
    extends ActivityIntentBuilder<IntentBuilder_>
  {
    private android.support.v4.app.Fragment fragmentSupport_;
    private Fragment fragment_;
    
    public IntentBuilder_(Context context)
    {
      super(context, ServiceStationDeviceEditAc_.class);
    }
    
    public IntentBuilder_(Fragment fragment)
    {
      super(fragment.getActivity(), ServiceStationDeviceEditAc_.class);
      this.fragment_ = fragment;
    }
    
    public IntentBuilder_(android.support.v4.app.Fragment fragment)
    {
      super(fragment.getActivity(), ServiceStationDeviceEditAc_.class);
      this.fragmentSupport_ = fragment;
    }
    
    /**
     * Chooses the starter in a fixed order: support fragment, then platform fragment, then
     * Activity context. The support fragment call takes no options, so lastOptions is dropped on
     * that path.
     */
    public PostActivityStarter startForResult(int requestCode)
    {
      if (this.fragmentSupport_ != null)
      {
        this.fragmentSupport_.startActivityForResult(this.intent, requestCode);
      }
      else if (this.fragment_ != null)
      {
        this.fragment_.startActivityForResult(this.intent, requestCode, this.lastOptions);
      }
      else if ((this.context instanceof Activity))
      {
        ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
      }
      else
      {
        // A context that is not an Activity cannot get a result back, so the intent is started
        // plainly and requestCode is not used.
        this.context.startActivity(this.intent, this.lastOptions);
      }
      return new PostActivityStarter(this.context);
    }
  }
}
