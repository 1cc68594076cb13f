/*
 * Shows a pull-to-refresh list of charging stations, fetched page by page, in one of two modes
 * taken from the launching Intent: stations near the device, or the stations of one operating
 * organization. init reads the mode, builds the adapter and then starts the first refresh. In
 * organization mode it does so at once, and in nearby mode only after a location fix has filled
 * lat and lon. Every refresh or load-more goes through netToGetStaList, whose success handler
 * gives the page to updateStaLv before it advances the shared offset reqStationFirst. A row's
 * navigation tap comes back through onNavClickListener into checkGpsAndNav, which opens AMap
 * driving navigation or the system location settings.
 */
package com.cybero.yxg.station.activity;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviTheme;
import com.amap.api.navi.AmapNaviType;
import com.cybero.yxg.R;
import com.cybero.yxg.YxgApplication;
import com.cybero.yxg.start.activity.BaseAc;
import com.cybero.yxg.station.bean.ResOperationListItemBean;
import com.cybero.yxg.station.bean.ResStationListItemBean;
import com.cybero.yxg.util.location.GaoDeLocationUtil;
import com.cybero.yxg.util.net.HttpReq;
import com.cybero.yxg.util.net.HttpReqCallBack;
import com.cybero.yxg.util.net.ResBaseBean;
import com.cybero.yxg.util.tools.UtilMethod;
import com.cybero.yxg.util.view.BLankHNodataFViewListView;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 运行 - 场站列表
 */
@EActivity(R.layout.station_ac_list)
public class StationListAc extends BaseAc {
    public static final int LIST_TYPE_OPERATION = 1;// 列表类型-运营机构列表
    public static final int LIST_TYPE_NEAR = 0;// 列表类型-附近的场站列表

    /**
     * Page size sent as "limit". A page with at least this many rows is taken to mean more rows
     * may follow, which is what turns on load-more in updateStaLv.
     */
    private static final int REQ_LIMIT = 20;

    /**
     * Read from the "listType" extra. It stays 0, the nearby value, when the Intent has no such
     * extra, and netToGetStaList sends nothing for values other than the two constants.
     */
    private int mListType;
    private ResOperationListItemBean mOperation;// 列表类型-运营机构列表时的实体

    @ViewById
    protected ImageView iv_left;

    @ViewById
    protected TextView tv_center;

    @ViewById
    protected PtrClassicFrameLayout ptr_station;

    @ViewById
    protected BLankHNodataFViewListView lv_station;

    /**
     * Offset sent as "first". A refresh resets it to 0 and each successful page adds its row
     * count, e.g. 0 → 20 → 27 after pages of 20 and 7 rows.
     */
    private int reqStationFirst = 0;
    private StationListAdapter stationListAdapter;

    /**
     * The adapter calls this with the tapped row, and its stationLat, stationLng and stationName
     * become the navigation target.
     */
    private StationListAdapter.OnNavClickListener onNavClickListener = new StationListAdapter.OnNavClickListener() {
        @Override
        public void onNavClick(ResStationListItemBean item) {
            StationListAc.this.checkGpsAndNav(mActivity, item.stationLat, item.stationLng, item.stationName);
        }
    };

    /**
     * 方法描述：检测GPS是否打开，打开则导航到目的地，没有打开则启动系统设置界面
     * @param activity 当前Activity
     * @param lat 目的地纬度
     * @param lon 目的地经度
     * @param name 目的地名称
     */
    public void checkGpsAndNav(Activity activity, double lat, double lon, String name) {
        if (UtilMethod.checkGpsIsOpen()) {
            // Destination-only POI with an empty id. LatLng takes latitude first, so lat and lon
            // must stay in this order.
            Poi end = new Poi(name, new LatLng(lat, lon), "");

            // Start point and waypoints are passed as null, so only the destination and the
            // driving type are set here.
            AmapNaviParams params = new AmapNaviParams(null, null, end, AmapNaviType.DRIVER);
            //如果想使用内置语音，请设置true
            params.setUseInnerVoice(true);
            params.setTheme(AmapNaviTheme.WHITE);
            AmapNaviPage.getInstance().showRouteActivity(activity, params, null);
        } else {
            //进入到GPS设置 界面
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            activity.startActivityForResult(intent, 0);
        }
    }

