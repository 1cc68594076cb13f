/*
 * Shows the maintenance task history of one charging pile, chosen by the equipId extra, in a
 * pull-to-refresh list that loads 20 rows per page. init checks the intent, sets up the title bar
 * and adapter, and triggers a refresh. The pull handler calls netToGetTaskHistory, whose success
 * callback hands each page to updateHistoryLv and then advances the paging offset. The right title
 * icon opens a filter screen, and onActivityResult adopts the returned filter and reloads from the
 * first page when the filter differs. Tapping a row opens that task's detail screen.
 */
package com.cybero.yxg.task.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.cybero.yxg.start.activity.BaseAc;
import com.cybero.yxg.task.bean.ResCreatTaskWrongTypeltemBean;
import com.cybero.yxg.task.bean.ResTaskEquipHistoryBean;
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

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.task_lv_equipment_history_ac)
public class TaskEquipmentHistoryAc extends BaseAc{
    /**
     * Created in init. updateData replaces its contents for the first page, and addData appends
     * later pages.
     */
    private TaskEquipmentHistoryAdapter adapter;
    @ViewById protected ImageView iv_left;
    @ViewById protected ImageView iv_right;
    @ViewById protected TextView tv_center;
    @ViewById protected PtrClassicFrameLayout ptr_task;
    @ViewById protected BLankHNodataFViewListView lv_task_history;
    private String equipName;
    /**
     * Must be non-zero, since init finishes the activity otherwise; every request sends it as
     * pileId.
     */
    private int equipId;
    //过滤器相关字段
    private int TOFILLERTASK = 200;
    /**
     * -1 means no task-type filter, and netToGetTaskHistory leaves the parameter out for -1 and
     * -999.
     */
    private int taskType = -1;//任务类型
    /**
     * Starts with id -999, which the request treats as no fault-type filter.
     */
    private ResCreatTaskWrongTypeltemBean faultType = new ResCreatTaskWrongTypeltemBean(-999, "全部");  //故障类型
    /**
     * null is sent as -999, so the parameter is left out.
     */
    private ResCreatTaskWrongTypeltemBean faultTypeDetail = null;//故障详细类型
    /**
     * "-1" means no bound, and the request then omits the time parameter; the same holds for
     * endTime.
     */
    private String startTime = "-1";  //开始时间
    private String endTime = "-1";//结束时间

    /**
     * Offset of the next page: set to 0 on refresh and raised by each page's size on success.
     * Example: two pages of 20 rows give offset 40 for the third load.
     */
    private int reqTaskFirst = 0;
    private int REQ_LIMIT = 20;
    private boolean isFirstOpenFilter = true;//true 打开过滤器回显的时间默认当前时间往前七天

