/*
 * Lets the user pick a place on a map and saves it with a text description, coordinates and
 * district code. onCreate builds the map view, centred on the passed-in address or on fixed
 * default coordinates. initUI then attaches the map and sets up the listeners. Camera moves and
 * location fixes update now_lat/now_lng and restart a two-second debounce. When the debounce ends,
 * the runnable sends a reverse-geocode query, and onRegeocodeSearched fills the text box and
 * adCode. Saving checks the text and coordinates, then hands them to
 * MyStationDetailAc.setAddressResult.
 */
package com.cybero.yxg.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.cybero.yxg.R;
import com.cybero.yxg.my.bean.ResAddressBean;
import com.cybero.yxg.start.activity.BaseAc;
import com.cybero.yxg.util.location.GaoDeLocationUtil;
import com.cybero.yxg.util.tools.ToastUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

//选择地址
@EActivity(R.layout.my_station_select_address_ac)
public class MyStationSelectAddressAc extends BaseAc implements GeocodeSearch.OnGeocodeSearchListener {
    @ViewById
    protected FrameLayout fl_map;
    @ViewById
    protected TextView tv_getlocation;
    @ViewById
    protected TextView tv_save;
    @ViewById
    protected ImageView iv_getlocation;
    @ViewById
    protected TextView tv_center;
    @ViewById
    protected ImageView iv_left;
    @ViewById
    protected EditText et_address;
    private TextureMapView mv_map;
    private AMap aMap;
    private Marker myMarker;
    private Marker locMarker;
    GaoDeLocationUtil gaoDeLocationUtil;
    GeocodeSearch geocoderSearch;

    /**
     * Fallback camera centre, used when the passed address has no positive latitude and longitude.
     */
    public Double C_LAT = 22.561167;
    public Double C_LNG = 113.941509;

    /**
     * The latest point picked by camera or location fix; it feeds both the geocode query and the
     * saved result, and 0/0 means nothing picked yet.
     */
    public Double now_lat = 0.0;
    public Double now_lng = 0.0;
    private ResAddressBean resAddressBean;
    /**
     * District code sent with the saved result; starts from the passed bean and is replaced by
     * each accepted geocode result.
     */
    public String adCode = "";

