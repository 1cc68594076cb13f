/*
 * Subclass of the device list activity that binds its header bar, pull frame, list and add button,
 * sends clicks on the back image and the add button to the parent's click, and then runs init().
 * onCreate registers this instance as listener while its own notifier is current, restores the
 * previous notifier, and then sets the layout. Setting the layout fires onViewChanged, so views
 * are bound after that point. IntentBuilder_ starts this activity from a context, platform
 * fragment or support fragment, for a result where the caller can take one.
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

public final class ServiceStationDeviceListAc_
  extends ServiceStationDeviceListAc
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public void onCreate(Bundle savedInstanceState)
  {
    // The replacement has to surround init_, so that the registration lands on this activity's
    // notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.service_station_device_list_ac);
  }
  
  public <T extends View> T internalFindViewById(int id)
  {
    return findViewById(id);
  }
  
  private void init_(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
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
    this.iv_left = hasViews.internalFindViewById(R.id.iv_left);
    this.tv_center = hasViews.internalFindViewById(R.id.tv_center);
    // init() in the parent uses iv_left, tv_center, ptr_device and lv_device with no null check,
    // so the layout must hold each of them.
    this.ptr_device = hasViews.internalFindViewById(R.id.ptr_device);
    this.lv_device = hasViews.internalFindViewById(R.id.lv_device);
    this.bt_add = hasViews.internalFindViewById(R.id.bt_add);
    // Both handlers call click, which tells them apart by view id.
    if (this.iv_left != null) {
      this.iv_left.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          ServiceStationDeviceListAc_.this.click(view);
        }
      });
    }
    if (this.bt_add != null) {
      this.bt_add.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          ServiceStationDeviceListAc_.this.click(view);
        }
      });
    }
    // Runs after every field is assigned, so the parent's init sees bound views.
    init();
  }
  
  public static class IntentBuilder_
    extends ActivityIntentBuilder<IntentBuilder_>
  {
    private android.support.v4.app.Fragment fragmentSupport_;
    private Fragment fragment_;
    
    public IntentBuilder_(Context context)
    {
      super(context, ServiceStationDeviceListAc_.class);
    }
    
    public IntentBuilder_(Fragment fragment)
    {
      super(fragment.getActivity(), ServiceStationDeviceListAc_.class);
      this.fragment_ = fragment;
    }
    
    public IntentBuilder_(android.support.v4.app.Fragment fragment)
    {
      super(fragment.getActivity(), ServiceStationDeviceListAc_.class);
      this.fragmentSupport_ = fragment;
    }
    
    /**
     * Tries support fragment, platform fragment, then Activity. A plain context starts the
     * activity with no request code, so no result comes back.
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
        this.context.startActivity(this.intent, this.lastOptions);
      }
      return new PostActivityStarter(this.context);
    }
  }
}
