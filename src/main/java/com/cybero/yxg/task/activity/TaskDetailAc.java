/*
 * Shows one work order's details. init reads the task id, the edit flag and an optional message
 * bean from the launching intent, then netToGetTaskDetail fetches the detail and its callback
 * fills the views through updateView. The fetched bean is kept in mResTaskDetailBean so the
 * reassign button can pass its creator on. readMessageBean is shared by the request, which adds
 * readFlag for an unread message, and by updateView, which posts the bean on EventBus afterwards.
 * The confirm button calls netToEnsureTask, which on success broadcasts a status-change event and
 * hides ll_edit; callers start the screen through the launch overloads, which target
 * TaskDetailAc_.
 */
package com.cybero.yxg.task.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.cybero.yxg.message.bean.EventBusReadMessageBean;
import com.cybero.yxg.start.activity.BaseAc;
import com.cybero.yxg.start.bean.EventBean;
import com.cybero.yxg.task.bean.ResTaskDetailBean;
import com.cybero.yxg.task.util.TaskModelUtil;
import com.cybero.yxg.task.view.TaskDeviceItemViewGroup;
import com.cybero.yxg.task.view.TaskDeviceItemViewGroup_;
import com.cybero.yxg.util.net.HttpReq;
import com.cybero.yxg.util.net.HttpReqCallBack;
import com.cybero.yxg.util.net.ResBaseBean;
import com.cybero.yxg.util.tools.ToastUtil;
import com.cybero.yxg.util.tools.UtilMethod;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EActivity(R.layout.task_detail_ac)
public class TaskDetailAc extends BaseAc {

    /**
     * Last detail returned by the server: null until the request succeeds, and set even when
     * rendering it throws.
     */
    private ResTaskDetailBean mResTaskDetailBean;
    @ViewById
    protected ImageView iv_left;
    @ViewById
    protected TextView tv_center;

    @ViewById
    protected TextView tv_task_allot_time;
    @ViewById
    protected TextView tv_task_hand_time;
    @ViewById
    protected TextView tv_task_cycle;
    @ViewById
    protected TextView tv_task_wq;
    @ViewById
    protected TextView tv_task_level;
    @ViewById
    protected TextView tv_operation;
    @ViewById
    protected TextView tv_station_name;
    @ViewById
    protected TextView tv_contacts;
    @ViewById
    protected TextView tv_contacts_phone;
    @ViewById
    protected TextView tv_station_address;

    @ViewById
    protected TextView tv_device_name;
    @ViewById
    protected TextView tv_device_num;
    @ViewById
    protected TextView tv_device_model;

    @ViewById
    protected TextView tv_wrong_type;
    @ViewById
    protected TextView tv_alarm;
    @ViewById
    protected TextView tv_alarm_time;
    @ViewById
    protected TextView tv_alarm_detail;
    @ViewById
    protected TextView tv_task_name;
    @ViewById
    protected TextView tv_task_type;
    @ViewById
    protected TextView tv_task_time;
    @ViewById
    protected TextView tv_task_desc;
    @ViewById
    protected TextView tv_task_detail;

    @ViewById
    protected LinearLayout ll_task_no_other;
    @ViewById
    protected LinearLayout ll_task_no_work_1;
    @ViewById
    protected LinearLayout ll_task_no_alarm_0;
    @ViewById
    protected LinearLayout ll_task_no_alarm_1;
    @ViewById
    protected LinearLayout ll_task_model;

    @ViewById
    protected LinearLayout ll_edit;

    @ViewById
    protected LinearLayout ll_devices;
    @ViewById
    protected LinearLayout ll_audit_msg;

    @ViewById
    protected Button bt_allot;
    @ViewById
    protected Button bt_ok;


    /**
     * Passed to every device row; stays true unless the intent carries the isShowRepairHistory
     * extra.
     */
    private boolean isShowRepairHistory=true;//默认显示维保记录

    private int taskId;
    /**
     * Decides whether ll_edit shows; every launch overload puts it in the intent, and init reads
     * it with a cast from the extras.
     */
    private boolean isEidtAble;


    /**
     * Runs once the views are bound. A message-bean extra takes precedence over a plain taskId
     * extra, and either way the edit flag is applied before the detail request starts.
     */
    @AfterViews
    protected void init() {
        tv_center.setText("工单详情");
        iv_left.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        if (intent!=null&&intent.getExtras()!=null) {
            if (intent.getExtras().containsKey("EventBusReadMessageBean")) {
                isEidtAble = (boolean) getIntent().getExtras().get("isEidtAble");
                readMessageBean=(EventBusReadMessageBean)intent.getSerializableExtra("EventBusReadMessageBean");
                // The task id comes from the message bean, so a launch from a message needs no
                // separate taskId extra.
                taskId=readMessageBean.taskId;
            } else {
                taskId = (int) getIntent().getExtras().get("taskId");
                isEidtAble = (boolean) getIntent().getExtras().get("isEidtAble");
            }
            if(intent.getExtras().containsKey("isShowRepairHistory")){
                isShowRepairHistory=intent.getBooleanExtra("isShowRepairHistory",true);
            }
        }
        if (isEidtAble) {
            ll_edit.setVisibility(View.VISIBLE);
        } else {
            ll_edit.setVisibility(View.GONE);
        }
        // Fires the fetch last, after taskId and readMessageBean are set, because the request
        // parameters read both.
        netToGetTaskDetail();
    }

