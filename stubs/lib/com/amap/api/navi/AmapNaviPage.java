// Stand-in for AMap's navigation SDK (no route page here): showRouteActivity keeps the request in
// lastRequest and shows its start and end in a Toast.
package com.amap.api.navi;

import android.content.Context;
import android.widget.Toast;

import com.amap.api.maps.model.Poi;

import java.util.Locale;

public class AmapNaviPage {
  private static final AmapNaviPage INSTANCE = new AmapNaviPage();
  /** the last route asked for */
  public static AmapNaviParams lastRequest;

  public static AmapNaviPage getInstance() {
    return INSTANCE;
  }

  public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
    lastRequest = params;
    Toast.makeText(context, "路线 " + name(params.getStart()) + " → " + name(params.getEnd()), Toast.LENGTH_LONG).show();
  }

  private static String name(Poi p) {
    if (p == null) return "我的位置";
    return p.getCoordinate() == null ? p.getName()
        : String.format(Locale.US, "%s (%.6f, %.6f)", p.getName(), p.getCoordinate().latitude, p.getCoordinate().longitude);
  }
}
