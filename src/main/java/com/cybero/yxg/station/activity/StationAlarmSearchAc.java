/*
 * Searches a station's devices by number or name in pages of 20 and lets the user pick one to open
 * its alarm list. The search button stores the query through checkText and calls autoRefresh,
 * which starts onRefreshBegin; that resets the offset and calls netToGetAlrmList. Load-more sends
 * the stored query and the current offset. Each response goes to updateStaLv, which replaces or
 * appends rows and sets the pull mode and empty-state views, and only afterwards is the offset
 * advanced. A row tap hands its position to the adapter's selectAndJump.
 */
package com.cybero.yxg.station.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.cybero.yxg.start.activity.BaseAc;
import com.cybero.yxg.station.bean.ResStationAlarmItemBean;
import com.cybero.yxg.station.bean.ResStationAlarmSearchItemBean;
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
 * 告警搜索界面
 */
@EActivity(R.layout.station_ac_search)
public class StationAlarmSearchAc extends BaseAc {

    /**
     * These view fields are injected by StationAlarmSearchAc_ in onViewChanged before init runs;
     * they are null until then.
     */
    @ViewById
    protected Button bt_search;
    @ViewById
    protected ImageView iv_left;
    @ViewById
    protected BLankHNodataFViewListView lv_station;
    @ViewById
    protected PtrClassicFrameLayout ptr_station;
    @ViewById
    protected TextView tv_center;
    @ViewById
    protected EditText et_key;

    private ArrayList<ResStationAlarmItemBean> data= new ArrayList<>();

    private StationAlarmSearchAdapter alarmSearchAdapter;
    /**
     * Offset of the next page. It is 0 before the first response of a search, which makes that
     * response replace the rows.
     */
    private int reqStationFirst = 0;
    private static final int REQ_LIMIT = 20;
    /**
     * Last accepted non-empty query; it is only assigned in checkText.
     */
    private String searchText ="";
    private int mStationID ;
    private String mStationName ;
    /**
     * Not used on this screen; it is passed through the adapter to the alarm list screen.
     */
    private int mListType ;
    private DialogForToast dialogForToast;

