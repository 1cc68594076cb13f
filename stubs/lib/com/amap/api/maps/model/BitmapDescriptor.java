// Stand-in for AMap's map SDK: a marker image, by resource id.
package com.amap.api.maps.model;

public class BitmapDescriptor {
  final int resId;

  BitmapDescriptor(int resId) {
    this.resId = resId;
  }

  public int getResId() { return resId; }
}