    @AfterViews
    protected void init() {
        // The back arrow made visible here is handled in click(), which finishes the activity.
        this.iv_left.setVisibility(View.VISIBLE);

        Intent intent = this.getIntent();
        // A missing or unknown listType, or organization mode without opItemBean, calls finish().
        // finish() does not return from init, so the adapter and handler setup below still runs.
        if (intent.getExtras() != null && intent.getExtras().containsKey("listType")) {
            mListType = intent.getExtras().getInt("listType", -1);

            if (mListType == LIST_TYPE_NEAR) {
                this.tv_center.setText("附近的场站");
            } else if (mListType == LIST_TYPE_OPERATION) {
                ResOperationListItemBean opItemBean = (ResOperationListItemBean) intent.getSerializableExtra("opItemBean");
                if (opItemBean == null) {
                    this.finish();
                } else {
                    mOperation = opItemBean;
                    if (TextUtils.isEmpty(mOperation.orgName)) {
                        // An empty organization name shows "-" as the title.
                        this.tv_center.setText("-");
                    } else {
                        this.tv_center.setText(mOperation.orgName);
                    }
                }
            } else {
                this.finish();
            }
        } else {
            this.finish();
        }
        // 加载控件 -- 场站列表
        int headViewH = UtilMethod.dp2px(YxgApplication.getInstence(), 20);
        this.stationListAdapter = new StationListAdapter(mActivity, new ArrayList<ResStationListItemBean>(), this.lv_station, headViewH, onNavClickListener);
        this.lv_station.setAdapter(this.stationListAdapter);

        this.ptr_station.setPtrHandler(ptrStationHandler);

        // Nearby mode waits for a location before its first request, so "lat"/"lng" carry a fix
        // and not the 0.0 defaults. Each callback overwrites both values and starts another
        // refresh.
        if (mListType == LIST_TYPE_NEAR) {
            // 获取GPS经纬度
            gaoDeLocationUtil = GaoDeLocationUtil.build(StationListAc.this);
            gaoDeLocationUtil.setLocationCallBack(new GaoDeLocationUtil.LocationCallBack() {
                @Override
                public void callBack(GaoDeLocationUtil.LocationBean locationBean) {
                    StationListAc.this.lat = locationBean.lat;
                    StationListAc.this.lon = locationBean.lon;
                    StationListAc.this.ptr_station.autoRefresh();
                }
            });
            gaoDeLocationUtil.start();
        } else if (mListType == LIST_TYPE_OPERATION) {
            this.ptr_station.autoRefresh();
        }
    }

    /**
     * Latest coordinates from the location callback, 0.0 until one arrives. Only nearby mode sends
     * them.
     */
    private double lat, lon;//经纬度
    GaoDeLocationUtil gaoDeLocationUtil;

    PtrDefaultHandler2 ptrStationHandler = new PtrDefaultHandler2() {
        @Override
        public void onLoadMoreBegin(PtrFrameLayout frame) {
            // The indicator is closed when the answer arrives, so no second pull asks for the same
            // rows meanwhile.
            StationListAc.this.netToGetStaList();
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // Resetting to 0 makes updateStaLv replace the rows instead of appending to them.
            StationListAc.this.reqStationFirst = 0;
            StationListAc.this.netToGetStaList();
        }
    };

    /**
     * 方法描述：联网获取场站列表
     * @return void
     */
    private void netToGetStaList() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("first", reqStationFirst);
        paramMap.put("limit", REQ_LIMIT);
        String url = "";

        // Both modes send first and limit. Nearby adds the coordinates and a distance of 5, and
        // organization mode adds orgId.
        if (mListType == LIST_TYPE_NEAR) {
            url = "https://station-api.example:8889/yxg/stations/distance";
            paramMap.put("lat", lat);
            paramMap.put("lng", lon);
            paramMap.put("distance", 5);
        } else if (mListType == LIST_TYPE_OPERATION) {
            // Returns without sending a request when no organization bean is held, e.g. when init
            // finished for a missing opItemBean.
            if (mOperation == null) {
                return;
            }
            url = "https://station-api.example:8889/yxg/stations";
            paramMap.put("orgId", mOperation.orgId);
        } else {
            return;
        }

