/*
 * Single-choice station picker for task creation. It lists stations near the device, pages through
 * them with pull-to-refresh and load-more, and returns the tapped one to TaskCreatAc. init marks
 * any station passed in by launch as selected and starts GaoDeLocationUtil. The first list request
 * is made from the location callback rather than from init, so it carries real coordinates.
 * Search, refresh and load-more all go through netToGetStation, and updateStaLv reads first before
 * the answer's row count is added to it. onDestroy detaches the location helper from the screen.
 */
package com.cybero.yxg.task.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.cybero.yxg.start.activity.BaseAc;
import com.cybero.yxg.task.bean.ResCreatTaskStationItemBean;
import com.cybero.yxg.util.location.GaoDeLocationUtil;
import com.cybero.yxg.util.net.HttpReq;
import com.cybero.yxg.util.net.HttpReqCallBack;
import com.cybero.yxg.util.net.ResBaseBean;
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
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

/**
 * Description:创建流程中返回找场站activity---添加或编辑 := 故障信息
 */
@EActivity(R.layout.station_ac_search)
public class TaskCreatStationAc extends BaseAc {

    @ViewById
    protected ImageView iv_left;
    @ViewById
    protected TextView tv_center;
    @ViewById
    protected EditText et_key;
    @ViewById
    protected Button bt_search;
    @ViewById
    protected PtrClassicFrameLayout ptr_station;
    @ViewById
    protected BLankHNodataFViewListView lv_station;

    private TaskCreatStationLvAdapter adapter;
    private String keyStr;

    @AfterViews
    protected void init() {
        tv_center.setText("选择场站");
        iv_left.setVisibility(View.VISIBLE);
        adapter = new TaskCreatStationLvAdapter(this);
        lv_station.setAdapter(adapter);
        try {
            // Missing or unreadable extras leave stationItemBean null, which is the case when
            // launch got no item.
            stationItemBean = (ResCreatTaskStationItemBean) getIntent().getExtras().get("stationItemBean");
        } catch (Exception e) {
        }
        ptr_station.setPtrHandler(ptrDefaultHandler2);
        et_key.setHint("场站名称");
        if (stationItemBean != null) {
            // Marks the previously chosen station by its id.
            adapter.setSelect(stationItemBean.saleStationId);
        }

        gaoDeLocationUtil = GaoDeLocationUtil.build(this);
        gaoDeLocationUtil.setLocationCallBack(new GaoDeLocationUtil.LocationCallBack() {
            @Override
            public void callBack(GaoDeLocationUtil.LocationBean locationBean) {
                // lat and lon hold 0 until this callback runs.
                lat = locationBean.lat;
                lon = locationBean.lon;

                // Each callback stores the coordinates and requests the list with an empty name at
                // the current first.
                netToGetStation("");
            }
        });
        // Started after the callback is set, so the callback is in place when a result arrives.
        gaoDeLocationUtil.start();
    }

    GaoDeLocationUtil gaoDeLocationUtil;
    /**
     * Page size, and the row count from which a page counts as full and load-more is enabled.
     */
    private static final int LIMIT = 20;
    /**
     * Offset of the next page: reset by search and refresh, and raised by each answer's row count.
     */
    private int first = 0;
    private int orgId;
    private double lat = 0;
    private double lon = 0;
    private ResCreatTaskStationItemBean stationItemBean;

    PtrDefaultHandler2 ptrDefaultHandler2 = new PtrDefaultHandler2() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            first = 0;
            // Reuses the last keyword; keyStr stays null until a search is made.
            netToGetStation(keyStr);
        }

        @Override
        public void onLoadMoreBegin(PtrFrameLayout frame) {
            // Keeps first unchanged, so the rows after those already shown are requested.
            netToGetStation(keyStr);
        }
    };

    @ItemClick(R.id.lv_station)
    protected void onItemClick(ResCreatTaskStationItemBean itemBean) {
        if (itemBean == null) return;
        // A tap picks one station at once and hands it to TaskCreatAc, with no separate submit
        // step.
        TaskCreatAc.setResultStation(TaskCreatStationAc.this, itemBean);
    }

    @Click({R.id.iv_left, R.id.bt_search})
    protected void onclick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_search:
                first = 0;
                // Drops the station that was received from launch.
                stationItemBean = null;
                keyStr = et_key.getText().toString();
                netToGetStation(keyStr);
                break;
        }
    }

    private void netToGetStation(String stationName) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("lat", lat);
        // The server key is lng, and it is filled from lon.
        paramMap.put("lng", lon);
        paramMap.put("first", first);
        paramMap.put("limit", LIMIT);
        paramMap.put("stationName", stationName);
        HttpReq.build(this)
                .setHttpMode(2)
                .setUrl("https://yxg.example:8889/yxg/list/stations")
                .setParamMap(paramMap)
                .setHttpReqCallBack(new HttpReqCallBack<ArrayList<ResCreatTaskStationItemBean>>(new TypeToken<ResBaseBean<ArrayList<ResCreatTaskStationItemBean>>>() {
                }) {
                    @Override
                    public void succeed(ArrayList<ResCreatTaskStationItemBean> resCreatTaskStationItemBeans) {
                        // The pull indicator closes when the answer arrives.
                        ptr_station.refreshComplete();
                        updateStaLv(resCreatTaskStationItemBeans);
                        // Added after updateStaLv has used first == 0 to decide between replacing
                        // and appending. A null answer adds 0.
                        first += resCreatTaskStationItemBeans == null ? 0 : resCreatTaskStationItemBeans.size();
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
                })
                .startRequest();
    }

    private void updateStaLv(ArrayList<ResCreatTaskStationItemBean> resCreatTaskStationItemBeans) {
        // Example: a search sets first to 0 and 12 rows come back, so the list is replaced, the
        // mode becomes REFRESH with the end footer, and first becomes 12. No rows at first 0 shows
        // the empty background instead.
        if (first == 0) {
            adapter.updateData(resCreatTaskStationItemBeans);
        } else {
            adapter.addData(resCreatTaskStationItemBeans);
        }
        // A full page of LIMIT rows enables load-more through Mode.BOTH and hides both no-data
        // views.
        if (resCreatTaskStationItemBeans != null && resCreatTaskStationItemBeans.size() >= LIMIT) {
            ptr_station.setMode(PtrFrameLayout.Mode.BOTH);
            lv_station.showNoDataFooter(false);
            lv_station.showNoDataBackGround(false);
        } else {
            ptr_station.setMode(PtrFrameLayout.Mode.REFRESH);
            if ((resCreatTaskStationItemBeans != null && resCreatTaskStationItemBeans.size() > 0) || first != 0) {
                lv_station.showNoDataBackGround(false);
                lv_station.showNoDataFooter(true);
            } else {
                lv_station.showNoDataBackGround(true);
                lv_station.showNoDataFooter(false);
            }
        }
    }

    public static void launch(Activity activity, int requestCode, ResCreatTaskStationItemBean item) {
        Intent intent = new Intent(activity, TaskCreatStationAc_.class);
        // The station extra is put only for a non-null item.
        if (item != null) {
            intent.putExtra("stationItemBean", item);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the activity and both callbacks from the location helper once the screen is
        // destroyed.
        if (gaoDeLocationUtil != null) {
            gaoDeLocationUtil.clearActivity();
            gaoDeLocationUtil.setLocationListener(null);
            gaoDeLocationUtil.setLocationCallBack(null);

        }
    }
}
