// Stand-in for AMap's map SDK (no map renderer here): a plain view that draws its camera target and
// markers on a grid; dragging it moves the camera, and the map reports its first camera once the
// view is attached, as a loaded map does. Its lifecycle calls have nothing to hold or free here.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TextureMapView extends View {
  private final AMap map;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Map<Integer, Bitmap> icons = new HashMap<>();
  private float lastX, lastY;

  public TextureMapView(Context context, AMapOptions options) {
    super(context);
    map = new AMap(options != null ? options.getCamera() : null, this::invalidate);
    setBackgroundColor(Color.rgb(0xe8, 0xf0, 0xe0));
    paint.setTextSize(14 * getResources().getDisplayMetrics().density);
  }

  public AMap getMap() {
    return map;
  }

  public void onCreate(Bundle savedInstanceState) {
  }

  public void onResume() {
  }

  public void onPause() {
  }

  public void onDestroy() {
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    map.finishMove();
  }

  /** degrees of longitude per pixel at the camera's zoom (256-pixel world at zoom 0) */
  private double degPerPx() {
    return 360 / (256 * Math.pow(2, map.getCameraPosition().zoom));
  }

  /**
   * Only a one-finger drag moves the camera. The real map view also zooms and rotates by gesture.
   */
  @Override
  public boolean onTouchEvent(MotionEvent e) {
    switch (e.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        lastX = e.getX();
        lastY = e.getY();
        return true;
      case MotionEvent.ACTION_MOVE:
        CameraPosition c = map.getCameraPosition();
        double d = degPerPx();
        double lat = c.target.latitude + (e.getY() - lastY) * d * Math.cos(Math.toRadians(c.target.latitude));
        double lng = c.target.longitude - (e.getX() - lastX) * d;
        lastX = e.getX();
        lastY = e.getY();
        map.move(new CameraPosition(new LatLng(Math.max(-85, Math.min(85, lat)), lng), c.zoom, c.tilt, c.bearing));
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        map.finishMove();
        return true;
    }
    return super.onTouchEvent(e);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float cx = getWidth() / 2f, cy = getHeight() / 2f;
    paint.setColor(Color.rgb(0xc8, 0xd4, 0xc0));
    for (int i = 0; i < getWidth(); i += 64) canvas.drawLine(i, 0, i, getHeight(), paint);
    for (int i = 0; i < getHeight(); i += 64) canvas.drawLine(0, i, getWidth(), i, paint);
    CameraPosition c = map.getCameraPosition();
    double d = degPerPx(), cos = Math.cos(Math.toRadians(c.target.latitude));
    for (Marker m : map.markers) {
      float x = (float) (cx + (m.getPosition().longitude - c.target.longitude) / d);
      float y = (float) (cy - (m.getPosition().latitude - c.target.latitude) / (d * cos));
      Bitmap b = null;
      if (m.getIcon() != null) {
        int id = m.getIcon().getResId();
        if (!icons.containsKey(id)) icons.put(id, BitmapFactory.decodeResource(getResources(), id));
        b = icons.get(id);
      }
      if (b != null) canvas.drawBitmap(b, x - b.getWidth() / 2f, y - b.getHeight(), null);
      else canvas.drawCircle(x, y, 8, paint);
    }
    paint.setColor(Color.DKGRAY);
    canvas.drawText(String.format(Locale.US, "%.6f, %.6f  z%.0f", c.target.latitude, c.target.longitude, c.zoom), 16, getHeight() - 16, paint);
  }
}
