/*
 * Lets the user re-dispatch an existing task. On start it reads the task id from the intent,
 * fetches the task's current dispatch details, and copies them into both the form views and the
 * shared `reqAllotBean`. Each later edit (level, template, field staff, date, start and end time,
 * description) writes straight into that bean. The right-hand drawer holds one pull-to-refresh
 * list that loads either templates or field staff, depending on `handlerViewResId`, the id of the
 * last clicked view. The paging offset `first` is shared by the refresh handler, both list
 * requests and `giveBackPage`. Pressing OK validates the bean, posts it, and on success broadcasts
 * an event and closes the screen.
 */
package com.cybero.yxg.task.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.cybero.yxg.R;
import com.cybero.yxg.start.activity.BaseAc;
import com.cybero.yxg.start.bean.EventBean;
import com.cybero.yxg.task.bean.ReqTaskAllotAgainBean;
import com.cybero.yxg.task.bean.ResCreatTaskLinkPeopleItemBean;
import com.cybero.yxg.task.bean.ResCreatTaskTemplateltemBean;
import com.cybero.yxg.task.bean.ResTaskAllotBean;
import com.cybero.yxg.util.net.HttpReq;
import com.cybero.yxg.util.net.HttpReqCallBack;
import com.cybero.yxg.util.net.ResBaseBean;
import com.cybero.yxg.util.tools.ToastUtil;
import com.cybero.yxg.util.tools.UtilMethod;
import com.cybero.yxg.util.view.kxtimepicker.KXTimePickerBuilder;
import com.google.gson.reflect.TypeToken;
import com.zhy.adapter.abslistview.CommonAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EActivity(R.layout.task_allot_again_ac)
public class TaskAllotAgainAc extends BaseAc {

    @ViewById
    protected ImageView iv_left;
    @ViewById
    protected TextView tv_center;

    @ViewById
    protected TextView tv_task_name;
    @ViewById
    protected Button bt_task_level_s;
    @ViewById
    protected Button bt_task_level_a;
    @ViewById
    protected Button bt_task_level_b;
    @ViewById
    protected Button bt_task_level_c;
    @ViewById
    protected Button bt_task_level_d;
    @ViewById
    protected TextView tv_task_model;
    @ViewById
    protected TextView tv_task_date;
    @ViewById
    protected TextView tv_task_start_time;
    @ViewById
    protected TextView tv_task_end_time;
    @ViewById
    protected TextView tv_wq;
    @ViewById
    protected EditText et_task_desc;
    @ViewById
    protected Button bt_ok;

    /**
     * Locked closed in `init`, so it opens only from code, when the template or field-staff view
     * is clicked.
     */
    @ViewById
    protected DrawerLayout dl_right;
    /**
     * One refresh layout and one list serve both lookups; which data they show follows
     * `handlerViewResId`.
     */
    @ViewById
    protected PtrClassicFrameLayout ptr_util;
    @ViewById
    protected ListView lv_util;

    /**
     * `checkReqAllotBean` treats a negative `patternId` or `wqConsId` as "not chosen", and empty
     * date or time strings as missing.
     */
    private ReqTaskAllotAgainBean reqAllotBean = new ReqTaskAllotAgainBean();//再次派单所需要的bean对象

    /**
     * Stays null until the resend-info request succeeds; `netToGetModel` checks for that before
     * reading `orgId`.
     */
    private ResTaskAllotBean taskAllotBean;//再次派单时所需要回显的内容
    private int taskId;

    /**
     * Holds whichever of the two list adapters was created last; each succeed callback replaces it
     * when the type differs.
     */
    private CommonAdapter adapter;
    /**
     * Row offset of the page being requested: 0 for a refresh, then 20, 40 and so on for each
     * load-more.
     */
    private int first = 0;
    /**
     * Page size; a reply shorter than this turns load-more off.
     */
    private static final int LIMIT = 20;
    /**
     * Written on every click, level buttons included, and read later to choose which list to load
     * and how to treat a tapped row.
     */
    private int handlerViewResId;

