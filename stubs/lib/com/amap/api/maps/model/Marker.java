// Stand-in for AMap's map SDK: a marker on an AMap; remove() takes it off the map.
package com.amap.api.maps.model;

public class Marker {
  private final MarkerOptions options;
  private final Runnable onRemove;
  private boolean removed;

  public Marker(MarkerOptions options, Runnable onRemove) {
    this.options = options;
    this.onRemove = onRemove;
  }

  public LatLng getPosition() { return options.getPosition(); }
  public BitmapDescriptor getIcon() { return options.getIcon(); }
  public boolean isRemoved() { return removed; }

  public void remove() {
    if (removed) return;
    removed = true;
    onRemove.run();
  }
}