    @AfterViews
    public void init() {
        Intent intent = getIntent();
        // Without an equipId extra there is nothing to query, so the screen closes before touching
        // any view.
        if (intent == null || intent.getExtras() == null || !intent.getExtras().containsKey("equipId")) {
            finish();
            return;
        }
        equipName = intent.getStringExtra("equipmentName");
        equipId = intent.getIntExtra("equipId",0);
        // 0 is also the default of getIntExtra, so a non-integer or zero id closes the screen as
        // well.
        if (equipId == 0) {
            finish();
            return;
        }

        tv_center.setText("充电桩维护历史");
        iv_left.setVisibility(View.VISIBLE);
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(R.mipmap.filter_btn);

        adapter = new TaskEquipmentHistoryAdapter(mActivity);
        lv_task_history.setAdapter(adapter);
        ptr_task.setPtrHandler(ptrDefaultHandler2);
        // autoRefresh drives onRefreshBegin, so the first page loads without a user gesture.
        ptr_task.autoRefresh();
    }
    /**
     * Both directions read the filter fields at call time, so a filter change followed by
     * autoRefresh queries with the new values.
     */
    private PtrDefaultHandler2 ptrDefaultHandler2 = new PtrDefaultHandler2() {
        @Override
        public void onLoadMoreBegin(PtrFrameLayout frame) {
            // Load-more keeps reqTaskFirst, so the request continues after the rows already shown.
            netToGetTaskHistory(taskType, faultType.id, faultTypeDetail == null ? -999 : (int)faultTypeDetail.id, startTime, endTime);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // Resetting the offset also makes updateHistoryLv replace the rows instead of
            // appending to them.
            reqTaskFirst = 0;
            netToGetTaskHistory(taskType, faultType.id, faultTypeDetail == null ? -999 : (int)faultTypeDetail.id, startTime, endTime);
        }
    };
    /**
     * 请求数据
     */
    public void netToGetTaskHistory(int taskType, int faultType_Id, int faultTypeDetail_Id, String startTime, String endTime) {
        // Filter values equal to a "none" marker are left out: -1 or -999 for the ids, and empty
        // or "-1" for the times. Only pileId, first and limit are always sent.
        HashMap<String, Object> paramMap = new HashMap<String, Object>();


        if(taskType != -1 && taskType != -999)
            paramMap.put("taskTypes", taskType);
        if(faultType_Id != -1 && faultType_Id != -999)
            paramMap.put("faultType", faultType_Id);
        if(faultTypeDetail_Id != -1 && faultTypeDetail_Id != -999)
            paramMap.put("faultDetail", faultTypeDetail_Id);
        if(!TextUtils.isEmpty(startTime) && !"".equals(startTime) && !"-1".equals(startTime))
            paramMap.put("startTime", startTime);
        if(!TextUtils.isEmpty(endTime) && !"".equals(endTime) && !"-1".equals(endTime))
            paramMap.put("endTime",endTime);
        paramMap.put("pileId", equipId);
        paramMap.put("first", reqTaskFirst);
        paramMap.put("limit", REQ_LIMIT);
        // 请求参数
        HttpReq.build(mActivity)
                .setUrl("https://service.example:8889/yxg/tasks/history")
                .setHttpMode(2)
                .setParamMap(paramMap)
                .setHttpReqCallBack(
                        new HttpReqCallBack<ArrayList<ResTaskEquipHistoryBean>>(new TypeToken<ResBaseBean<ArrayList<ResTaskEquipHistoryBean>>>(){}) {
                            @Override
                            public void succeed(ArrayList<ResTaskEquipHistoryBean> data) {
                                // updateHistoryLv must run before the offset grows, because it
                                // uses reqTaskFirst == 0 to choose between replacing and
                                // appending.
                                updateHistoryLv(data);
                                if (data != null) reqTaskFirst += data.size();
                                // The pull indicator closes when the answer arrives.
                                ptr_task.refreshComplete();
                            }

                            @Override
                            public void onUnSucceed(int code, String msg) {
                                // Each outcome closes the pull indicator, so a failed request does
                                // not leave it spinning.
                                ptr_task.refreshComplete();
                            }

                            @Override
                            public void onFailure(String msg) {
                                super.onFailure(msg);
                                ptr_task.refreshComplete();
                            }
                        }).startRequest();
    }
    public void updateHistoryLv(ArrayList<ResTaskEquipHistoryBean> list) {
        // reqTaskFirst still holds this request's offset here, since the callback adds the page
        // size only afterwards.
        if (reqTaskFirst == 0)
            adapter.updateData(list);
        else
            adapter.addData(list);
        // A full page of 20 or more rows may mean more exist, so load-more is enabled; a short
        // page switches to refresh-only. Example: 20 rows give BOTH, and a following page of 7
        // rows gives REFRESH with the end-of-list footer.
        if (list != null && list.size() >= REQ_LIMIT) {
            ptr_task.setMode(PtrFrameLayout.Mode.BOTH);
            lv_task_history.showNoDataFooter(false);
            lv_task_history.showNoDataBackGround(false);
        } else{
            ptr_task.setMode(PtrFrameLayout.Mode.REFRESH);
            // The empty background appears only for an empty first page. An empty later page keeps
            // the rows already shown and shows the footer instead.
            if((list == null || list.size() <= 0) && reqTaskFirst == 0) {
                lv_task_history.showNoDataBackGround(true);
                lv_task_history.showNoDataFooter(false);
            } else {
                lv_task_history.showNoDataFooter(true);
                lv_task_history.showNoDataBackGround(false);
            }
        }
    }

