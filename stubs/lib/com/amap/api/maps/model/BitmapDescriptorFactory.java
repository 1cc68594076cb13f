// Stand-in for AMap's map SDK: makes marker images.
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {
  public static BitmapDescriptor fromResource(int resId) {
    return new BitmapDescriptor(resId);
  }
}
