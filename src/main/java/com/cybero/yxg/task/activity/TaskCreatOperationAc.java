/*
 * Screen for choosing an operator organisation from a searchable list that loads pages of LIMIT
 * rows from a remote endpoint. A tapped row goes to TaskCreatAc.setResultOrg. The offset first is
 * shared state: a search or pull-to-refresh resets it to 0 and replaces the list, while a
 * load-more raises it by LIMIT and appends. Each response sets the pull mode and enables load-more
 * only after a full page. A bean passed in the extras marks the row with the same orgId.
 */
package com.cybero.yxg.task.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.cybero.yxg.start.activity.BaseAc;
import com.cybero.yxg.task.bean.ResCreatTaskOperationItemBean;
import com.cybero.yxg.util.net.HttpReq;
import com.cybero.yxg.util.net.HttpReqCallBack;
import com.cybero.yxg.util.net.ResBaseBean;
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

@EActivity(R.layout.station_ac_search)
public class TaskCreatOperationAc extends BaseAc {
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
    protected ListView lv_station;

    private TaskCreatOperationLvAdapter adapter;

    /**
     * Offset of the page being requested. It stays a multiple of LIMIT because it only moves by
     * LIMIT or resets to 0.
     */
    private int first = 0;

    private static final int LIMIT = 20;

    /**
     * Keyword from the last search. It stays null until the search button is first pressed, so a
     * refresh or load-more before then sends a null orgName, while the first load in init sends an
     * empty one.
     */
    private String keyStr;

    private ResCreatTaskOperationItemBean operationItemBean;

    @AfterViews
    protected void init() {
        tv_center.setText("选择运营商");
        iv_left.setVisibility(View.VISIBLE);
        adapter = new TaskCreatOperationLvAdapter(this);
        lv_station.setAdapter(adapter);
        try {
            // launch adds this extra only for a non-null bean, so getExtras() can return null. The
            // resulting NullPointerException is swallowed, as is a wrong type, and the bean stays
            // null.
            operationItemBean = (ResCreatTaskOperationItemBean) getIntent().getExtras().get("operationItemBean");
        } catch (Exception e) {
        }
        ptr_station.setPtrHandler(ptrDefaultHandler2);
        et_key.setHint("运营商名称");
        if (operationItemBean!=null){
            // This is set before any data arrives, so the first bind already shows the mark.
            adapter.setSelect(operationItemBean.orgId);
        }
        netToGetOperation("");
    }

    @ItemClick(R.id.lv_station)
    protected void onItemClick(ResCreatTaskOperationItemBean bean) {
        if (bean == null) return;
        // The tapped bean goes, with this activity, to TaskCreatAc.setResultOrg. A null item is
        // ignored above.
        TaskCreatAc.setResultOrg(this, bean);
    }

    @Click({R.id.bt_search, R.id.iv_left})
    protected void onclick(View view) {
        switch (view.getId()) {
            case R.id.bt_search:
                // A new search starts again at offset 0, and its text becomes the keyword for
                // later refreshes and load-mores.
                first = 0;
                operationItemBean = null;
                keyStr = et_key.getText().toString();
                netToGetOperation(keyStr);
                break;
            case R.id.iv_left:
                finish();
                break;
        }
    }

    /**
     * A load-more that is refused or given up hands its page back, so the next pull asks for it
     * again.
     */
    private void giveBackPage() {
        // Only a positive offset steps back, so a failed first page leaves first at 0. For
        // example, a failed request for offset 40 returns first to 20, and the next load-more asks
        // for 40 again.
        if (first > 0) {
            first -= LIMIT;
        }
    }

    private void netToGetOperation(String orgName) {
        // Captured at send time for the stale check in succeed.
        final int reqFirst = first;
        Map<String, Object> bizParams = new HashMap<>();
        bizParams.put("first", first);
        bizParams.put("limit", LIMIT);
        bizParams.put("orgName", orgName);
        HttpReq.build(this).setHttpMode(2)
                .setUrl("https://api.example:8889/yxg/list/orgs").setParamMap(bizParams).setHttpReqCallBack(new HttpReqCallBack<ArrayList<ResCreatTaskOperationItemBean>>(new TypeToken<
                ResBaseBean<ArrayList<ResCreatTaskOperationItemBean>>>() {
        }) {
            @Override
            public void succeed(ArrayList<ResCreatTaskOperationItemBean> data) {
                // The pull indicator closes when the answer arrives.
                ptr_station.refreshComplete();
                // first is read when the response arrives, not when the request was sent. A later
                // page that arrives after a search or refresh has reset the offset is stale and
                // dropped.
                if (reqFirst != 0 && first == 0) return;
                // An offset of 0 means a fresh list, so the page replaces the rows; any other
                // offset appends to them.
                if (first == 0) {
                    adapter.updateData(data);
                } else {
                    adapter.addData(data);
                }
                // With LIMIT 20, a page of 20 rows enables both pull directions because another
                // page may exist. A page of 7 rows or a null list allows refresh only, which stops
                // further load-more.
                if (data != null && data.size() == LIMIT) {
                    ptr_station.setMode(PtrFrameLayout.Mode.BOTH);
                } else {
                    ptr_station.setMode(PtrFrameLayout.Mode.REFRESH);
                }
            }

            @Override
            public void onUnSucceed(int code, String msg) {
                giveBackPage();
                ptr_station.refreshComplete();
            }

            @Override
            public void stopToBack() {
                giveBackPage();
            }

            @Override
            public void onFailure(String msg) {
                ptr_station.refreshComplete();
                super.onFailure(msg);
            }
        }).startRequest();
    }

    PtrDefaultHandler2 ptrDefaultHandler2 = new PtrDefaultHandler2() {
        @Override
        public void onLoadMoreBegin(PtrFrameLayout frame) {
            // The offset advances before the request, for example from 20 to 40. giveBackPage
            // undoes the step when onUnSucceed or stopToBack runs.
            first += LIMIT;
            netToGetOperation(keyStr);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            first = 0;
            netToGetOperation(keyStr);
        }
    };

    public static void launch(Activity activity, int requestCode, ResCreatTaskOperationItemBean bean) {
        // This targets the subclass TaskCreatOperationAc_, which binds the views and calls init.
        // Any result set by this screen returns to the activity's onActivityResult with
        // requestCode.
        Intent intent = new Intent(activity, TaskCreatOperationAc_.class);
        if (bean != null) {
            intent.putExtra("operationItemBean", bean);
        }
        activity.startActivityForResult(intent, requestCode);
    }

}
