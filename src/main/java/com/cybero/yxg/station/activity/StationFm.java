/*
 * Shows two pull-to-refresh lists, operating organisations and charging stations, as tabs, and
 * only one of them is visible at a time. The visible tab decides what onResume reloads and which
 * search page the search button opens. Each list is paged by its own pull handler, which calls
 * that list's network method. The success callback hands the page to an update method and then
 * advances that list's offset. The station list also carries filter values from a locked side
 * drawer: the first open loads the saved values, and each close refetches when the values changed
 * and then saves or clears them.
 */
package com.cybero.yxg.station.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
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
import com.cybero.yxg.start.activity.BaseFm;
import com.cybero.yxg.station.bean.ResOperationListItemBean;
import com.cybero.yxg.station.bean.ResStationListItemBean;
import com.cybero.yxg.util.net.HttpReq;
import com.cybero.yxg.util.net.HttpReqCallBack;
import com.cybero.yxg.util.net.ResBaseBean;
import com.cybero.yxg.util.sharedpreferences.StationFilterSF;
import com.cybero.yxg.util.tools.UtilMethod;
import com.cybero.yxg.util.view.BLankHNodataFViewListView;
import com.cybero.yxg.util.view.StationFilterViewHolder;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

/**
 * 场站界面
 *
 */

@EFragment(R.layout.station_fm)
public class StationFm extends BaseFm {

    @ViewById
    protected ImageView iv_left, iv_right;
    @ViewById
    protected TextView tv_center;
    @ViewById
    protected PtrClassicFrameLayout ptr_operation;
    @ViewById
    protected PtrClassicFrameLayout ptr_station;
    @ViewById
    protected BLankHNodataFViewListView lv_operation, lv_station;
    @ViewById
    protected TextView tv_operation, tv_station;
    @ViewById
    protected DrawerLayout dl_stationFiler;
    @ViewById
    protected StationFilterViewHolder vh_sta_filter;
    @ViewById
    protected ImageView bt_search_station;
    /**
     * Page size sent as limit. A page of at least this many items is taken to mean more may
     * follow, which enables load-more for that list.
     */
    private static final int REQ_LIMIT = 20;
    /**
     * Offsets sent as first with the next request of each list. A refresh resets them to 0 and
     * each successful page adds its item count, so 0 also tells the update methods that the result
     * replaces the list instead of appending to it.
     */
    private int reqOperationFirst = 0, reqStationFirst = 0;
    private OperationListAdapter operationAdapter;
    private StationListAdapter stationListAdapter;
    private StationFilterSF stationFSF;
    /**
     * Makes the first open load saved filter values into the drawer, and forces the first close to
     * refetch even when nothing changed.
     */
    private boolean isFirstOpenFilter = true;// 是否第一次打开过滤界面
    /**
     * Cleared on the first switch to the station tab, so only that switch can trigger an automatic
     * load.
     */
    private boolean isFirstOpenStation = true;// 是否第一次打开场站界面