    @AfterViews
    protected void init() {
        tv_center.setText("再次派单");
        iv_left.setVisibility(View.VISIBLE);
        dl_right.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // Relies on `launch` having put `taskId` as an int extra; the bean is given the same id.
        Bundle bundle = getIntent().getExtras();
        taskId = (Integer) bundle.get("taskId");
        reqAllotBean.taskId = taskId;

        // Asynchronous; until it answers, the bean holds only `taskId` and the form shows the
        // layout defaults.
        netToGetTaskAllotMsg();//获取再次派单时的回显信息

        addTextChangedListener(et_task_desc);
        // The handler must be in place before `click` calls `autoRefresh`, because that call is
        // what starts the first page request.
        ptr_util.setPtrHandler(ptrDefaultHandler2);
    }

    /**
     * 右边弹出列表中的item点击事件
     * @param bean
     */
    @ItemClick(R.id.lv_util)
    protected void onItemClick(Object bean){
        // A null row is ignored.
        if (bean == null){
            return;
        }
        // The id of the view that opened the drawer decides which bean type the row should be and
        // which request field it fills.
        switch (handlerViewResId){
            case R.id.tv_task_model://点击模板列表项时
                // Until the opened list's answer arrives the drawer still shows the other list, whose rows are ignored.
                if (!(bean instanceof ResCreatTaskTemplateltemBean)) break;
                ResCreatTaskTemplateltemBean templateBean = (ResCreatTaskTemplateltemBean) bean;
                // Picking a template sets the id to send and the label shown; closing the drawer
                // returns to the form.
                reqAllotBean.patternId = templateBean.templateId;
                tv_task_model.setText(templateBean.templateName);
                dl_right.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.tv_wq://点击联系人列表项时
                if (!(bean instanceof ResCreatTaskLinkPeopleItemBean)) break;
                ResCreatTaskLinkPeopleItemBean peopleItemBean = (ResCreatTaskLinkPeopleItemBean) bean;
                // Same pattern for field staff: the id goes into the request and the name goes on
                // `tv_wq`.
                reqAllotBean.wqConsId = peopleItemBean.wqConsId;
                tv_wq.setText(peopleItemBean.wqConsName);
                dl_right.closeDrawer(Gravity.RIGHT);
                break;
        }
    }

