/*
 * Lets the user pick one or more faulty charging piles of a station from a server list, with
 * pull-to-refresh and load-more paging, and hands the chosen set back to TaskCreatAc. launch
 * passes the station id and any earlier selection. init reads them, preselects those piles in the
 * adapter and asks for the first page with an empty keyword. Every request goes through
 * netToGetPiles, whose answer updateStaLv shows before first is raised by the number of rows
 * received, so first stays the offset of the next page. Search and refresh set first to 0
 * beforehand, which makes the next answer replace the list instead of appending to it.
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
import com.cybero.yxg.task.bean.ResCreatTaskPileItemBean;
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
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

/**
 * Description:创建流程中返回找桩activity
 */
@EActivity(R.layout.task_creat_ac_pile_search)
public class TaskCreatPileAc extends BaseAc {

    /**
     * Page size sent as limit. A page with at least this many rows is taken to mean more may
     * follow, which turns load-more on.
     */
    private static final int REQ_LIMIT = 20;
    @ViewById
    protected ImageView iv_left;
    @ViewById
    protected TextView tv_center;
    @ViewById
    protected TextView tv_submit;
    @ViewById
    protected EditText et_key;
    @ViewById
    protected Button bt_search;
    @ViewById
    protected PtrClassicFrameLayout ptr_pile;
    @ViewById
    protected BLankHNodataFViewListView lv_station;

    private TaskCreatPileLvAdapter adapter;
    private String keyStr;

    @AfterViews
    protected void init() {
        tv_center.setText("故障桩");
        iv_left.setVisibility(View.VISIBLE);
        adapter = new TaskCreatPileLvAdapter(this);
        lv_station.setAdapter(adapter);
        // launch leaves a negative station id out, so a missing extra reads as -1.
        stationId = getIntent().getIntExtra("stationId", -1);
        try {
            // Any failure reading this extra is swallowed and leaves piles null, so the screen
            // then starts with nothing selected.
            piles = (ArrayList<ResCreatTaskPileItemBean>) getIntent().getExtras().get("pileList");
        } catch (Exception e) {
        }
        ptr_pile.setPtrHandler(ptrDefaultHandler2);
        et_key.setHint("搜索桩号或出厂编号");
        if (piles != null) {
            // The adapter keeps this very list, so later toggles change it and tv_submit returns
            // it with those changes.
            adapter.setSelectList(piles);
        }

        netToGetPiles("");
    }

    private List<ResCreatTaskPileItemBean> selectList = new ArrayList<>();
    private int stationId;
    /**
     * Offset of the next page: reset to 0 by search and refresh, and raised by the row count of
     * each successful answer.
     */
    private int first = 0;
    private ArrayList<ResCreatTaskPileItemBean> piles;

    PtrDefaultHandler2 ptrDefaultHandler2 = new PtrDefaultHandler2() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            first = 0;
            // Reuses the last searched keyword, so a refresh keeps the current filter.
            netToGetPiles(keyStr);
        }

        @Override
        public void onLoadMoreBegin(PtrFrameLayout frame) {
            // first is not reset here, so the request asks for the rows after those already shown.
            netToGetPiles(keyStr);
        }
    };

    @ItemClick(R.id.lv_station)
    protected void onItemClick(ResCreatTaskPileItemBean itemBean) {
        if (itemBean == null || adapter == null) return;
        // Toggles the pile in or out of the selection; the shown rows stay and only the check
        // marks change.
        adapter.changeSelectItem(itemBean);
    }

    @Click({R.id.iv_left, R.id.bt_search, R.id.tv_submit})
    protected void onclick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_search:
                first = 0;
                // The keyword is stored so that refresh and load-more keep filtering by it.
                keyStr = et_key.getText().toString();
                netToGetPiles(keyStr);
                break;

            case R.id.tv_submit:
                // Passes the adapter's current selection, in the order the piles were picked, to
                // TaskCreatAc.
                TaskCreatAc.setResultPiles(this, adapter.getSelectList());
                break;
        }
    }

    private void netToGetPiles(String pileNameOrNo) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("first", first);
        paramMap.put("limit", REQ_LIMIT);
        paramMap.put("saleStationId", stationId);
        paramMap.put("pileNameOrNo", pileNameOrNo);
        HttpReq.build(this)
                .setHttpMode(2)
                .setUrl("https://yxg.example:8889/yxg/list/piles")
                .setParamMap(paramMap)
                .setHttpReqCallBack(new HttpReqCallBack<ArrayList<ResCreatTaskPileItemBean>>(new TypeToken<ResBaseBean<ArrayList<ResCreatTaskPileItemBean>>>() {
                }) {
                    @Override
                    public void succeed(ArrayList<ResCreatTaskPileItemBean> resCreatTaskPileItemBeans) {
                        // The pull indicator closes when the answer arrives.
                        ptr_pile.refreshComplete();
                        updateStaLv(resCreatTaskPileItemBeans);
                        // Raised only after updateStaLv, which reads first == 0 to know the answer
                        // is a new first page. A null answer adds 0.
                        first += resCreatTaskPileItemBeans == null ? 0 : resCreatTaskPileItemBeans.size();
                    }

                    @Override
                    public void onUnSucceed(int code, String msg) {
                        ptr_pile.refreshComplete();
                    }

                    @Override
                    public void onFailure(String msg) {
                        ptr_pile.refreshComplete();
                        // Only a failure passes the message on to the base callback; an
                        // unsucceeded answer just closes the indicator.
                        super.onFailure(msg);
                    }
                })
                .startRequest();
    }

    private void updateStaLv(ArrayList<ResCreatTaskPileItemBean> resCreatTaskPileItemBeans) {
        // Example: with first at 0, 20 returned rows replace the list, set Mode.BOTH, and first
        // then becomes 20. A load-more then sends first 20; if 7 rows come back they are appended,
        // the mode drops to REFRESH, the no-data footer shows and first becomes 27.
        if (first == 0) {
            adapter.updateData(resCreatTaskPileItemBeans);
        } else {
            adapter.addData(resCreatTaskPileItemBeans);
        }
        if (resCreatTaskPileItemBeans != null && resCreatTaskPileItemBeans.size() >= REQ_LIMIT) {
            ptr_pile.setMode(PtrFrameLayout.Mode.BOTH);
            lv_station.showNoDataFooter(false);
            lv_station.showNoDataBackGround(false);
        } else {
            ptr_pile.setMode(PtrFrameLayout.Mode.REFRESH);
            // A short page after earlier rows shows the end footer, while an empty first page
            // shows the empty background instead.
            if ((resCreatTaskPileItemBeans != null && resCreatTaskPileItemBeans.size() > 0) || first != 0) {
                lv_station.showNoDataBackGround(false);
                lv_station.showNoDataFooter(true);
            } else {
                lv_station.showNoDataBackGround(true);
                lv_station.showNoDataFooter(false);
            }
        }
    }

    public static void launch(Activity activity, int requestCode, int stationId, ArrayList<ResCreatTaskPileItemBean> piles) {
        // Targets the subclass TaskCreatPileAc_, which binds the views and runs init.
        Intent intent = new Intent(activity, TaskCreatPileAc_.class);
        if (stationId >= 0) {
            intent.putExtra("stationId", stationId);
        }
        // pileList is put even when null, so the earlier selection always travels through the
        // intent.
        intent.putExtra("pileList", piles);
        activity.startActivityForResult(intent, requestCode);
    }

}
