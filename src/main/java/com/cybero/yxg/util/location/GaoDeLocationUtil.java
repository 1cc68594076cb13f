/*
 * Wraps one AMapLocationClient per instance, set up in the constructor to locate once and resolve
 * an address. start() goes through PermissionUtil for fine and coarse location and starts the
 * client when both are granted. The client's listener forwards the raw result to an optional
 * AMapLocationListener and turns a successful fix into a LocationBean for the LocationCallBack.
 * Both callbacks are read when a result arrives, not when start() is called.
 */
package com.cybero.yxg.util.location;

import android.Manifest;
import android.app.Activity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.cybero.yxg.util.andPermission.PermissionUtil;
import com.cybero.yxg.util.tools.LogUtil;

/**
 * The device's position with its address: each start() asks for the location permission if
 * needed and then gives one fix to the LocationCallBack (on the main thread). A listener set with
 * setLocationListener also gets every answer of the location client, failures included.
 */
public class GaoDeLocationUtil {

    private Activity activity;
    private final AMapLocationClient client;
    private LocationCallBack locationCallBack;
    private AMapLocationListener locationListener;

    private GaoDeLocationUtil(Activity activity) {
        this.activity = activity;
        client = new AMapLocationClient(activity);
        // setOnceLocation(true) makes each startLocation() deliver a single result;
        // setNeedAddress(true) has the address resolved for getAddress().
        client.setLocationOption(new AMapLocationClientOption().setOnceLocation(true).setNeedAddress(true));
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // The raw listener runs first, for every result, failures included.
                if (locationListener != null) {
                    locationListener.onLocationChanged(location);
                }
                // On a failure, only the log and the raw listener learn about it; no LocationBean
                // is built.
                if (location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
                    LogUtil.e("定位失败 " + location.getErrorCode() + " " + location.getErrorInfo());
                } else if (locationCallBack != null) {
                    LocationBean bean = new LocationBean();
                    bean.lat = location.getLatitude();
                    bean.lon = location.getLongitude();
                    bean.address = location.getAddress();
                    locationCallBack.callBack(bean);
                }
            }
        });
    }

    public static GaoDeLocationUtil build(Activity activity) {
        return new GaoDeLocationUtil(activity);
    }

    public void setLocationCallBack(LocationCallBack locationCallBack) {
        this.locationCallBack = locationCallBack;
    }

    public void setLocationListener(AMapLocationListener locationListener) {
        this.locationListener = locationListener;
    }

    public void start() {
        PermissionUtil.requestPermission(activity, new PermissionUtil.SettingPermissionCallBack() {
            @Override
            public void success() {
                client.startLocation();
            }

            @Override
            public void fail() {
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Stops locating and lets the activity go. */
    public void clearActivity() {
        // start() needs the activity for the permission request, so it belongs before this call.
        client.stopLocation();
        activity = null;
    }

    public interface LocationCallBack {
        void callBack(LocationBean locationBean);
    }

    public static class LocationBean {
        public double lat;
        public double lon;
        public String address;
    }
}