    private void addTextChangedListener(final EditText et){
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the description box is mirrored into the bean; the id check makes the
                // watcher ignore any other `EditText` it is attached to. `setText` in `initView`
                // fires this too.
                if (et.getId() == R.id.et_task_desc){
                    reqAllotBean.taskDesc = s.toString();
                }
            }
        });
    }

    /**
     * Every click first records its view id, then acts on it; the drawer-list cases depend on that
     * id still being set when the refresh callback runs.
     */
    @Click({R.id.iv_left, R.id.tv_task_model, R.id.tv_task_start_time, R.id.tv_task_end_time, R.id.tv_task_date, R.id.tv_wq, R.id.bt_ok,
            R.id.bt_task_level_a, R.id.bt_task_level_b, R.id.bt_task_level_c, R.id.bt_task_level_d, R.id.bt_task_level_s,})
    protected void click(View v){
        handlerViewResId = v.getId();
        switch (handlerViewResId){
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_task_date://选择任务日期
                // The picked day is formatted as `yyyy-MM-dd` and stored both on screen and in the
                // bean, so the two stay in step.
                KXTimePickerBuilder timePicker = new KXTimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String dateString = new SimpleDateFormat("yyyy-MM-dd").format(date);
                        tv_task_date.setText(dateString);
                        reqAllotBean.taskDate = dateString;
                    }
                });
                // Pre-selects the day already shown. Empty text keeps the picker's default;
                // unparseable text is logged and also keeps the default.
                try {
                    String dateString = tv_task_date.getText().toString();
                    if (!TextUtils.isEmpty(dateString)){
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(dateString));
                        timePicker.setDate(calendar);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Date mode, unlike the time pickers below, which use time mode.
                timePicker.setTypeForDate();
                timePicker.build().show();
                break;
            case R.id.tv_task_start_time://选择任务开始时间
                selectStartDateOrTime();
                break;
            case R.id.tv_task_end_time://选择任务结束时间
                selectEndDateOrTime();
                break;
            // `autoRefresh` runs `onRefreshBegin`, which resets `first` to 0 and, through the id
            // stored above, requests templates.
            case R.id.tv_task_model://任务模板
                dl_right.openDrawer(Gravity.RIGHT);
                ptr_util.autoRefresh();//自动刷新PullToRefresh
                break;
            // Same flow as the template case, but the stored id routes the request to the
            // field-staff list.
            case R.id.tv_wq://外勤人员
                dl_right.openDrawer(Gravity.RIGHT);
                ptr_util.autoRefresh();//自动刷新PullToRefresh
                break;
            // Each level button highlights itself and stores an upper-case letter; `initView`
            // lower-cases the server value only to pick the button.
            case R.id.bt_task_level_s:
                resetTaskLevelView(bt_task_level_s);
                reqAllotBean.taskLevel = "S";
                break;
            case R.id.bt_task_level_a:
                resetTaskLevelView(bt_task_level_a);
                reqAllotBean.taskLevel = "A";
                break;
            case R.id.bt_task_level_b:
                resetTaskLevelView(bt_task_level_b);
                reqAllotBean.taskLevel = "B";
                break;
            case R.id.bt_task_level_c:
                resetTaskLevelView(bt_task_level_c);
                reqAllotBean.taskLevel = "C";
                break;
            case R.id.bt_task_level_d:
                resetTaskLevelView(bt_task_level_d);
                reqAllotBean.taskLevel = "D";
                break;
            case R.id.bt_ok:
                // Nothing is sent unless validation passes; the failing check shows its own toast.
                if (checkReqAllotBean(reqAllotBean)){
                    netToAllotTask(reqAllotBean);
                }
                break;
        }
    }

    //选择任务结束时间
    private void selectEndDateOrTime() {
        // The chosen time is formatted as `HH:mm:ss`, so a Date at 14:30:00 becomes `"14:30:00"`;
        // that same pattern is used to parse the shown text back when the picker reopens.
        KXTimePickerBuilder timePicker = new KXTimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String endTime = new SimpleDateFormat("HH:mm:ss").format(date);
                tv_task_end_time.setText(endTime);
                reqAllotBean.taskEndHour = endTime;
            }
        });
        // Parse failures are only logged; the picker then opens at its default time.
        try {
            String dateString = tv_task_end_time.getText().toString();
            if (!TextUtils.isEmpty(dateString)){
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new SimpleDateFormat("HH:mm:ss").parse(dateString));
                timePicker.setDate(calendar);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        timePicker.setTypeForTime();
        timePicker.build().show();
    }
    //选择任务开始时间
    private void selectStartDateOrTime() {
        // Mirrors `selectEndDateOrTime`, but writes to the start-time view and `taskStartHour`.
        KXTimePickerBuilder timePicker = new KXTimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String startTime = new SimpleDateFormat("HH:mm:ss").format(date);
                tv_task_start_time.setText(startTime);
                reqAllotBean.taskStartHour = startTime;
            }
        });
        try {
            String dateString = tv_task_start_time.getText().toString();
            if (!TextUtils.isEmpty(dateString)){
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new SimpleDateFormat("HH:mm:ss").parse(dateString));
                timePicker.setDate(calendar);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        timePicker.setTypeForTime();
        timePicker.build().show();
    }

    /**
     * Acts as a radio group: all five buttons get the grey outline and theme-colour text, then the
     * given one gets the theme background and white text. `click` and `initView` both use it.
     */
    private void resetTaskLevelView(Button button){
        bt_task_level_s.setBackgroundResource(R.drawable.util_btn_background_gray_stroke);
        bt_task_level_a.setBackgroundResource(R.drawable.util_btn_background_gray_stroke);
        bt_task_level_b.setBackgroundResource(R.drawable.util_btn_background_gray_stroke);
        bt_task_level_c.setBackgroundResource(R.drawable.util_btn_background_gray_stroke);
        bt_task_level_d.setBackgroundResource(R.drawable.util_btn_background_gray_stroke);

        bt_task_level_s.setTextColor(getResources().getColor(R.color.c_theme));
        bt_task_level_a.setTextColor(getResources().getColor(R.color.c_theme));
        bt_task_level_b.setTextColor(getResources().getColor(R.color.c_theme));
        bt_task_level_c.setTextColor(getResources().getColor(R.color.c_theme));
        bt_task_level_d.setTextColor(getResources().getColor(R.color.c_theme));

        button.setBackgroundResource(R.drawable.util_btn_background_theme);
        button.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Load-more moves `first` forward before requesting, so after two load-mores `first` is 40 and
     * rows 40 to 59 are asked for. Refresh resets it to 0, and the reply then replaces the list.
     */
    PtrDefaultHandler2 ptrDefaultHandler2 = new PtrDefaultHandler2() {

        @Override
        public void onLoadMoreBegin(PtrFrameLayout frame) {//上拉加载更多
            first = first + LIMIT;
            toGetMsgByViewResId();
        }
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {//下拉刷新
            first = 0;
            toGetMsgByViewResId();
        }
    };
    /**
     * With no list view recorded, there is nothing to fetch, so the refresh is ended at once
     * instead of leaving the spinner running.
     */
    private void toGetMsgByViewResId(){
        switch (handlerViewResId){
            case R.id.tv_task_model://获取任务模板
                netToGetModel();
                break;
            case R.id.tv_wq://获取外勤人员
                netToGetLinkPeople();
                break;
            default://没有请求时立即结束刷新
                ptr_util.refreshComplete();
                break;
        }
    }

    //获取任务模板
    private void netToGetModel(){
        // The same `first` and `LIMIT` drive both lists, so switching lists always starts again
        // from a refresh at 0.
        Map<String, Object> paramMap = new HashMap<>();
        // The resend info may not have arrived (or have failed): orgId is then left out.
        paramMap.put("orgId", taskAllotBean == null ? null : taskAllotBean.orgId);
        paramMap.put("first", first);
        paramMap.put("limit", LIMIT);
        // The reply body is parsed as `ResBaseBean` wrapping a list of template items. The
        // callback routes success, refusal, giving up and failure to the methods below.
        HttpReq.build(this)
                .setHttpMode(2)
                .setUrl("https://server.example:8889/yxg/list/templateList")
                .setParamMap(paramMap)
                .setHttpReqCallBack(new HttpReqCallBack<ArrayList<ResCreatTaskTemplateltemBean>>(new TypeToken<ResBaseBean<ArrayList<ResCreatTaskTemplateltemBean>>>(){}) {
                    @Override
                    public void succeed(ArrayList<ResCreatTaskTemplateltemBean> arrayList) {
                        ptr_util.refreshComplete();
                        // An adapter of the right type is kept; otherwise a new one is attached,
                        // which clears the other list's rows from the drawer.
                        if (adapter != null && adapter instanceof TaskAllotModelAdapter){

                        } else {
                            adapter = new TaskAllotModelAdapter(TaskAllotAgainAc.this);
                            lv_util.setAdapter(adapter);
                        }
                        // A full page suggests more rows may follow, so both directions are
                        // enabled. For example, 20 rows gives BOTH, while 7 rows or a null list
                        // gives REFRESH only.
                        if (arrayList != null && arrayList.size() >= LIMIT){
                            ptr_util.setMode(PtrFrameLayout.Mode.BOTH);
                        } else {
                            ptr_util.setMode(PtrFrameLayout.Mode.REFRESH);
                        }
                        // `first` at 0 means a refresh, so rows are replaced; any other value
                        // appends the page.
                        if (first == 0){
                            ((TaskAllotModelAdapter)adapter).updateData(arrayList);
                        } else {
                            ((TaskAllotModelAdapter)adapter).addData(arrayList);
                        }
                    }

                    // Winds the offset back and stops the spinner, so the same page can be
                    // requested again.
                    @Override
                    public void onUnSucceed(int code, String msg) {
                        giveBackPage();
                        ptr_util.refreshComplete();
                    }

                    // Only winds the offset back; the spinner is not ended here.
                    @Override
                    public void stopToBack() {
                        giveBackPage();
                    }

                    // Ends the spinner, then leaves the rest of the failure handling to the base
                    // callback.
                    @Override
                    public void onFailure(String msg) {
                        ptr_util.refreshComplete();
                        super.onFailure(msg);
                    }
                }).startRequest();

    }
    //获取外勤人员
    private void netToGetLinkPeople(){
        // Unlike the template list, sends no `orgId`, so it does not depend on the resend info
        // having loaded.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("first", first);
        paramMap.put("limit", LIMIT);
        HttpReq.build(this)
                .setHttpMode(2)
                .setUrl("https://server.example:8889/yxg/list/wqConsList")
                .setParamMap(paramMap)
                .setHttpReqCallBack(new HttpReqCallBack<ArrayList<ResCreatTaskLinkPeopleItemBean>>(new TypeToken<ResBaseBean<ArrayList<ResCreatTaskLinkPeopleItemBean>>>(){}) {
                    @Override
                    public void succeed(ArrayList<ResCreatTaskLinkPeopleItemBean> arrayList) {
                        ptr_util.refreshComplete();
                        // Same keep-or-replace rule as for templates, keyed on the field-staff
                        // adapter type.
                        if (adapter != null && adapter instanceof TaskCreatLinkPeopleLvAdapter){

                        } else {
                            adapter = new TaskCreatLinkPeopleLvAdapter(TaskAllotAgainAc.this);
                            lv_util.setAdapter(adapter);
                        }
                        // Same full-page rule: exactly `LIMIT` rows or more allows another
                        // load-more.
                        if (arrayList != null && arrayList.size() >= LIMIT){
                            ptr_util.setMode(PtrFrameLayout.Mode.BOTH);
                        } else {
                            ptr_util.setMode(PtrFrameLayout.Mode.REFRESH);
                        }
                        // Replaces the rows on a refresh and appends them on a load-more.
                        if (first == 0){
                            ((TaskCreatLinkPeopleLvAdapter)adapter).updateData(arrayList);
                        } else {
                            ((TaskCreatLinkPeopleLvAdapter)adapter).addData(arrayList);
                        }
                    }

                    @Override
                    public void onUnSucceed(int code, String msg) {
                        // A refused page is handed back and the spinner stopped, as in
                        // `netToGetModel`.
                        giveBackPage();
                        ptr_util.refreshComplete();
                    }

                    @Override
                    public void stopToBack() {
                        giveBackPage();
                    }

                    @Override
                    public void onFailure(String msg) {
                        ptr_util.refreshComplete();
                        super.onFailure(msg);
                    }
                }).startRequest();
    }

    /**
     * A load-more that is refused or given up hands its page back, so the next pull asks for it
     * again.
     */
    private void giveBackPage() {
        // Only a load-more moves `first` above 0, so the guard keeps it from going negative: 20
        // becomes 0, while a failed refresh leaves it at 0.
        if (first > 0) {
            first -= LIMIT;
        }
    }

    /**
     * Checks run in a fixed order and only the first missing item is reported. Level and
     * description are not checked here.
     */
    private boolean checkReqAllotBean(ReqTaskAllotAgainBean bean){
        String alertString = null;
        // Negative means no template was chosen.
        if (bean.patternId < 0){
            alertString = "请选择故障模板";
        } else if (bean.wqConsId < 0){
            alertString = "请选择外勤人员";
        } else if (TextUtils.isEmpty(bean.taskDate)){
            alertString = "请选择任务日期";
        } else if (TextUtils.isEmpty(bean.taskStartHour)){
            alertString = "请选择任务开始时间";
        } else if (TextUtils.isEmpty(bean.taskEndHour)){
            alertString = "请选择任务结束时间";
        }
        if (!TextUtils.isEmpty(alertString)){
            ToastUtil.showToast(this, alertString);
            return false;
        }
        return true;
    }
    /**
     * 再次派派单(完成)
     */
    private void netToAllotTask(ReqTaskAllotAgainBean bean){
        // `taskId` comes from the field, which holds the same value `init` put into `bean.taskId`.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("taskId", taskId);
        paramMap.put("patternId", bean.patternId);
        paramMap.put("taskDate", bean.taskDate);
        paramMap.put("taskDesc", bean.taskDesc);
        paramMap.put("taskEndHour", bean.taskEndHour);
        paramMap.put("taskLevel", bean.taskLevel);
        paramMap.put("taskStartHour", bean.taskStartHour);
        paramMap.put("wqConsId", bean.wqConsId);
        HttpReq.build(this)
                .setHttpMode(3)
                .setUrl("https://server.example:8889/yxg/tasks/_reSend")
                .setParamMap(paramMap)
                .setHttpReqCallBack(new HttpReqCallBack<Object>(new TypeToken<ResBaseBean<Object>>(){}) {
                    @Override
                    public void succeed(Object o) {
                        // Posts a task-status update for EventBus subscribers before closing, then
                        // confirms with a toast and finishes.
                        EventBus.getDefault().post(new EventBean(EventBean.UPDATE_TASK_STATUS, null));
                        ToastUtil.showToast(TaskAllotAgainAc.this, "再次派单完成");
                        TaskAllotAgainAc.this.finish();
                    }
                }).startRequest();
    }

    /**
     * 获取任务派单信息
     */
    private void netToGetTaskAllotMsg(){
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("taskId", taskId);
        HttpReq.build(this)
                .setHttpMode(2)
                .setUrl("https://server.example:8889/yxg/tasks/reSendInfo")
                .setParamMap(paramMap)
                .setHttpReqCallBack(new HttpReqCallBack<ResTaskAllotBean>(new TypeToken<ResBaseBean<ResTaskAllotBean>>(){}) {
                    @Override
                    public void succeed(ResTaskAllotBean bean) {
                        // Stored before anything else so a later template request can send
                        // `orgId`.
                        taskAllotBean = bean;
                        // `initView` runs before `initReqAllotAgainBean`; the `setText` in
                        // `initView` fires the description watcher, and the bean is then
                        // overwritten with the same values anyway.
                        initView(bean);
                        initReqAllotAgainBean(bean);
                    }
                }).startRequest();
    }
    private void initView(ResTaskAllotBean bean){
        tv_task_name.setText(bean.taskName);
        // Lower-casing lets "S" or "s" match. An unmatched level leaves the buttons as they are.
        switch (bean.taskLevel.toLowerCase()){
            case "s":
                resetTaskLevelView(bt_task_level_s);
                break;
            case "a":
                resetTaskLevelView(bt_task_level_a);
                break;
            case "b":
                resetTaskLevelView(bt_task_level_b);
                break;
            case "c":
                resetTaskLevelView(bt_task_level_c);
                break;
            case "d":
                resetTaskLevelView(bt_task_level_d);
                break;
        }
        tv_task_model.setText(bean.template.templateName);
        // Converted to the same text patterns the pickers write and parse, so reopening a picker
        // pre-selects the shown value.
        tv_task_date.setText(UtilMethod.longToDataTime(bean.taskDate, "yyyy-MM-dd"));
        tv_task_start_time.setText(UtilMethod.longToDataTime(bean.taskStartHour, "HH:mm:ss"));
        tv_task_end_time.setText(UtilMethod.longToDataTime(bean.taskEndHour, "HH:mm:ss"));
        tv_wq.setText(bean.wqConsName);
        et_task_desc.setText(bean.taskDesc);
    }
    private void initReqAllotAgainBean(ResTaskAllotBean bean){
        // The bean mirrors what is shown, so pressing OK with no edits resends the current
        // details. The level is kept in the server's case.
        reqAllotBean.taskLevel = bean.taskLevel;
        reqAllotBean.patternId = bean.template.templateId;
        reqAllotBean.wqConsId = bean.wqConsId;
        reqAllotBean.taskDesc = bean.taskDesc;
        reqAllotBean.taskDate = UtilMethod.longToDataTime(bean.taskDate, "yyyy-MM-dd");
        reqAllotBean.taskStartHour = UtilMethod.longToDataTime(bean.taskStartHour, "HH:mm:ss");
        reqAllotBean.taskEndHour = UtilMethod.longToDataTime(bean.taskEndHour, "HH:mm:ss");
    }

    /**
     * Starts the generated subclass; `taskId` must be present because `init` reads it without a
     * check. `createBy` is added only when it is non-empty.
     */
    public static void launch(Activity context, int taskId, String createBy){
        Intent intent = new Intent(context, TaskAllotAgainAc_.class);
        intent.putExtra("taskId", taskId);
        if (!TextUtils.isEmpty(createBy)){
            intent.putExtra("creatBy", createBy);
        }
        context.startActivity(intent);
    }

}