    /**
     * time holds when the last point change happened, isRunTime is true while a debounce check is
     * posted, and runtime counts geocode callbacks skipped.
     */
    public Long time;
    public boolean isRunTime = false;
    public int runtime = 0;
    public Handler handler = new Handler();
    /**
     * Waits until two seconds pass with no new point before querying. Example: a move at t=0 posts
     * this for t=2000, and a move at t=1500 resets time. At t=2000 elapsed is 500, so it reposts
     * for 1500 more. At t=3500 elapsed is 2000, and the latest point is queried.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            long elapsed = System.currentTimeMillis() - time;//时间差
            if (elapsed >= 2000) {
                LatLonPoint latLonPoint = new LatLonPoint(now_lat, now_lng);
                RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);//第一个参数表示位置，第二个参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
                geocoderSearch.getFromLocationAsyn(query);

                // Clearing the flag lets the next point change post a new check.
                isRunTime = false;
            } else {
                handler.postDelayed(runnable, 2000 - elapsed);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launch method stores the bean under the same "address" key; with no extra, an empty
        // bean is used.
        resAddressBean = (ResAddressBean) getIntent().getSerializableExtra("address");
        if (resAddressBean == null) {
            resAddressBean = new ResAddressBean();
        }
        adCode = resAddressBean.addressCode;

        Double lat = 0.0;
        Double lng = 0.0;
        // Saved coordinates count only if the bean has an address text; otherwise lat/lng stay 0
        // and fall through to the defaults.
        if (!TextUtils.isEmpty(resAddressBean.address)) {
            lat = resAddressBean.lat;
            lng = resAddressBean.lng;
        }
        // If either value is not positive (e.g. lat 0.0), both are replaced by the defaults.
        if (!(lat > 0 && lng > 0)) {
            lat = C_LAT;
            lng = C_LNG;
        }

        AMapOptions aMapOptions = new AMapOptions();
        // Zoom level 10 with zero tilt and bearing.
        aMapOptions.camera(new CameraPosition(new LatLng(lat, lng), 10, 0, 0));
        // The map view is built here, before the layout is bound, so it exists when initUI adds it
        // to fl_map; its lifecycle calls are forwarded in onCreate, onResume, onPause and
        // onDestroy.
        mv_map = new TextureMapView(this, aMapOptions);
        mv_map.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void initUI() {
        tv_center.setText("选择地点");
        iv_left.setVisibility(View.VISIBLE);


        handler = new Handler();

        fl_map.addView(mv_map);
        //初始化地图
        aMap = mv_map.getMap();
        aMap.setTrafficEnabled(false);// 不显示实时交通状况
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);// 地图模式

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {//移动结束

                // Each finished move stamps the time and point, and posts a check only if none is
                // pending, so a burst of moves yields one query.
                time = System.currentTimeMillis();

                now_lat = cameraPosition.target.latitude;
                now_lng = cameraPosition.target.longitude;
                if (!isRunTime) {
                    isRunTime = true;
                    handler.postDelayed(runnable, 2000);
                }

                // Only one red pin is kept: the old one is removed before a new one is placed at
                // the camera centre.
                if (locMarker != null && !locMarker.isRemoved()) {
                    locMarker.remove();
                }
                LatLng latLng = new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude);
                locMarker = aMap.addMarker(new MarkerOptions()
                        .position(latLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_position_red)));
            }
        });


        //初始化定位
        gaoDeLocationUtil = GaoDeLocationUtil.build(this);
        gaoDeLocationUtil.setLocationCallBack(new GaoDeLocationUtil.LocationCallBack() {
            @Override
            public void callBack(GaoDeLocationUtil.LocationBean locationBean) {

                time = System.currentTimeMillis();

                now_lat = locationBean.lat;
                now_lng = locationBean.lon;
                LatLng latLng = new LatLng(now_lat, now_lng);

                // Moves the camera to the fix at the map's maximum zoom.
                aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, aMap.getMaxZoomLevel(), 0, 0)));
                if (!isRunTime) {
                    isRunTime = true;
                    handler.postDelayed(runnable, 2000);
                }

                // Only one blue marker is kept for the device position.
                if (myMarker != null && !myMarker.isRemoved()) {
                    myMarker.remove();
                }
                myMarker = aMap.addMarker(new MarkerOptions()
                        .position(latLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.bluecircle_ico)));
            }
        });

        if (!TextUtils.isEmpty(resAddressBean.address)) {
            et_address.setText(resAddressBean.address);
        }

        // Created last in initUI; the runnable that uses it only runs at least two seconds after a
        // point change.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        //已带入地址时，忽略第一次逆地理编码回调，保留原地址
        if (runtime <= 0 && !TextUtils.isEmpty(resAddressBean.address)) {
            // The counter makes only the first callback be skipped; later ones overwrite the text
            // and code.
            runtime++;
            return;
        }
        // A failed query (no network, timeout) leaves the address and its code as they are.
        if (rCode != GeocodeSearch.CODE_SUCCESS || result == null || result.getRegeocodeAddress() == null) {
            return;
        }
        String address = (result.getRegeocodeAddress().getFormatAddress());
        // A null formatted address clears the box, which then blocks saving until text is entered.
        et_address.setText(address == null ? "" : address);
        adCode = result.getRegeocodeAddress().getAdCode();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }


    /**
     * Both location controls start a new fix; its callback recentres the map and triggers a
     * geocode.
     */
    @Click({R.id.tv_save, R.id.tv_getlocation, R.id.iv_getlocation, R.id.iv_left})
    protected void click(View v) {
        if (v.getId() == R.id.tv_save) {//点击 保存
            checkAndFinish();
        } else if (v.getId() == R.id.tv_getlocation) {//点击 获取当前位置
            gaoDeLocationUtil.start();
        } else if (v.getId() == R.id.iv_getlocation) {//点击 获取当前位置
            gaoDeLocationUtil.start();
        } else if (v.getId() == R.id.iv_left) {//左
            finish();
        }
    }

    public void checkAndFinish() {
        String address = et_address.getText().toString();

        // Saving needs non-empty description text and a point other than 0/0.
        if (TextUtils.isEmpty(address)) {
            ToastUtil.showToast(this, "请填写地点描述");
            return;
        }

        if (now_lat == 0 && now_lng == 0) {
            ToastUtil.showToast(this, "请重新选择");
            return;
        }
        MyStationDetailAc.setAddressResult(this, address, now_lat, now_lng, adCode);
    }


    @Override
    protected void onResume() {
        super.onResume();
        mv_map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mv_map.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mv_map.onDestroy();
        // Listeners and callbacks are detached so late location or geocode results do not reach
        // this destroyed activity.
        if (gaoDeLocationUtil != null) {
            gaoDeLocationUtil.clearActivity();
            gaoDeLocationUtil.setLocationListener(null);
            gaoDeLocationUtil.setLocationCallBack(null);
        }

        if (geocoderSearch != null) {
            geocoderSearch.setOnGeocodeSearchListener(null);
        }

        try {
            // A pending debounce check is removed only while isRunTime says one is posted.
            if (isRunTime && handler != null) {
                handler.removeCallbacks(runnable);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The generated subclass is started because it performs the view binding.
     */
    public static void launch(Activity activity, int requestCode, ResAddressBean resAddressBean) {
        Intent intent = new Intent(activity, MyStationSelectAddressAc_.class);
        // onCreate reads the bean back from this key.
        intent.putExtra("address", resAddressBean);
        activity.startActivityForResult(intent, requestCode);
    }
}
