// Stand-in for AMap's search SDK: answers a reverse query, off the main thread, through the
// listener on the main looper with the address services.core.PointAddress makes of the point.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PointAddress;

public class GeocodeSearch {
  public static final String AMAP = "autonavi", GPS = "gps";
  public static final int CODE_SUCCESS = 1000;

  public interface OnGeocodeSearchListener {
    void onRegeocodeSearched(RegeocodeResult result, int rCode);

    void onGeocodeSearched(GeocodeResult result, int rCode);
  }

  private final Context context;
  private OnGeocodeSearchListener listener;

  public GeocodeSearch(Context context) {
    this.context = context.getApplicationContext();
  }

  public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
    this.listener = listener;
  }

  public void getFromLocationAsyn(final RegeocodeQuery query) {
    new Thread(() -> {
      LatLonPoint p = query.getPoint();
      final RegeocodeResult r = new RegeocodeResult(query, new RegeocodeAddress(PointAddress.of(context, p.getLatitude(), p.getLongitude())));
      new Handler(Looper.getMainLooper()).post(() -> {
        if (listener != null) listener.onRegeocodeSearched(r, CODE_SUCCESS);
      });
    }).start();
  }
}
