// Stand-in for AMap's location SDK: the options of AMapLocationClient that the stand-in honours.
package com.amap.api.location;

public class AMapLocationClientOption {
  /** Hight_Accuracy: GPS and network providers; Device_Sensors: GPS only; Battery_Saving: network only */
  public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

  private AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;
  private boolean onceLocation, needAddress = true;
  private long interval = 2000, httpTimeOut = 30000;

  public AMapLocationClientOption setLocationMode(AMapLocationMode mode) { this.mode = mode; return this; }
  public AMapLocationMode getLocationMode() { return mode; }
  /** one fix per startLocation() */
  public AMapLocationClientOption setOnceLocation(boolean once) { onceLocation = once; return this; }
  public boolean isOnceLocation() { return onceLocation; }
  public AMapLocationClientOption setNeedAddress(boolean need) { needAddress = need; return this; }
  public boolean isNeedAddress() { return needAddress; }
  /** ms between fixes when not once */
  public AMapLocationClientOption setInterval(long ms) { interval = ms; return this; }
  public long getInterval() { return interval; }
  /** ms to wait for a first fix before reporting ERROR_CODE_FAILURE_LOCATION */
  public AMapLocationClientOption setHttpTimeOut(long ms) { httpTimeOut = ms; return this; }
  public long getHttpTimeOut() { return httpTimeOut; }
}
