/*
 * Screen listing the user's stations page by page, REQ_LIMIT rows at a time, with pull-down
 * refresh and pull-up load-more. The offset first is shared state: a pull-down, or an add or edit
 * event from EventBus, resets it to 0, then netToGetStation sends it with the limit. On success
 * updateStaLv replaces or appends the rows, and first grows by the number returned. Tapping a row
 * opens MyStationDetailAc in mode 0 with the item, and the submit button opens it in mode 1 with
 * no item.
 */
package com.cybero.yxg.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.cybero.yxg.my.bean.ResServiceStationItem;
import com.cybero.yxg.start.activity.BaseAc;
import com.cybero.yxg.start.bean.EventBean;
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
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EActivity(R.layout.my_customer_service_ac)
public class MyCustomerServiceAc extends BaseAc {

    @ViewById
    protected ImageView iv_left;
    @ViewById
    protected TextView tv_center;
    @ViewById
    protected TextView tv_submit;

    @ViewById
    protected PtrClassicFrameLayout ptr_station;
    @ViewById
    protected BLankHNodataFViewListView lv_station;

    private MyCustomerServiceStationAdapter adapter;

    /**
     * Offset of the next page to request, equal to the number of rows received since the last
     * reset to 0.
     */
    private int first = 0;
    private static final int REQ_LIMIT = 20;

    @AfterViews
    protected void init() {
        tv_center.setText("已添加场站列表");
        iv_left.setVisibility(View.VISIBLE);

        EventBus.getDefault().register(this);

        adapter = new MyCustomerServiceStationAdapter(this);
        lv_station.setAdapter(adapter);
        ptr_station.setPtrHandler(ptrDefaultHandler2);
        netToGetStation();
    }

    @ItemClick(R.id.lv_station)
    protected void onItemClick(ResServiceStationItem item) {
        if (item == null || adapter == null) return;

        MyStationDetailAc.launch(this, 0, item);
    }

    @Click({R.id.iv_left, R.id.tv_submit})
    protected void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_submit:
                MyStationDetailAc.launch(this, 1, null);
                break;
        }
    }

    /**
     * @Title: netToGetStation
     * @Description: 获取场站列表
     * @return void 返回类型
     */
    private void netToGetStation() {

        Map<String, Object> map = new HashMap<>();
        map.put("first", first);
        map.put("limit", REQ_LIMIT);

        HttpReq
                .build(this)
                .setHttpMode(2)
                .setUrl("https://api.example:8889/yxg/stations/own").setParamMap(map)
                .setHttpReqCallBack(new HttpReqCallBack<ArrayList<ResServiceStationItem>>(new TypeToken<ResBaseBean<ArrayList<ResServiceStationItem>>>() {
                }) {
                    @Override
                    public void succeed(ArrayList<ResServiceStationItem> result) {
                        // updateStaLv must run before first grows, because it reads first == 0 to
                        // tell a first page from a later one. Example: with first at 0 and 20 rows
                        // returned, the list is replaced, then first becomes 20 and the next
                        // load-more asks for first 20.
                        updateStaLv(result);
                        if (result != null) {
                            first += result.size();
                        }
                        // The pull indicator closes when the answer arrives.
                        ptr_station.refreshComplete();
                    }

                    @Override
                    public void onUnSucceed(int code, String msg) {
                        ptr_station.refreshComplete();
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        ptr_station.refreshComplete();
                    }
                }).startRequest();

    }

    private void updateStaLv(ArrayList<ResServiceStationItem> stations) {

        if (first == 0) {
            adapter.updateData(stations);
        } else {
            adapter.addData(stations);
        }

        // A full page (20 or more rows) means more may follow, so load-more is enabled; a short
        // page leaves only pull-down refresh.
        if (stations != null && stations.size() >= REQ_LIMIT) {
            ptr_station.setMode(PtrFrameLayout.Mode.BOTH);
            lv_station.showNoDataFooter(false);
            lv_station.showNoDataBackGround(false);
        } else {
            ptr_station.setMode(PtrFrameLayout.Mode.REFRESH);
            // A short page after earlier pages, or a non-empty first page, shows the end-of-list
            // footer; an empty or null first page shows the empty background. Example: first at 20
            // with 5 rows returned gives the footer, and first at 0 with 0 rows gives the
            // background.
            if ((stations != null && stations.size() > 0) || first != 0) {
                lv_station.showNoDataBackGround(false);
                lv_station.showNoDataFooter(true);
            } else {
                lv_station.showNoDataBackGround(true);
                lv_station.showNoDataFooter(false);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }


    /**
     * 更新场站列表
     *
     * @param event
     */
    @Subscribe
    public void event(EventBean event) {

        // An added and an edited station both reload from the first page, as a pull down does.
        if (event.eventTag == EventBean.ADD_MY_CUSTOMER_STATION_SUCCESS) {
            first = 0;
            netToGetStation();
        } else if (event.eventTag == EventBean.EDIT_MY_CUSTOMER_STATION_SUCCESS) {
            first = 0;
            netToGetStation();
        }
    }


    /**
     * Load-more keeps first so the next page follows the rows already shown; refresh resets it to
     * reload from the top.
     */
    PtrDefaultHandler2 ptrDefaultHandler2 = new PtrDefaultHandler2() {
        @Override
        public void onLoadMoreBegin(PtrFrameLayout frame) {
            netToGetStation();
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            first = 0;
            netToGetStation();
        }
    };


    /**
     * Starts MyCustomerServiceAc_, the subclass that binds the views and calls init(); nothing in
     * this class itself runs init().
     */
    public static void launch(Activity context) {
        Intent it = new Intent(context, MyCustomerServiceAc_.class);
        context.startActivity(it);
    }
}