    @AfterViews
    protected void init() {
        tv_center.setText("场站总览");
        iv_left.setImageResource(R.mipmap.nearby_btn);// 点击跳转至 附近场站列表
        iv_right.setImageResource(R.mipmap.filter_btn);
        // The nearby and filter buttons belong to the station tab, which starts hidden, so they
        // stay hidden until that tab is chosen.
        iv_left.setVisibility(View.GONE);
        iv_right.setVisibility(View.GONE);

        ptr_operation.setVisibility(View.VISIBLE);
        ptr_station.setVisibility(View.GONE);
        // Each frame has its own handler, so a pull or load-more on one list only touches that
        // list's offset and adapter.
        ptr_operation.setPtrHandler(ptrOperationHandler2);
        ptr_station.setPtrHandler(ptrStationHandler2);

        operationAdapter = new OperationListAdapter(mActivity, new ArrayList<ResOperationListItemBean>());
        int headViewH = UtilMethod.dp2px(YxgApplication.getInstence(), 20);
        // The station adapter gets a 20dp top offset for its scrolls, converted to pixels for this
        // device, and the nav callback that starts route guidance.
        stationListAdapter = new StationListAdapter(mActivity, new ArrayList<ResStationListItemBean>(), lv_station, headViewH, onNavClickListener);
        lv_operation.setAdapter(operationAdapter);
        lv_station.setAdapter(stationListAdapter);

        // The drawer's OK button only closes the drawer; applying and saving the filter happens in
        // onDrawerClosed.
        vh_sta_filter.setOkButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dl_stationFiler.closeDrawers();
            }
        });
        // Locked closed so the drawer cannot be swiped open. openFiler opens it from the filter
        // button, which only the station tab shows.
        dl_stationFiler.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        dl_stationFiler.addDrawerListener(drawerListener);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the visible list is reloaded, and only when its adapter is still empty, so coming
        // back to the fragment keeps pages already loaded.
        if (ptr_operation.getVisibility() == View.VISIBLE) {
            if (operationAdapter != null) {
                if (operationAdapter.getCount() == 0) {
                    ptr_operation.autoRefresh();
                }
            }
        } else if (ptr_station.getVisibility() == View.VISIBLE) {
            if (stationListAdapter != null) {
                if (stationListAdapter.getCount() == 0) {
                    ptr_station.autoRefresh();
                }
            }
        }
    }

    private StationListAdapter.OnNavClickListener onNavClickListener = new StationListAdapter.OnNavClickListener() {
        @Override
        public void onNavClick(ResStationListItemBean itemBean) {
            // Starts route guidance to the coordinates and name of the tapped station.
            checkGpsAndNav(mActivity, itemBean.stationLat, itemBean.stationLng, itemBean.stationName);
        }
    };

    @Click({R.id.tv_operation, R.id.tv_station, R.id.iv_left, R.id.iv_right, R.id.bt_search_station})
    protected void click(View v) {
        switch (v.getId()) {
            case R.id.tv_operation:
                tv_operation.setBackgroundResource(R.mipmap.blueline);
                tv_station.setBackgroundResource(R.mipmap.grayline);
                tv_operation.setTextColor(Color.parseColor("#00a0ff"));
                tv_station.setTextColor(Color.parseColor("#666666"));
                ptr_operation.setVisibility(View.VISIBLE);
                ptr_station.setVisibility(View.GONE);
                iv_left.setVisibility(View.GONE);
                iv_right.setVisibility(View.GONE);
                break;
            case R.id.tv_station:
                tv_operation.setBackgroundResource(R.mipmap.grayline);
                tv_station.setBackgroundResource(R.mipmap.blueline);
                tv_operation.setTextColor(Color.parseColor("#666666"));
                tv_station.setTextColor(Color.parseColor("#00a0ff"));
                ptr_station.setVisibility(View.VISIBLE);
                ptr_operation.setVisibility(View.GONE);
                iv_left.setVisibility(View.VISIBLE);
                iv_right.setVisibility(View.VISIBLE);
                // Only the first switch to the station tab may load, and only if the list is still
                // empty. Later switches just show what is already there.
                if (isFirstOpenStation) {
                    if (stationListAdapter != null) {
                        if (stationListAdapter.getCount() == 0) {
                            ptr_station.autoRefresh();
                        }
                    }
                    isFirstOpenStation = false;
                }
                break;
            case R.id.iv_left:
                StationListAc_.launchAc(mActivity, StationListAc.LIST_TYPE_NEAR);
                break;
            case R.id.iv_right:
                openFiler();
                break;
            case R.id.bt_search_station:
                if (ptr_operation.getVisibility() == View.VISIBLE) {
                    // 搜索运营组织,进入运营组织搜索页面
                    OperationSearchAc_.launchAc(mActivity);
                } else if (ptr_station.getVisibility() == View.VISIBLE) {
                    // 进入场站搜索页面
                    StationSearchAc_.launchAc(mActivity);
                }
                break;
        }
    }

    @ItemClick(R.id.lv_operation)
    protected void myListItemClicked(ResOperationListItemBean bean) {
        // Opens the station list for the tapped organisation, passing its bean along.
        StationListAc_.launchAc(mActivity, StationListAc.LIST_TYPE_OPERATION, bean);
    }


    /**
     * 打开或收起过滤条件
     */
    private void openFiler() {
        // Toggling lets the filter button both open and close the drawer.
        boolean isOpen = dl_stationFiler.isDrawerOpen(vh_sta_filter);
        if (isOpen) {
            dl_stationFiler.closeDrawer(vh_sta_filter);
        } else {
            dl_stationFiler.openDrawer(vh_sta_filter);
        }
    }

    /**
     * Filter values last applied to the station list, which its pages are fetched with; they start
     * as the unticked filter. onDrawerClosed compares against these to decide whether to refetch.
     */
    private int czlxTemp = -1;// 场站类型
    private int sblxTemp = -1;// 桩类型
    private String sbztTemp = "-1";// 设备状态
    private DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {

        }

        @Override
        public void onDrawerOpened(View drawerView) {
            // Saved values are read only on the first open. Later opens keep what the drawer last
            // held, because onDrawerClosed has either saved those values or reset the drawer.
            if (isFirstOpenFilter) {
                czlxTemp = StationFilterSF.getInstance().getStationType();
                sblxTemp = StationFilterSF.getInstance().getEquipmentType();
                sbztTemp = StationFilterSF.getInstance().getEquipmentStatus();

                vh_sta_filter.setCzlx(czlxTemp);
                vh_sta_filter.setSblx(sblxTemp);
                vh_sta_filter.setEquipStatus(sbztTemp);
            }
            vh_sta_filter.setIsSave();
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            int czlx = vh_sta_filter.getCzlx();
            int sblx = vh_sta_filter.getSblx();
            String sbzt = vh_sta_filter.getEquipStatus();
            // Example: applied values -1, -1 and "-1" with a newly chosen station type of 1 make
            // czlx differ from czlxTemp, so the applied values become 1, -1 and "-1" and the
            // station list reloads from offset 0.
            if ((czlx != czlxTemp) || (sblx != sblxTemp) || !sbzt.equals(sbztTemp) || isFirstOpenFilter) {
                czlxTemp = czlx;
                sblxTemp = sblx;
                sbztTemp = sbzt;
                // autoRefresh goes through onRefreshBegin, which resets the offset and sends the
                // temp values, so those values must be assigned before this call.
                ptr_station.autoRefresh();
            }

            // The save flag decides whether the choice is kept for the next first open. Otherwise
            // the stored values are cleared and the drawer is reset, while the values just applied
            // stay in use for this session.
            if (vh_sta_filter.getIsSave()) {
                StationFilterSF.getInstance().saveEquipmentType(sblx);
                StationFilterSF.getInstance().saveStationType(czlx);
                StationFilterSF.getInstance().saveEquipmentStatus(sbzt);
            } else {
                StationFilterSF.getInstance().clearSetting();
                vh_sta_filter.iv_reset();
            }
            isFirstOpenFilter = false;
        }

        @Override
        public void onDrawerStateChanged(int newState) {

        }
    };

    @Override
    public boolean onBackCanClose() {
        // Back closes an open filter drawer first. Only a back press with the drawer shut lets the
        // fragment close.
        boolean isOpen = dl_stationFiler.isDrawerOpen(vh_sta_filter);
        if (isOpen) {
            dl_stationFiler.closeDrawer(vh_sta_filter);
            return false;// 不进行返回,关闭侧边栏即可
        } else {
            return true;// 返回,关闭此fragment
        }
    }

    PtrDefaultHandler2 ptrOperationHandler2 = new PtrDefaultHandler2() {
        @Override
        public void onLoadMoreBegin(PtrFrameLayout frame) {
            // Load-more keeps the current offset, so the next page starts after the items already
            // shown.
            netToGetOpList();
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // The reset to 0 makes updateOpLv replace the list instead of appending to it.
            reqOperationFirst = 0;
            netToGetOpList();
        }
    };

    PtrDefaultHandler2 ptrStationHandler2 = new PtrDefaultHandler2() {
        @Override
        public void onLoadMoreBegin(PtrFrameLayout frame) {
            netToGetStaList(czlxTemp, sblxTemp, sbztTemp);
        }

        // Same reset as the operation list. The filter last applied goes with every page request.
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            reqStationFirst = 0;
            netToGetStaList(czlxTemp, sblxTemp, sbztTemp);
        }
    };

    public void checkGpsAndNav(Activity activity, double stationLat, double stationLng, String stationName) {
        // With GPS off, the location settings screen opens instead and no route is planned. The
        // user has to tap navigation again after turning it on.
        if (UtilMethod.checkGpsIsOpen()) {
            Poi poi = new Poi(stationName, new LatLng(stationLat, stationLng), "");
            // Only the destination is given, with no start point or waypoints, for driving
            // guidance.
            AmapNaviParams params = new AmapNaviParams(null, null, poi, AmapNaviType.DRIVER);
            params.setUseInnerVoice(true);
            params.setTheme(AmapNaviTheme.WHITE);// 设置主题
            AmapNaviPage.getInstance().showRouteActivity(activity, params, null);
        } else {
            //未开启定位
            Intent intent = new Intent(
                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            activity.startActivityForResult(intent, 0);
        }
    }

    private void netToGetOpList() {
        Map<String, Object> map = new HashMap<>();
        // Only paging parameters are sent, because the organisation list takes no filter.
        map.put("first", reqOperationFirst);
        map.put("limit", REQ_LIMIT);
        HttpReq
                .build(mActivity)
                .setHttpMode(2)
                .setUrl("https://api.station.example:8889/yxg/orgs")
                .setParamMap(map)
                .setHttpReqCallBack(new HttpReqCallBack<ArrayList<ResOperationListItemBean>>(
                        new TypeToken<ResBaseBean<ArrayList<ResOperationListItemBean>>>() {
                        }) {
                    @Override
                    public void succeed(final ArrayList<ResOperationListItemBean> bean) {
                        // Every callback path ends the pull indicator; otherwise the frame would
                        // stay in its refreshing or loading state.
                        ptr_operation.refreshComplete();
                        updateOpLv(bean);
                        // The offset is advanced only after updateOpLv, which reads 0 as a first
                        // page. Example: a refresh gets 20 items, the list is replaced and the
                        // offset becomes 20. Load-more then sends first=20 and gets 7 items, which
                        // are appended, and the offset becomes 27. A null result adds 0.
                        reqOperationFirst += bean == null ? 0 : bean.size();

                    }

                    @Override
                    public void onUnSucceed(int code, String msg) {
                        ptr_operation.refreshComplete();
                    }

                    @Override
                    public void onFailure(String msg) {
                        ptr_operation.refreshComplete();
                        super.onFailure(msg);
                    }
                }).startRequest();
    }

    private void netToGetStaList(int stationType, int chargeType, String status) {
        Map<String, Object> map = new HashMap<>();
        map.put("taskType", 0);
        map.put("first", reqStationFirst);
        map.put("limit", REQ_LIMIT);
        // -1 means a filter is not set, so its key is left out of the request.
        if (stationType != -1) {
            map.put("stationType", stationType);
        }
        if (chargeType != -1) {
            map.put("chargeType", chargeType);
        }

        // Status is a string, so both empty or null and "-1" count as not set.
        if (!TextUtils.isEmpty(status) && !("-1".equals(status))) {
            map.put("status", status);
        }

        HttpReq
                .build(mActivity)
                .setHttpMode(2)
                .setUrl("https://api.station.example:8889/yxg/stations")
                .setParamMap(map)
                .setHttpReqCallBack(new HttpReqCallBack<ArrayList<ResStationListItemBean>>(
                        new TypeToken<ResBaseBean<ArrayList<ResStationListItemBean>>>() {
                        }) {
                    @Override
                    public void succeed(final ArrayList<ResStationListItemBean> bean) {
                        ptr_station.refreshComplete();
                        updateStaLv(bean);
                        // Same order as the organisation list: updateStaLv must see the offset as
                        // it was before this page is counted.
                        reqStationFirst += bean == null ? 0 : bean.size();
                    }

                    @Override
                    public void onUnSucceed(int code, String msg) {
                        ptr_station.refreshComplete();
                    }

                    @Override
                    public void onFailure(String msg) {
                        ptr_station.refreshComplete();
                        super.onFailure(msg);
                    }
                }).startRequest();
    }

    private void updateOpLv(ArrayList<ResOperationListItemBean> list) {
        // 0 here means the page came from a refresh, so it replaces the adapter data instead of
        // being appended.
        if (reqOperationFirst == 0) {
            operationAdapter.updateData(list);
        } else {
            operationAdapter.addData(list);
        }

        // A full page of 20 or more enables load-more through Mode.BOTH. A shorter page drops back
        // to pull-to-refresh only, since no further page is expected.
        if ((list != null) && (list.size() >= REQ_LIMIT)) {
            ptr_operation.setMode(PtrFrameLayout.Mode.BOTH);
            lv_operation.showNoDataFooter(false);
            lv_operation.showNoDataBackGround(false);
        } else {
            ptr_operation.setMode(PtrFrameLayout.Mode.REFRESH);
            // On a short page, the end-of-data footer shows when anything has been loaded, in this
            // page or earlier. The empty background shows only when a first page came back empty
            // or null. Example: first=0 with 0 items gives the background, and first=40 with 0
            // items gives the footer.
            if (((list != null) && (list.size() > 0)) || (reqOperationFirst != 0)) {
                lv_operation.showNoDataFooter(true);
                lv_operation.showNoDataBackGround(false);
            } else {
                lv_operation.showNoDataBackGround(true);
                lv_operation.showNoDataFooter(false);
            }
        }
    }

    private void updateStaLv(ArrayList<ResStationListItemBean> list) {
        if (reqStationFirst == 0) {
            stationListAdapter.updateData(list);
        } else {
            stationListAdapter.addData(list);
        }
        // Same page rules as updateOpLv; a full page also turns the list's blank head on.
        if ((list != null) && (list.size() >= REQ_LIMIT)) {
            ptr_station.setMode(PtrFrameLayout.Mode.BOTH);
            lv_station.showNoDataFooter(false);
            lv_station.showBlankHead(true);
            lv_station.showNoDataBackGround(false);
        } else {
            ptr_station.setMode(PtrFrameLayout.Mode.REFRESH);
            if (((list != null) && (list.size() > 0)) || (reqStationFirst != 0)) {
                lv_station.showNoDataFooter(true);
                lv_station.showNoDataBackGround(false);
            } else {
                lv_station.showNoDataBackGround(true);
            }
        }
    }
}
