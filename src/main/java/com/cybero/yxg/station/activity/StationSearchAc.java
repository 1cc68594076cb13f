/*
 * Searches stations by name and shows the results in a pull-to-refresh list that loads them page
 * by page from an offset. Tapping search checks the text and starts an automatic refresh. The
 * refresh handler resets the offset and requests the first page, while pulling up requests the
 * next page from the current offset. Each successful response goes to updateStaLv, which replaces
 * or appends rows and decides whether pulling up stays enabled; only after that is the offset
 * advanced by the rows received. Tapping a row hands its position to the adapter, which marks it
 * selected and opens the detail screen.
 */
package com.cybero.yxg.station.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.cybero.yxg.start.activity.BaseAc;
import com.cybero.yxg.station.bean.ResStationListItemBean;
import com.cybero.yxg.util.dialog.DialogForToast;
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
 * 搜索界面
 * <p>
 * 搜索条件为场站名称
 */

@EActivity(R.layout.station_ac_search)
public class StationSearchAc extends BaseAc {
    /**
     * http请求限制数据长度
     */
    private final static int REQ_LIMIT = 20;

    /**
     * iv_left 返回按钮
     */
    @ViewById
    protected ImageView iv_left;

    /**
     * tv_center 标题
     */
    @ViewById
    protected TextView tv_center;

    /**
     * et_key 搜索内容输入框
     */
    @ViewById
    protected EditText et_key;

    /**
     * bt_search 搜索按钮
     */
    @ViewById
    protected Button bt_search;

    /**
     * ptr_station PtrClassicFrameLayout 场站列表下拉框
     */
    @ViewById
    protected PtrClassicFrameLayout ptr_station;

    /**
     * lv_station 场站列表
     */
    @ViewById
    protected BLankHNodataFViewListView lv_station;

    /**
     * StationSearchAdapter  站列表适配器
     */
    private StationSearchAdapter stationListAdapter;



    /**
     * 分页请求的起始位置，即已加载的条数
     */
    private int reqStationFirst = 0;

    /**
     * 搜索文本
     */
    private String searchText = "";

    private DialogForToast dialogForToast;


    /**
     * Runs once the views are bound. The adapter starts with an empty list so that updateStaLv can
     * later replace or extend it.
     */
    @AfterViews
    protected void init() {
        iv_left.setVisibility(View.VISIBLE);
        tv_center.setText("场站搜索");

        et_key.setHint("请输入场站名称");

        ptr_station.setPtrHandler(ptrStationHandler2);
        stationListAdapter = new StationSearchAdapter(mActivity, new ArrayList<ResStationListItemBean>());
        lv_station.setAdapter(stationListAdapter);

        dialogForToast = new DialogForToast(this);
    }

    /**
     * Sends the stored searchText with first set to the number of rows already loaded and limit
     * set to REQ_LIMIT; for example, after two full pages first is 40.
     */
    private void netToGetStaList() {
        Map<String, Object> map = new HashMap<>();
        map.put("first", reqStationFirst);
        map.put("limit", REQ_LIMIT);
        map.put("stationName", searchText);
        HttpReq.build(mActivity)
                .setHttpMode(2)
                .setUrl("https://api.station-service.example:8889/yxg/stations")
                .setParamMap(map)
                .setHttpReqCallBack(new HttpReqCallBack<ArrayList<ResStationListItemBean>>(
                        new TypeToken<ResBaseBean<ArrayList<ResStationListItemBean>>>() {
                        }) {
                    @Override
                    public void succeed(ArrayList<ResStationListItemBean> dataList) {
                        // updateStaLv must run before the offset grows, because it reads
                        // reqStationFirst == 0 to choose between replacing and appending.
                        updateStaLv(dataList);
                        reqStationFirst += dataList.size();
                    }
                })
                .startRequest();
    }

    private void updateStaLv(ArrayList<ResStationListItemBean> data) {
        if (reqStationFirst == 0) {
            stationListAdapter.updateData(data);
        } else {
            stationListAdapter.addData(data);
        }
        // A page shorter than REQ_LIMIT means no rows remain, so only pull-down refresh is
        // allowed; for example, a second page of 7 rows disables pull-up and leaves the offset at
        // 27.
        if (data == null || data.size() < REQ_LIMIT) {
            ptr_station.setMode(PtrFrameLayout.Mode.REFRESH);
            // An empty first page shows the blank background; otherwise the no-data footer marks
            // the end below the loaded rows.
            if ((data == null || data.size() <= 0) && reqStationFirst == 0) {
                lv_station.showNoDataBackGround(true);
                lv_station.showNoDataFooter(false);
            } else {
                lv_station.showNoDataBackGround(false);
                lv_station.showNoDataFooter(true);
            }
        } else {
            // A full page of 20 keeps pull-up enabled, since more rows may follow.
            ptr_station.setMode(PtrFrameLayout.Mode.BOTH);
            lv_station.showNoDataFooter(false);
            lv_station.showNoDataBackGround(false);

        }
    }


    @Click({R.id.iv_left, R.id.bt_search})
    protected void click(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_search:
                // autoRefresh goes through onRefreshBegin, so every new search starts again from
                // offset 0.
                if (checkText(et_key.getText().toString())) {
                    ptr_station.autoRefresh();
                }
                break;
        }
    }

    // 点击列表中的场站
    @ItemClick(R.id.lv_station)
    protected void myListItemPositionClicked(int position) {
        stationListAdapter.selectAndJump(position);
    }

    /**
     * Returns false and shows the prompt for null or empty text; otherwise it stores the text for
     * every later request, including load-more.
     */
    private boolean checkText(String searchString) {
        if (TextUtils.isEmpty(searchString)) {
            dialogForToast.setMsg("请输入搜索内容");
            dialogForToast.show();
            return false;
        } else {
            searchText = searchString;
            return true;
        }
    }


    PtrDefaultHandler2 ptrStationHandler2 = new PtrDefaultHandler2() {
        /**
         * onLoadMoreBegin 上拉加载更多
         */
        @Override
        public void onLoadMoreBegin(PtrFrameLayout frame) {
            // Rechecks the stored text, so pulling before any search only shows the prompt.
            // refreshComplete is called right after the request is issued, not in succeed, so the
            // indicator closes without waiting for the response.
            if (checkText(searchText)) {
                netToGetStaList();
            }
            ptr_station.refreshComplete();
        }

        /**
         * onRefreshBegin 下拉刷新数据
         */
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // Resetting the offset first makes the request ask for the first page and makes
            // updateStaLv replace the list instead of appending to it.
            reqStationFirst = 0;
            if (checkText(searchText)) {
                netToGetStaList();
            }
            ptr_station.refreshComplete();
        }
    };

    /**
     * Starts StationSearchAc_, the subclass that binds the views and listeners before init runs.
     */
    public static void launchAc(Activity activity) {
        Intent intent = new Intent(activity, StationSearchAc_.class);
        activity.startActivity(intent);
    }
}