    @Click({R.id.iv_left, R.id.bt_allot, R.id.bt_ok})
    protected void onClick(View v) {
        switch (v.getId()) {
            //左上点击功能=========================================
            case R.id.iv_left:
                finish();
                break;
            //=========================================
            case R.id.bt_allot:
                //详情未返回（或请求失败）时没有创建人
                TaskAllotAgainAc.launch(this, taskId,mResTaskDetailBean != null ? mResTaskDetailBean.createBy : null);
                // Closes this screen after handing off to reassignment, so going back does not
                // return to this detail.
                finish();
                break;
            case R.id.bt_ok:
                // Sends the confirm request; the screen stays open and reacts in the callback.
                netToEnsureTask();
                break;

        }
    }

    /**
     * Set only when launched from a message; when null, both the readFlag parameter and the read
     * notification are skipped.
     */
    private EventBusReadMessageBean readMessageBean;


    /**
     * Fills the views from one detail response. taskTypeDict and taskStatusDict must be present,
     * while the fault and alarm dictionaries, options and piles may be null.
     */
    private void updateView(ResTaskDetailBean resTaskDetailBean) {
        // The type id picks the section to hide: "0" hides both ll_task_no_alarm blocks, "1" hides
        // ll_task_no_work_1, "2" hides ll_task_no_other, and any other id hides none.
        if(resTaskDetailBean.taskTypeDict.id.equals("0")){
            ll_task_no_alarm_0.setVisibility(View.GONE);
            ll_task_no_alarm_1.setVisibility(View.GONE);
        }else if(resTaskDetailBean.taskTypeDict.id.equals("1")){
            ll_task_no_work_1.setVisibility(View.GONE);
        }else if((resTaskDetailBean.taskTypeDict.id.equals("2"))){
            ll_task_no_other.setVisibility(View.GONE);
        }
        // The audit section shows for every status id except "1".
        if (resTaskDetailBean.taskStatusDict.id.equals("1")){
            ll_audit_msg.setVisibility(View.GONE);
        }else{
            ll_audit_msg.setVisibility(View.VISIBLE);

        }
        tv_task_allot_time.setText(UtilMethod.longToDataTime(resTaskDetailBean.taskTime));
        tv_task_hand_time.setText(UtilMethod.longToDataTime(resTaskDetailBean.taskDealtTime));
        tv_task_cycle.setText(resTaskDetailBean.taskFreqStr);
        tv_task_wq.setText(resTaskDetailBean.wqConsName);
        // With status desc X and level 2 this gives "X / 2级".
        tv_task_level.setText(resTaskDetailBean.taskStatusDict.desc + " / " + resTaskDetailBean.taskLevel + "级");
        tv_operation.setText(resTaskDetailBean.orgName);
        tv_station_name.setText(resTaskDetailBean.stationName);
        tv_contacts.setText(resTaskDetailBean.stationContact);
        tv_contacts_phone.setText(resTaskDetailBean.stationTel);
        tv_station_address.setText(resTaskDetailBean.address);

        // Fault type A with detail B gives "A-B"; only detail B gives "-B"; neither gives an empty
        // string.
        tv_wrong_type.setText((resTaskDetailBean.faultTypeDict != null ? resTaskDetailBean.faultTypeDict.desc : "")+(resTaskDetailBean.faultDetailDict != null ? "-"+resTaskDetailBean.faultDetailDict.desc : ""));

        // A missing alarm dictionary leaves the field empty instead of failing.
        tv_alarm.setText(resTaskDetailBean.alrNoDict != null ? resTaskDetailBean.alrNoDict.desc : "");
        tv_alarm_time.setText(UtilMethod.longToDataTime(resTaskDetailBean.alrTime));
        tv_alarm_detail.setText(resTaskDetailBean.alrDesc);

        tv_task_name.setText(resTaskDetailBean.taskName);
        tv_task_type.setText(resTaskDetailBean.taskTypeDict.desc);
        tv_task_time.setText(resTaskDetailBean.taskDateDesc);
        tv_task_desc.setText(resTaskDetailBean.taskDesc);
        tv_task_detail.setText(resTaskDetailBean.taskDetails);

        // TaskModelUtil renders the options into ll_task_model; the step is skipped when options
        // is null.
        if(resTaskDetailBean.options!=null){
            new TaskModelUtil(this,taskId,false,resTaskDetailBean.options,ll_task_model).updateView();
        }

        // A null pile list becomes an empty one, so no device rows are added; rows are appended to
        // ll_devices, so each call adds to any rows already there.
        for(ResTaskDetailBean.PileItemBean mPileItemBean:resTaskDetailBean.piles != null ? resTaskDetailBean.piles : new ArrayList<ResTaskDetailBean.PileItemBean>()){
            TaskDeviceItemViewGroup deviceView=TaskDeviceItemViewGroup_.build(this);
            if(isShowRepairHistory){
                deviceView.setValues(mPileItemBean,true);
            }else{
                deviceView.setValues(mPileItemBean,false);
            }

            ll_devices.addView(deviceView);
        }
        // Posted only when rendering finished without throwing, and only for an unread message
        // (readStatus "0").
        if (readMessageBean!=null)
            //未读消息：通过 EventBus 通知已读
            if("0".equals(readMessageBean.readStatus))
                EventBus.getDefault().post(readMessageBean);
    }

