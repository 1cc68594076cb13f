/*
 * Subclass started by launch in place of ServiceStationDeviceAddSameAc; it binds the layout's
 * views to the parent's fields and wires their clicks before running the parent's init. onCreate
 * makes this instance's notifier current, registers the activity as its listener and runs the
 * parent's onCreate. It then restores the previous notifier and sets the layout. Each
 * setContentView overload fires the notifier, which calls onViewChanged. IntentBuilder_ can start
 * the same screen from a context or from either kind of fragment.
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

public final class ServiceStationDeviceAddSameAc_
  extends ServiceStationDeviceAddSameAc
  implements HasViews, OnViewChangedListener
{

  /**
   * Owned by this activity; the listener registered in init_ attaches to it because it is the
   * current notifier at that moment.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap must surround init_, since registerOnViewChangedListener attaches to whichever
    // notifier is current. Restoring it afterwards leaves the previous notifier as it was.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Set after super.onCreate; this call triggers onViewChanged and, through it, init.
    setContentView(R.layout.service_station_device_add_same_ac);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // findViewById's result is unchecked: a view of another type fails with ClassCastException at
    // the caller's assignment.
    return findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifying after each content change rebinds the fields to the new view tree.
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

  public static ServiceStationDeviceAddSameAc_.IntentBuilder_ intent(Context context) {
    return new ServiceStationDeviceAddSameAc_.IntentBuilder_(context);
  }

  public static ServiceStationDeviceAddSameAc_.IntentBuilder_ intent(Fragment fragment) {
    return new ServiceStationDeviceAddSameAc_.IntentBuilder_(fragment);
  }

  public static ServiceStationDeviceAddSameAc_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new ServiceStationDeviceAddSameAc_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    iv_left = hasViews.internalFindViewById(R.id.iv_left);
    tv_center = hasViews.internalFindViewById(R.id.tv_center);
    ll_ = hasViews.internalFindViewById(R.id.ll_);
    bt_add_same = hasViews.internalFindViewById(R.id.bt_add_same);
    bt_save = hasViews.internalFindViewById(R.id.bt_save);
    // A view missing from the layout leaves its field null and gets no listener. Each listener
    // forwards to the parent's click, which switches on the view id.
    if (iv_left!= null) {
      iv_left.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
        	ServiceStationDeviceAddSameAc_.this.click(view);
        }
      });
    }
    if (bt_add_same!= null) {
      bt_add_same.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
        	ServiceStationDeviceAddSameAc_.this.click(view);
        }
      });
    }
    if (bt_save!= null) {
      bt_save.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
        	ServiceStationDeviceAddSameAc_.this.click(view);
        }
      });
    }
    // Runs last, so init sees every field bound and the listeners in place. init's performClick on
    // bt_add_same depends on the listener set above.
    init();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<ServiceStationDeviceAddSameAc_.IntentBuilder_> {

    private Fragment fragment;
    private android.support.v4.app.Fragment fragmentSupport;

    public IntentBuilder_(Context context) {
      super(context, ServiceStationDeviceAddSameAc_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), ServiceStationDeviceAddSameAc_.class);
      // Kept so that startForResult starts through this fragment and the result is delivered to it
      // instead of to its activity.
      this.fragment = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), ServiceStationDeviceAddSameAc_.class);
      fragmentSupport = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Tries the support fragment first, then the platform fragment, then the activity. The
      // support-fragment call takes no options, so lastOptions is not passed on that path.
      if (fragmentSupport!= null) {
        fragmentSupport.startActivityForResult(intent, requestCode);
      } else {
        if (fragment!= null) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            // A context that is not an Activity cannot receive a result, so the screen starts
            // plainly and requestCode goes unused.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