        HttpReq.build(mActivity).setHttpMode(2).setUrl(url).setParamMap(paramMap)
                .setHttpReqCallBack(new HttpReqCallBack<ArrayList<ResStationListItemBean>>(new TypeToken<ResBaseBean<ArrayList<ResStationListItemBean>>>() {
                }) {
                    @Override
                    public void succeed(ArrayList<ResStationListItemBean> dataList) {
                        // Order matters here. updateStaLv reads reqStationFirst to choose between
                        // replacing and appending, so the offset is advanced only after it; a null
                        // list adds 0.
                        StationListAc.this.ptr_station.refreshComplete();
                        StationListAc.this.lv_station.showBlankHead(true);
                        updateStaLv(dataList);
                        reqStationFirst = reqStationFirst + (dataList == null ? 0 : dataList.size());
                    }

                    // A non-success answer or a failure only closes the indicator. reqStationFirst
                    // is unchanged, so the next pull asks for the same offset again.
                    @Override
                    public void onUnSucceed(int code, String msg) {
                        StationListAc.this.ptr_station.refreshComplete();
                    }

                    @Override
                    public void onFailure(String msg) {
                        StationListAc.this.ptr_station.refreshComplete();
                        // The callback's own failure handling runs after the indicator has closed.
                        super.onFailure(msg);
                    }
                }).startRequest();
    }

    /**
     * Replaces the rows on the first page and appends them otherwise, then sets the pull mode and
     * the empty-state views. Example: a first page of 20 rows gives BOTH with no footer, a next
     * page of 7 gives REFRESH with the footer, and a first page of 0 rows gives REFRESH with the
     * empty background.
     */
    private void updateStaLv(ArrayList<ResStationListItemBean> result) {
        if (reqStationFirst == 0) {
            stationListAdapter.updateData(result);
        } else {
            stationListAdapter.addData(result);
        }
        if (result != null && result.size() >= REQ_LIMIT) {
            ptr_station.setMode(PtrFrameLayout.Mode.BOTH);
            this.lv_station.showBlankHead(true);
            this.lv_station.showNoDataFooter(false);
            this.lv_station.showNoDataBackGround(false);
        } else {
            ptr_station.setMode(PtrFrameLayout.Mode.REFRESH);
            // The footer shows when something is already listed, either rows in this page or
            // earlier pages (offset not 0). The empty background shows only when both are empty.
            if ((result != null && result.size() > 0) || reqStationFirst != 0) {
                this.lv_station.showNoDataBackGround(false);
                this.lv_station.showNoDataFooter(true);
            } else {
                this.lv_station.showNoDataBackGround(true);
                this.lv_station.showNoDataFooter(false);
            }
        }
    }

    @Click({R.id.iv_left})
    protected void click(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                this.finish();
                break;
            default:
        }
    }

    /**
     * 方法描述：启动‘场站列表Ac’的入口
     * @param activity   当前Activity
     * @param listType   列表类型
     * @param opItemBean 运营机构实体
     */
    public static void launchAc(Activity activity, int listType, ResOperationListItemBean opItemBean) {
        // Starts nothing when opItemBean is null. It targets StationListAc_, the subclass that
        // binds the views and calls init.
        if (opItemBean != null) {
            Intent intent = new Intent(activity, StationListAc_.class);
            intent.putExtra("listType", listType);
            intent.putExtra("opItemBean", opItemBean);
            activity.startActivity(intent);
        }
    }

    /**
     * 方法描述：启动‘场站列表Ac’的入口
     * @param activity 当前Activity
     * @param listType 列表类型
     */
    public static void launchAc(Activity activity, int listType) {
        // Passes no bean, so it suits nearby mode only; with LIST_TYPE_OPERATION, init finishes
        // for lack of opItemBean.
        Intent intent = new Intent(activity, StationListAc_.class);
        intent.putExtra("listType", listType);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the helper's activity reference and both of its listeners, so the helper no
        // longer holds the callback that calls autoRefresh on this activity's views.
        if (gaoDeLocationUtil != null) {
            gaoDeLocationUtil.clearActivity();
            gaoDeLocationUtil.setLocationListener(null);
            gaoDeLocationUtil.setLocationCallBack(null);
        }
    }
}