    /**
     * Starts the generated subclass, which injects the views; the three bundle keys must match
     * those read in init.
     */
    public static void launchActivity(Activity activity,int stationId,String stationName,int listType){

        Intent intent = new Intent(activity,StationAlarmSearchAc_.class);
        Bundle bundle = new Bundle();
        bundle.putString("stationName",stationName);
        bundle.putInt("stationId",stationId);
        bundle.putInt("listType",listType);

        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @AfterViews
    protected void init() {

        // Expects the extras that launchActivity puts; Bundle.getInt returns 0 for a missing key.
        Bundle bundle = getIntent().getExtras();
        mStationID = bundle.getInt("stationId");
        mStationName = bundle.getString("stationName");
        mListType = bundle.getInt("listType");
        tv_center.setTextSize(16);
        tv_center.setText("告警搜索-"+mStationName);

        et_key.setHint("请输入告警设备编号或名称");
        iv_left.setVisibility(View.VISIBLE);

        // The adapter starts empty; rows arrive only after an accepted search.
        alarmSearchAdapter = new StationAlarmSearchAdapter(mActivity,new ArrayList<ResStationAlarmSearchItemBean>(),mStationID,mListType);
        lv_station.setAdapter(alarmSearchAdapter);

        ptr_station.setPtrHandler(ptrDefaultHandler2);

        dialogForToast = new DialogForToast(this);
    }

    //刷新相关
    PtrDefaultHandler2 ptrDefaultHandler2 = new PtrDefaultHandler2() {
        // Paging reuses the last accepted searchText, not the current edit text. refreshComplete
        // runs when the response arrives, or at once when no request is sent.
        @Override
        public void onLoadMoreBegin(PtrFrameLayout frame) {

            // Before any accepted search searchText is empty, so pulling shows the prompt dialog
            // instead of sending a request.
            if(checkText(searchText))netToGetAlrmList();
            else ptr_station.refreshComplete();
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // A reset to 0 makes the next response replace the rows instead of appending them.
            reqStationFirst=0;
            if(checkText(searchText))netToGetAlrmList();
            else ptr_station.refreshComplete();
        }
    };

    private void netToGetAlrmList(){

        Map<String, Object> map = new HashMap<>();
        // The page is requested as offset first and size limit, filtered by nameOrNo within the
        // station.
        map.put("first",reqStationFirst);
        map.put("limit",REQ_LIMIT);
        map.put("stationId",mStationID);
        map.put("nameOrNo",searchText);

        HttpReq.build(mActivity)
                .setHttpMode(2)
                .setUrl("https://api.backend.example:8889/yxg/stations/piles")
                .setParamMap(map)
                .setHttpReqCallBack(new HttpReqCallBack<ArrayList<ResStationAlarmSearchItemBean>>(new TypeToken<ResBaseBean<ArrayList<ResStationAlarmSearchItemBean>>>() {
                }) {
                    @Override
                    public void succeed(ArrayList<ResStationAlarmSearchItemBean> data) {
                        // Every outcome (success, failure, unsuccessful result) ends the pull
                        // indicator, so it never stays spinning after a response.
                        ptr_station.refreshComplete();

                        // updateStaLv must run before the offset grows, since it reads
                        // reqStationFirst to choose replace or append. Example: page 1 has 20
                        // items → replace, offset 20; page 2 has 5 → append, offset 25.
                        updateStaLv(data);
                        reqStationFirst += data == null ? 0 : data.size();
                    }

                    @Override
                    public void onFailure(String message) {
                        ptr_station.refreshComplete();
                        super.onFailure(message);
                    }

                    @Override
                    public void onUnSucceed(int errorCode, String errorMsg) {
                        ptr_station.refreshComplete();
                        super.onUnSucceed(errorCode, errorMsg);
                    }
                }).startRequest();
    }

    private void updateStaLv(ArrayList<ResStationAlarmSearchItemBean> data) {

        if (reqStationFirst == 0) {
            alarmSearchAdapter.updateData(data);
        } else {
            alarmSearchAdapter.addData(data);
        }

        // A full page of 20 or more enables load-more (BOTH); a shorter page leaves only
        // pull-to-refresh.
        if (data != null && data.size() >= REQ_LIMIT) {
            ptr_station.setMode(PtrFrameLayout.Mode.BOTH);
            lv_station.showNoDataFooter(false);
            lv_station.showNoDataBackGround(false);
        } else {
            ptr_station.setMode(PtrFrameLayout.Mode.REFRESH);
            // reqStationFirst still holds the offset from before this page. The footer shows when
            // rows exist on screen; the empty background shows only when a first page came back
            // empty or null.
            if (data != null && data.size() > 0||reqStationFirst!=0) {
                lv_station.showNoDataFooter(true);
                lv_station.showNoDataBackGround(false);
            }else {
                lv_station.showNoDataBackGround(true);
                lv_station.showNoDataFooter(false);
            }
        }
    }


    /**
     * An empty query shows the prompt and returns false, leaving the previous searchText
     * unchanged.
     */
    private boolean checkText(String searchText){

        if(TextUtils.isEmpty(searchText)){

            dialogForToast.setMsg("请输入搜索内容");
            dialogForToast.show();
            return false;
        }else{
            this.searchText = searchText;
        }
        return true;
    }


    @ItemClick(R.id.lv_station)
    protected void myListItemPositionClicked(int position) {
        // The list position is passed unchanged; the adapter ignores indexes outside its data.
        alarmSearchAdapter.selectAndJump(position);
    }

    @Click(value = {R.id.iv_left, R.id.bt_search})
    protected void click(final View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_search:
                // The text is checked and stored here, and autoRefresh leads to onRefreshBegin,
                // which checks the stored text again before requesting.
                if(checkText(et_key.getText().toString()))
                    ptr_station.autoRefresh();
                break;

        }
    }

}
