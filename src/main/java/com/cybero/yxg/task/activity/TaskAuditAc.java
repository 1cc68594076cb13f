/*
 * Screen for reviewing one task: init reads the task id from the launch Intent, fetches the task
 * detail and fills the views with it. The user can close the screen, handle the task personally
 * through a dialog that collects a level and a description, or hand it to the allotment screen.
 * Handling posts an UPDATE_TASK_STATUS event and closes the screen. A task opened from a message
 * with readStatus "0" also posts that message bean after the detail loads. The two launch methods
 * set the two Intent extras that init tells apart.
 */
package com.cybero.yxg.task.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.cybero.yxg.task.view.TaskDeviceItemViewGroup;
import com.cybero.yxg.task.view.TaskDeviceItemViewGroup_;
import com.cybero.yxg.task.view.TaskSelfHandlerDialog;
import com.cybero.yxg.util.net.HttpReq;
import com.cybero.yxg.util.net.HttpReqCallBack;
import com.cybero.yxg.util.net.ResBaseBean;
import com.cybero.yxg.util.tools.ToastUtil;
import com.cybero.yxg.util.tools.UtilMethod;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EActivity(R.layout.task_audit_ac)
public class TaskAuditAc extends BaseAc {

    @ViewById
    protected ImageView iv_left;
    @ViewById
    protected TextView tv_center;
    @ViewById
    protected Button bt_handle;
    @ViewById
    protected Button bt_allot;
    @ViewById
    protected TextView tv_task_name;
    @ViewById
    protected TextView tv_add_time;
    @ViewById
    protected TextView tv_task_type;
    @ViewById
    protected TextView tv_add_people;
    @ViewById
    protected TextView tv_operation;
    @ViewById
    protected LinearLayout ll_devices;
    @ViewById
    protected TextView tv_task_detail;
    @ViewById
    protected TextView tv_station_name;
    @ViewById
    protected TextView tv_contact;
    @ViewById
    protected TextView tv_link_phone;
    @ViewById
    protected TextView tv_station_address;
    @ViewById
    protected TextView tv_wrong_type;
    @ViewById
    protected LinearLayout ll_other_hide;

    /**
     * Set once in init from either extra and sent with both requests; stays 0 if the Intent
     * carries neither.
     */
    private int taskId;
    /**
     * Non-null only when opened through the message overload of launch; its readStatus decides
     * whether the detail request carries readFlag and whether the bean is posted back on the
     * EventBus.
     */
    private EventBusReadMessageBean readMessageBean;
    private ResTaskDetailBean taskDetailBean; //任务详情的数据

