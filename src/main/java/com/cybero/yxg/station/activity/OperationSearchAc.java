/*
 * Operator search screen with paged results. The search button validates the typed text, stores
 * it, and starts a pull-to-refresh. A refresh resets the offset to 0 and requests the first page.
 * Load-more requests from the current offset. Each response either replaces or extends the list,
 * depending on whether the offset was 0. The page size then decides whether load-more stays
 * enabled and which empty-state footer or background is shown.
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
import com.cybero.yxg.station.bean.ResOperationListItemBean;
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
 * Description: 运营商搜索界面
 **/
@EActivity(R.layout.station_ac_search)
public class OperationSearchAc extends BaseAc {

    /**
     * Rows per request. A response holding at least this many rows turns load-more on.
     */
    private static final int REQ_LIMIT = 20;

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

    private DialogForToast dialogForToast;

    /*运营商列表的适配器*/
    private OperationSearchAdapter operationListAdapter;

    /*请求运营商列表的first,刷新为0,加载更多则加上已取到的条数*/
    private int reqOperationFirst = 0;

    /**
     * Last text that passed checkText. Both refresh and load-more send this stored value, not what
     * is currently in the box.
     */
    private String searchText = "";

    @AfterViews
    protected void init() {
        iv_left.setVisibility(View.VISIBLE);
        tv_center.setText("运营商搜索");
        et_key.setHint("请输入运营商名称");
        ptr_station.setPtrHandler(ptrStationHandler2);
        // Starts empty; rows arrive only through updateOpLv.
        operationListAdapter = new OperationSearchAdapter(mActivity, new ArrayList<>());
        lv_station.setAdapter(operationListAdapter);
        dialogForToast = new DialogForToast(this);
    }


    /**
     * 请求运营商列表
     */
    private void netToGetOpList() {
        // first is the offset, limit is the page size and orgName is the search text. For example,
        // the second page of a search sends first=20 and limit=20.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("first", reqOperationFirst);
        paramMap.put("limit", REQ_LIMIT);
        paramMap.put("orgName", searchText);
        HttpReq.build(mActivity)
                .setHttpMode(2)
                .setUrl("https://api.example:8889/yxg/orgs")
                .setParamMap(paramMap)
                .setHttpReqCallBack(new HttpReqCallBack<ArrayList<ResOperationListItemBean>>(
                        new TypeToken<ResBaseBean<ArrayList<ResOperationListItemBean>>>() {
                        }) {
                    @Override
                    public void succeed(ArrayList<ResOperationListItemBean> result) {
                        // updateOpLv must run before the offset grows, since it treats an offset
                        // of 0 as the first page. Example: first page of 20 rows, then offset
                        // becomes 20 and the next load-more sends first=20.
                        updateOpLv(result);
                        reqOperationFirst += result.size();
                    }
                }).startRequest();
    }


    /**
     * 更新运营商列表界面
     */
    private void updateOpLv(ArrayList<ResOperationListItemBean> operationLists) {
        // An offset of 0 means a new search or refresh, so the list is replaced. Otherwise the new
        // rows are appended to it.
        if (reqOperationFirst == 0) {
            operationListAdapter.updateData(operationLists);
        } else {
            operationListAdapter.addData(operationLists);
        }
        // A full page may have more rows behind it, so both pull directions are allowed and no
        // empty hint is shown.
        if (operationLists != null && operationLists.size() >= REQ_LIMIT) {
            ptr_station.setMode(PtrFrameLayout.Mode.BOTH);
            lv_station.showNoDataFooter(false);
            lv_station.showNoDataBackGround(false);
        } else {
            ptr_station.setMode(PtrFrameLayout.Mode.REFRESH);
            // A short page turns load-more off. If rows exist, either on this page or from earlier
            // pages, the "no more" footer is shown. Example: 7 rows on the first page shows the
            // footer, while 0 rows on the first page shows the empty background.
            if ((operationLists != null && operationLists.size() > 0)
                    || reqOperationFirst != 0) {
                lv_station.showNoDataBackGround(false);
                lv_station.showNoDataFooter(true);
            } else {
                lv_station.showNoDataBackGround(true);
                lv_station.showNoDataFooter(false);
            }
        }
    }

    /**
     * 运营商列表刷新监听
     */
    PtrDefaultHandler2 ptrStationHandler2 = new PtrDefaultHandler2() {

        // Keeps reqOperationFirst as it is, so the request continues from the rows already loaded.
        @Override
        public void onLoadMoreBegin(PtrFrameLayout frame) {
            if (checkText(searchText)) {
                netToGetOpList();
            }
            // Dismisses the pull indicator at once. The list itself changes later, in the request
            // callback.
            ptr_station.refreshComplete();
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // Resets the offset before the request, so the response replaces the list instead of
            // appending to it.
            reqOperationFirst = 0;
            if (checkText(searchText)) {
                netToGetOpList();
            }
            ptr_station.refreshComplete();
        }
    };

    @Click(
            {R.id.iv_left, R.id.bt_search})
    protected void click(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_search:
                // A passing check also stores the text in searchText. autoRefresh then triggers
                // onRefreshBegin, which searches with that stored text from offset 0.
                if (checkText(et_key.getText().toString())) {
                    ptr_station.autoRefresh();
                }
                break;
        }
    }

    /**
     * 运营商列表点击监听
     */
    @ItemClick(R.id.lv_station)
    public void myListItemPositionClicked(int position) {
        operationListAdapter.selectAndJump(position);

    }

    /**
     * 验证搜索框
     */
    private boolean checkText(String key) {
        // Null or empty text shows the toast dialog and returns false. searchText keeps its
        // earlier value in that case.
        if (TextUtils.isEmpty(key)) {
            dialogForToast.setMsg("请输入搜索内容");
            dialogForToast.show();
            return false;
        }
        searchText = key;
        return true;
    }

    public static void launchAc(Activity activity) {
        activity.startActivity(new Intent(activity, OperationSearchAc_.class));
    }

}
