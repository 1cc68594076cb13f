// Stand-in for AMap's location SDK: takes its fixes from the platform LocationManager (the newest
// last known fix of the GPS/network providers, then their updates) and reports them, with an
// address when the option asks for one, to its listeners on the main looper.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PointAddress;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
  private final Context context;
  private final LocationManager manager;
  private final Handler main = new Handler(Looper.getMainLooper());
  private final List<AMapLocationListener> listeners = new ArrayList<>();
  private AMapLocationClientOption option = new AMapLocationClientOption();
  private AMapLocation last;
  private boolean started;
  private final Runnable timeout = () -> {
    if (option.isOnceLocation()) stopLocation();
    post(new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "no fix in time"));
  };
  private final LocationListener updates = new LocationListener() {
    @Override public void onLocationChanged(Location location) { deliver(location); }
    @Override public void onStatusChanged(String provider, int status, Bundle extras) { }
    @Override public void onProviderEnabled(String provider) { }
    @Override public void onProviderDisabled(String provider) { }
  };

  public AMapLocationClient(Context context) {
    this.context = context.getApplicationContext();
    manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
  }

  public void setLocationOption(AMapLocationClientOption option) {
    this.option = option;
  }

  public void setLocationListener(AMapLocationListener listener) {
    if (listener != null && !listeners.contains(listener)) listeners.add(listener);
  }

  public void unRegisterLocationListener(AMapLocationListener listener) {
    listeners.remove(listener);
  }

  public boolean isStarted() {
    return started;
  }

  public AMapLocation getLastKnownLocation() {
    return last;
  }

  public void startLocation() {
    stopLocation();
    List<String> providers = new ArrayList<>();
    AMapLocationClientOption.AMapLocationMode mode = option.getLocationMode();
    if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) providers.add(LocationManager.GPS_PROVIDER);
    if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) providers.add(LocationManager.NETWORK_PROVIDER);
    try {
      Location newest = null;
      for (String p : new ArrayList<>(providers)) {
        if (manager == null || !manager.isProviderEnabled(p)) {
          providers.remove(p);
          continue;
        }
        Location l = manager.getLastKnownLocation(p);
        if (l != null && (newest == null || l.getTime() > newest.getTime())) newest = l;
      }
      if (providers.isEmpty()) {
        post(new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "location providers are off"));
        return;
      }
      started = true;
      if (newest != null) {
        deliver(newest);
        if (option.isOnceLocation()) return;
      } else {
        // Here httpTimeOut is how long to wait for a first fix. In AMap's own client it is the
        // timeout of its network requests.
        main.postDelayed(timeout, option.getHttpTimeOut());
      }
      for (String p : providers) manager.requestLocationUpdates(p, option.getInterval(), 0, updates, Looper.getMainLooper());
    } catch (SecurityException e) {
      stopLocation();
      post(new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "no location permission"));
    }
  }

  /**
   * In this stub, stopLocation only drops its own timeout and its LocationManager updates, since
   * the fixes come from the platform provider.
   */
  public void stopLocation() {
    main.removeCallbacks(timeout);
    if (started && manager != null) manager.removeUpdates(updates);
    started = false;
  }

  public void onDestroy() {
    stopLocation();
    listeners.clear();
  }

  private void deliver(Location fix) {
    main.removeCallbacks(timeout);
    if (option.isOnceLocation()) stopLocation();
    // The platform fix is wrapped as it is, in WGS-84 coordinates. AMap's own client reports
    // GCJ-02 coordinates inside China.
    final AMapLocation a = new AMapLocation(fix);
    if (!option.isNeedAddress()) {
      post(a);
      return;
    }
    new Thread(() -> {
      a.setAddress(PointAddress.of(context, a.getLatitude(), a.getLongitude()));
      post(a);
    }).start();
  }

  private void post(final AMapLocation a) {
    main.post(() -> {
      if (a.getErrorCode() == AMapLocation.LOCATION_SUCCESS) last = a;
      for (AMapLocationListener l : new ArrayList<>(listeners)) l.onLocationChanged(a);
    });
  }
}
