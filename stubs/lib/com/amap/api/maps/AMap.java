// Stand-in for AMap's map SDK: the state of a TextureMapView (camera, markers). A camera move
// reports onCameraChange at once and onCameraChangeFinish on the main looper, as the map's
// animation ending would.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
  public static final int MAP_TYPE_NORMAL = 1, MAP_TYPE_SATELLITE = 2;
  private static final float MAX_ZOOM = 19, MIN_ZOOM = 3;

  public interface OnCameraChangeListener {
    void onCameraChange(CameraPosition position);

    void onCameraChangeFinish(CameraPosition position);
  }

  final List<Marker> markers = new ArrayList<>();
  private final Runnable redraw;
  private final Handler main = new Handler(Looper.getMainLooper());
  private CameraPosition camera;
  private OnCameraChangeListener listener;
  private boolean trafficEnabled;
  private int mapType = MAP_TYPE_NORMAL;

  AMap(CameraPosition camera, Runnable redraw) {
    this.camera = camera != null ? camera : new CameraPosition(new LatLng(39.908692, 116.397477), 10, 0, 0);
    this.redraw = redraw;
  }

  public void setTrafficEnabled(boolean enabled) { trafficEnabled = enabled; }
  public boolean isTrafficEnabled() { return trafficEnabled; }
  public void setMapType(int type) { mapType = type; }
  public int getMapType() { return mapType; }
  public float getMaxZoomLevel() { return MAX_ZOOM; }
  public float getMinZoomLevel() { return MIN_ZOOM; }
  public CameraPosition getCameraPosition() { return camera; }

  public void setOnCameraChangeListener(OnCameraChangeListener listener) {
    this.listener = listener;
  }

  public Marker addMarker(MarkerOptions options) {
    final Marker[] m = new Marker[1];
    m[0] = new Marker(options, () -> {
      markers.remove(m[0]);
      redraw.run();
    });
    markers.add(m[0]);
    redraw.run();
    return m[0];
  }

  /**
   * The camera jumps to the target at once and onCameraChange fires synchronously. The real AMap
   * animates the move over time.
   */
  public void animateCamera(CameraUpdate update) {
    CameraPosition p = update.position;
    move(new CameraPosition(p.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, p.zoom)), p.tilt, p.bearing));
    finishMove();
  }

  void move(CameraPosition p) {
    camera = p;
    redraw.run();
    if (listener != null) listener.onCameraChange(p);
  }

  void finishMove() {
    final CameraPosition p = camera;
    main.post(() -> {
      if (listener != null) listener.onCameraChangeFinish(p);
    });
  }
}