    @ItemClick(R.id.lv_task_history)
    public void onItemClick(ResTaskEquipHistoryBean bean) {
        if (bean != null) {
            TaskDetailAc_.launch(mActivity, bean.taskId, false, false);
        }
    }

    @Click({R.id.iv_left, R.id.iv_right})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_right:
                // Only the first opening seeds the time bounds with a seven-day window ending
                // today; later openings pass the last filter held.
                if(isFirstOpenFilter){
                    long now = System.currentTimeMillis();
                    String endDay = UtilMethod.longToDataTime(now, "yyyy-MM-dd");
                    this.endTime =  endDay + " 23:59:59";
                    // Seven days is 24 * 60 * 60 * 1000 * 7 = 604,800,000 ms, which fits in an
                    // int, so subtracting it from now gives the exact start day.
                    String startDay = UtilMethod.longToDataTime((now - 24 * 60 * 60 * 1000 * 7), "yyyy-MM-dd");
                    this.startTime =  startDay + " 00:00:00";
                }
                // Passes the current filter so the filter screen can show it. The result comes
                // back through onActivityResult under TOFILLERTASK.
                TaskEquipHistoryFillerAc.launchAc(mActivity, TOFILLERTASK, taskType, faultType, faultTypeDetail, startTime, endTime, true);
                isFirstOpenFilter = false;
                break;
        }
    }
    /**
     * Targets the subclass TaskEquipmentHistoryAc_, which binds the views and calls init; the two
     * extras set here are the ones init reads.
     */
    public static void launchAc(Activity activity, String equipName, int equipId) {
        Intent intent = new Intent(activity , TaskEquipmentHistoryAc_.class);
        intent.putExtra("equipmentName", equipName);
        intent.putExtra("equipId", equipId);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the filter launch that carries data is considered, and a cancel
        // leaves the filter and list unchanged.
        if(resultCode == Activity.RESULT_OK && TOFILLERTASK == requestCode && data != null){
            int taskType = data.getIntExtra("taskType", -1);
            ResCreatTaskWrongTypeltemBean faultType = (ResCreatTaskWrongTypeltemBean)data.getSerializableExtra("faultType");
            ResCreatTaskWrongTypeltemBean faultTypeDetail = (ResCreatTaskWrongTypeltemBean)data.getSerializableExtra("faultTypeDetail");
            String startTime = data.getStringExtra("startTime");
            String endTime = data.getStringExtra("endTime");

            // Compares each field by value, ids through intValue and times through equals. It
            // reloads only when some field differs or isFirstOpenFilter is still set, so accepting
            // an unchanged filter makes no new request.
            if(!(this.taskType == taskType &&
                    this.faultType.id.intValue() == faultType.id.intValue() &&
                    (faultTypeDetail == null ? this.faultTypeDetail == null
                            : this.faultTypeDetail != null && this.faultTypeDetail.id.intValue() == faultTypeDetail.id.intValue()) &&
                    this.startTime.equals(startTime) &&
                    this.endTime.equals(endTime))
                    || isFirstOpenFilter){
                this.taskType = taskType;
                this.faultType = faultType;
                this.faultTypeDetail = faultTypeDetail;
                this.startTime = startTime;
                this.endTime = endTime;

                // The reload starts again at offset 0 through onRefreshBegin, using the fields
                // just assigned.
                ptr_task.autoRefresh();
            }
        }
    }
}
