// Stand-in for AMap's location SDK: a fix (getErrorCode() == LOCATION_SUCCESS) or a failure.
package com.amap.api.location;

import android.location.Location;

import com.amap.api.services.core.PointAddress;

public class AMapLocation extends Location {
  public static final int LOCATION_SUCCESS = 0;
  public static final int ERROR_CODE_FAILURE_LOCATION = 6;
  public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

  private int errorCode;
  private String errorInfo = "success";
  private String address = "", province = "", city = "", district = "", adCode = "";

  public AMapLocation(Location fix) {
    super(fix);
  }

  AMapLocation(int errorCode, String errorInfo) {
    super("lbs");
    this.errorCode = errorCode;
    this.errorInfo = errorInfo;
  }

  void setAddress(PointAddress a) {
    address = a.format;
    province = a.province;
    city = a.city;
    district = a.district;
    adCode = a.adCode;
  }

  public int getErrorCode() { return errorCode; }
  public String getErrorInfo() { return errorInfo; }
  public String getAddress() { return address; }
  public String getProvince() { return province; }
  public String getCity() { return city; }
  public String getDistrict() { return district; }
  public String getAdCode() { return adCode; }
}