    @AfterViews
    protected void init() {
        tv_center.setText("任务审核");
        iv_left.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            // The message bean takes priority over a plain taskId extra; launch(Activity, int)
            // puts only taskId, so that launch goes to the else branch.
            if(intent.getExtras().containsKey("EventBusReadMessageBean")){
                readMessageBean = (EventBusReadMessageBean) intent.getSerializableExtra("EventBusReadMessageBean");
                taskId = readMessageBean.taskId;
            }else {
                Bundle bundle = getIntent().getExtras();
                taskId = (int) bundle.get("taskId");
            }
        }
        // Runs even when no id was read, in which case the request is made with taskId 0.
        netToGetTaskDetail();

    }

    @Click({R.id.iv_left, R.id.bt_handle, R.id.bt_allot})
    protected void click(View view){
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_handle:
                // The dialog is final so the callback can dismiss it after starting the request;
                // the screen stays open until the request succeeds.
                final TaskSelfHandlerDialog dialog = new TaskSelfHandlerDialog(this);
                dialog.setCallBack(new TaskSelfHandlerDialog.CallBack() {
                    @Override
                    public void back(String taskLevel, String describe) {
                        netToHandleTask(taskLevel, describe);
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.bt_allot:
                // The allotment screen takes over the task and this one closes, so going back does
                // not return to the review.
                TaskAllotAc.launch(this,taskId);
                 finish();

                break;

        }
    }

    /**
     * 任务详情接口
     */
    private void netToGetTaskDetail() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("taskId", taskId);
        // readFlag 1 is sent only for a message whose readStatus is "0"; updateView posts the same
        // bean under the same condition.
        if (readMessageBean != null && "0".equals(readMessageBean.readStatus)) {
            paramMap.put("readFlag", 1);
        }
        HttpReq.build(this)
                .setHttpMode(2)
                .setUrl("https://api.example:8889/yxg/tasks/taskDetail")
                .setParamMap(paramMap)
                .setHttpReqCallBack(
                        new HttpReqCallBack<ResTaskDetailBean>(new TypeToken<ResBaseBean<ResTaskDetailBean>>() {
                        }) {
                            @Override
                            public void succeed(ResTaskDetailBean bean) {
                                // A task type dictionary id of "2" hides the ll_other_hide section
                                // and any other id shows it; both branches set visibility
                                // explicitly.
                                if (bean.taskTypeDict.id.equals("2")) {
                                    ll_other_hide.setVisibility(View.GONE);
                                } else {
                                    ll_other_hide.setVisibility(View.VISIBLE);
                                }
                                taskDetailBean = bean;
                                updateView(bean);
                            }
                        }).startRequest();
    }

    /**
     * 任务审核 自己处理
     */
    private void netToHandleTask(String taskLevel, String describe) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("taskId", taskId);
        paramMap.put("taskLevel", taskLevel);
        paramMap.put("taskCloseReason", describe);
        HttpReq.build(this)
                .setHttpMode(3)
                .setUrl("https://api.example:8889/yxg/tasks/_handle")
                .setParamMap(paramMap)
                .setHttpReqCallBack(
                        new HttpReqCallBack<Object>(new TypeToken<ResBaseBean<Object>>() {
                        }) {
                            @Override
                            public void succeed(Object bean) {
                                // Screens subscribed to EventBus learn that the task status
                                // changed; the toast and finish follow, so the result is announced
                                // before this screen goes away.
                                EventBus.getDefault().post(new EventBean(EventBean.UPDATE_TASK_STATUS, null));
                                ToastUtil.showToast(TaskAuditAc.this, "处理完成");
                                TaskAuditAc.this.finish();
                            }
                        }).startRequest();
    }

    /**
     * @param bean 更新Ui
     */
    private void updateView(ResTaskDetailBean bean) {
        tv_task_name.setText(bean.taskName);
        tv_add_time.setText(UtilMethod.longToDataTime(bean.createTime));
        tv_task_type.setText(bean.taskTypeDict.desc);
        tv_add_people.setText(bean.createBy);
        tv_operation.setText(bean.orgName);
        tv_station_name.setText(bean.stationName);
        tv_contact.setText(bean.stationContact);
        tv_link_phone.setText(bean.stationTel);
        tv_station_address.setText(bean.address);
        // Joins fault type and fault detail with a dash and drops either part when its dictionary
        // is null: both present give "type-detail", only the detail gives "-detail".
        tv_wrong_type.setText((bean.faultTypeDict == null ? "" : bean.faultTypeDict.desc) +
                (bean.faultDetailDict == null ? "" : "-" + bean.faultDetailDict.desc));
        tv_task_detail.setText(bean.taskDetails);

        // One device view per pile is appended to ll_devices without clearing it, so each call
        // adds rows; it runs once per successful detail request.
        for (ResTaskDetailBean.PileItemBean pile : bean.piles) { //桩
            TaskDeviceItemViewGroup deviceView = TaskDeviceItemViewGroup_.build(TaskAuditAc.this);
            deviceView.setValues(pile, true);
            ll_devices.addView(deviceView);
        }
        if (readMessageBean != null && "0".equals(readMessageBean.readStatus)) {
            EventBus.getDefault().post(readMessageBean);
        }
    }

    /**
     * Puts only the int taskId extra, which init reads through the Bundle and casts back to int.
     */
    public static void launch(Activity activity, int taskId) {
        Intent intent = new Intent(activity, TaskAuditAc_.class);
        intent.putExtra("taskId", taskId);
        activity.startActivity(intent);
    }

    /**
     * Passes the whole message bean as a Serializable extra; init takes the task id from it.
     */
    public static void launch(Activity activity, EventBusReadMessageBean readMessageBean) {
        Intent intent = new Intent(activity, TaskAuditAc_.class);
        intent.putExtra("EventBusReadMessageBean", readMessageBean);
        activity.startActivity(intent);
    }
}
