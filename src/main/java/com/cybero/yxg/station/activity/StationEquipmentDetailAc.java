/*
 * Shows the piles of one station, passed in as a serialized extra, in a paged list with
 * pull-to-refresh and load-more. On startup the list refreshes by itself, which fetches the first
 * page. Every page request shares the offset in reqStationFirst, and the mode of the pull layout
 * decides whether load-more is offered. Tapping a row asks the adapter's listener to fetch that
 * pile's gun detail, which is then handed back to the adapter.
 */
package com.cybero.yxg.station.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.cybero.yxg.start.activity.BaseAc;
import com.cybero.yxg.station.bean.ResStationListItemBean;
import com.cybero.yxg.station.bean.ResStationPilesListBottomItemBean;
import com.cybero.yxg.station.bean.ResStationPilesListItemBean;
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
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.station_equipment_detail_ac)
public class StationEquipmentDetailAc extends BaseAc {

    @ViewById
    protected ImageView iv_left;

    @ViewById
    protected TextView tv_center;

    @ViewById
    protected PtrClassicFrameLayout ptr_equipment;

    @ViewById
    protected BLankHNodataFViewListView lv_equipment_station;

    private StationEquipmentListAdapter equipmentListAdapter;

    /**
     * Offset of the next page to request. It is reset to REQ_FIRST on refresh and advanced by the
     * size of each successful page: two full pages move it 0 → 20 → 40.
     */
    private int reqStationFirst=REQ_FIRST;
    private static final int REQ_FIRST=0;
    private static final int REQ_LIMIT=20;

    private ResStationListItemBean resStationBean;
    private DialogForToast dialogForToast;

    @AfterViews
    protected void init(){
        Intent intent=getIntent();
        // The station bean is required. Without it the activity finishes and returns at once, so
        // the later reads of resStationBean never see null.
        if (intent!=null&&intent.getExtras()!=null&&intent.getExtras().containsKey("ResStationListItemBean")){
            resStationBean= (ResStationListItemBean) intent.getSerializableExtra("ResStationListItemBean");
        }else {
            finish();
            return;
        }

        iv_left.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(resStationBean.stationName)){
            tv_center.setText("-");
        }else{
            tv_center.setText(resStationBean.stationName);
        }

        // The adapter starts empty and is filled only by updateEquipmentList. gunDetailLisener is
        // a field initializer, so it is already set when init runs.
        equipmentListAdapter=new StationEquipmentListAdapter(mActivity,new ArrayList<ResStationPilesListItemBean>(),lv_equipment_station,gunDetailLisener);
        lv_equipment_station.setAdapter(equipmentListAdapter);
        dialogForToast=new DialogForToast(mActivity);

