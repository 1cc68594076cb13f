// Stand-in for AMap's search SDK: the address a reverse query found.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PointAddress;

public class RegeocodeAddress {
  private final PointAddress a;

  RegeocodeAddress(PointAddress a) {
    this.a = a;
  }

  public String getFormatAddress() { return a.format; }
  public String getProvince() { return a.province; }
  public String getCity() { return a.city; }
  public String getDistrict() { return a.district; }
  public String getAdCode() { return a.adCode; }
}