    /**
     * Requests the detail for taskId; when the message is unread, readFlag 1 is sent with it.
     */
    private void netToGetTaskDetail() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("taskId", taskId);
        if (readMessageBean!=null)
        if("0".equals(readMessageBean.readStatus))
            paramMap.put("readFlag", 1);
        HttpReq.build(this)
                .setHttpMode(2)
                .setUrl("https://server.example:8889/yxg/tasks/taskDetail")
                .setParamMap(paramMap)
                .setHttpReqCallBack(new HttpReqCallBack<ResTaskDetailBean>(new TypeToken<ResBaseBean<ResTaskDetailBean>>() {
                }) {
                    @Override
                    public void succeed(ResTaskDetailBean result) {
                        // Rendering errors are printed and swallowed; the finally block still
                        // stores the result, so bt_allot can pass createBy even when a view failed
                        // to fill.
                        try {
                            updateView(result);
                        }catch (Exception e){
                            e.printStackTrace();
                        }finally {
                            mResTaskDetailBean=result;
                        }
                    }
                }).startRequest();
    }


    /**
     * Confirms the task by taskId; nothing in the UI changes unless the request succeeds.
     */
    private void netToEnsureTask() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("taskId", taskId);
        HttpReq.build(this)
                .setHttpMode(3)
                .setUrl("https://server.example:8889/yxg/tasks/_confirm")
                .setParamMap(paramMap)
                .setHttpReqCallBack(new HttpReqCallBack<Object>(new TypeToken<ResBaseBean<Object>>() {
                }) {
                    @Override
                    public void succeed(Object result) {
                        // Broadcasts the status change so that EventBus subscribers can react to
                        // the confirmation.
                        EventBus.getDefault().post(new EventBean(EventBean.UPDATE_TASK_STATUS, null));
                        ToastUtil.showToast(TaskDetailAc.this, "工单确认通过");
                        // Hides ll_edit once the confirmation has gone through.
                        ll_edit.setVisibility(View.GONE);

                    }
                }).startRequest();
    }

    /**
     * Each overload starts TaskDetailAc_, the subclass that binds the views and calls init; this
     * one leaves isShowRepairHistory at its default of true.
     */
    public static void launch(Activity mActivity, int taskId, boolean isEidtAble) {
        Intent mIntent = new Intent(mActivity, TaskDetailAc_.class);
        mIntent.putExtra("taskId", taskId);
        mIntent.putExtra("isEidtAble", isEidtAble);
        mActivity.startActivity(mIntent);
    }

    /**
     * Same as above, but sets isShowRepairHistory explicitly.
     */
    public static void launch(Activity mActivity, int taskId, boolean isEidtAble,boolean isShowRepairHistory) {
        Intent mIntent = new Intent(mActivity, TaskDetailAc_.class);
        mIntent.putExtra("taskId", taskId);
        mIntent.putExtra("isEidtAble", isEidtAble);
        mIntent.putExtra("isShowRepairHistory", isShowRepairHistory);
        mActivity.startActivity(mIntent);
    }
    /**
     * Passes the message bean instead of a taskId; init takes the id from the bean, and the unread
     * handling applies.
     */
    public static void launch(Activity mActivity, EventBusReadMessageBean mEventBusReadMessageBean, boolean isEidtAble) {
        Intent mIntent = new Intent(mActivity, TaskDetailAc_.class);
        mIntent.putExtra("EventBusReadMessageBean",mEventBusReadMessageBean);
        mIntent.putExtra("isEidtAble", isEidtAble);
        mActivity.startActivity(mIntent);
    }
}