        ptr_equipment.setPtrHandler(ptrEquipmentHandler);
        // Only pull-down is allowed until a full page arrives. autoRefresh then triggers
        // onRefreshBegin, which loads the first page.
        ptr_equipment.setMode(PtrFrameLayout.Mode.REFRESH);
        ptr_equipment.autoRefresh();
    }

    private StationEquipmentListAdapter.NeedToGetGunDetailLisener gunDetailLisener=new StationEquipmentListAdapter.NeedToGetGunDetailLisener() {
        @Override
        public void toGetGundetail(int position) {
            netToGetGunDetail(position);
        }
    };

    PtrDefaultHandler2 ptrEquipmentHandler=new PtrDefaultHandler2() {
        @Override
        public void onLoadMoreBegin(PtrFrameLayout frame) {
            // Load-more keeps the current offset, so it requests the page right after the rows
            // already shown.
            netToGetEquipmentList();
        }
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // Resetting the offset first makes updateEquipmentList replace the list rather than
            // append to it.
            reqStationFirst=REQ_FIRST;
            netToGetEquipmentList();
        }
    };

    @Click({R.id.iv_left})
    protected void click(View v){
        switch (v.getId()){
            case R.id.iv_left:
                finish();
                break;
        }
    }

    /**
     * Starts the subclass StationEquipmentDetailAc_ under the same extra key that init checks for.
     */
    public static void launchAc(Activity activity,ResStationListItemBean resStationListItemBean){
        Intent intent=new Intent(activity,StationEquipmentDetailAc_.class);
        intent.putExtra("ResStationListItemBean",resStationListItemBean);
        activity.startActivity(intent);
    }

    private void netToGetEquipmentList(){
        Map<String,Object> paramMap=new HashMap<>();
        paramMap.put("first",reqStationFirst);
        paramMap.put("limit",REQ_LIMIT);
        paramMap.put("stationId",resStationBean.stationId);

        HttpReq.build(mActivity)
                .setHttpMode(2)
                .setUrl("https://api.example:8889/yxg/monitors/piles")
                .setParamMap(paramMap)
                .setHttpReqCallBack(new HttpReqCallBack<ArrayList<ResStationPilesListItemBean>>(new TypeToken<ResBaseBean<ArrayList<ResStationPilesListItemBean>>>(){}) {
                    @Override
                    public void succeed(ArrayList<ResStationPilesListItemBean> pileList) {
                        ptr_equipment.refreshComplete();
                        updateEquipmentList(pileList);
                        // The offset is advanced only after updateEquipmentList has run, because
                        // that method compares reqStationFirst with REQ_FIRST to choose between
                        // replacing and appending. A null list adds 0.
                        reqStationFirst=reqStationFirst+(pileList==null?0:pileList.size());
                    }

                    @Override
                    public void normalToNet() {
                        // Clears the adapter's open row by passing -1.
                        equipmentListAdapter.setNeedOpenViewPosition(-1);
                    }

                    @Override
                    public void onUnSucceed(int code, String msg) {
                        // The offset is left unchanged, so the next refresh or load-more asks for
                        // the same page again.
                        ptr_equipment.refreshComplete();
                    }

                    @Override
                    public void onFailure(String resultStr) {
                        ptr_equipment.refreshComplete();
                        // A failure stops the indicator and shows the result string in a toast
                        // dialog.
                        dialogForToast.setMsg(resultStr);
                        dialogForToast.show();
                    }
                }).startRequest();
    }
    private void updateEquipmentList(ArrayList<ResStationPilesListItemBean> pilesListItemBeans){
        // A page shorter than REQ_LIMIT means there are no more rows, so load-more is switched
        // off. For example, 13 rows at offset 0 show the "no more" footer. An empty or null first
        // page shows the no-data background instead. A full page of 20 switches the mode to BOTH.
        if (pilesListItemBeans==null||pilesListItemBeans.size()<REQ_LIMIT){
            ptr_equipment.setMode(PtrFrameLayout.Mode.REFRESH);
            if ((pilesListItemBeans==null||pilesListItemBeans.size()<=0)&&reqStationFirst==REQ_FIRST){
                lv_equipment_station.showNoDataBackGround(true);//没有更多的数据时,显示没有数据的背景
                lv_equipment_station.showNoDataFooter(false);//有listView的没有更多数据的底部
            }else {
                lv_equipment_station.showNoDataFooter(true);//有listView的没有更多数据的底部
                lv_equipment_station.showNoDataBackGround(false);//没有更多的数据时,显示没有数据的背景
            }
        }else {
            ptr_equipment.setMode(PtrFrameLayout.Mode.BOTH);//有更多条目时,下拉可以更新,上拉可以加载更多
            lv_equipment_station.showBlankHead(true);//有listview头部的行间距
            lv_equipment_station.showNoDataFooter(false);//有listView的没有更多数据的底部
            lv_equipment_station.showNoDataBackGround(false);//没有更多的数据时,显示没有数据的背景
        }
        // This is still the offset from before the page was added (see succeed), so it is
        // REQ_FIRST only for the first page.
        if (reqStationFirst ==REQ_FIRST){//刷新第一页,刷新界面
            equipmentListAdapter.updateData(pilesListItemBeans);
        }else {//加载分页时,追加更多
            equipmentListAdapter.addData(pilesListItemBeans);
        }
    }
    private void netToGetGunDetail(final int position){
        // Looks up the row by its list position. Its pileAddr is sent as a parameter and its
        // pileId goes into the URL path.
        final ResStationPilesListItemBean resStationPilesListItemBean=equipmentListAdapter.getItem(position);
        Map<String,Object> paramMap=new HashMap<>();
        paramMap.put("pileAddr",resStationPilesListItemBean.pileAddr);
        HttpReq.build(mActivity)
                .setHttpMode(2)
                .setUrl("https://api.example:8889/yxg/monitors/piles/"+resStationPilesListItemBean.pileId)
                .setParamMap(paramMap)
                .setHttpReqCallBack(new HttpReqCallBack<ResStationPilesListBottomItemBean>(new TypeToken<ResBaseBean<ResStationPilesListBottomItemBean>>(){}) {
                    @Override
                    public void succeed(ResStationPilesListBottomItemBean resStationPilesListBottomItemBean) {
                        updatePiles(resStationPilesListBottomItemBean);
                    }

                    @Override
                    public void normalToNet() {
                        // Records which row asked for detail, so the adapter knows which view to
                        // open for the gun data.
                        equipmentListAdapter.setNeedOpenViewPosition(position);
                    }
                }).startRequest();
    }
    /**
     * Passes the fetched detail to the adapter unchanged.
     */
    private void updatePiles(ResStationPilesListBottomItemBean resStationPilesListBottomItemBean){
        equipmentListAdapter.updateGunData(resStationPilesListBottomItemBean);
    }
}
