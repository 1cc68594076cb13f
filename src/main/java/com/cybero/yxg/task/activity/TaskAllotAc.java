/*
 * A form screen that dispatches an existing task, named by an int "taskId" extra, to a field
 * worker with a template, a level, a frequency and a time window, then submits it. Every choice is
 * written into the single reqAllotBean, and the widgets only mirror it. A right-hand drawer holds
 * one shared ListView whose adapter and meaning follow handlerViewResId, which the last click
 * sets: templates and workers are fetched page by page through pull refresh, while weekdays and
 * month days come from local adapters with a confirm button. init first fetches the task detail,
 * because that answer supplies the orgId the template list needs. Submitting validates the bean,
 * sends it, posts an EventBus event and closes the screen.
 */
package com.cybero.yxg.task.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.cybero.yxg.R;
import com.cybero.yxg.start.activity.BaseAc;
import com.cybero.yxg.start.bean.EventBean;
import com.cybero.yxg.task.bean.ReqTaskAllotBean;
import com.cybero.yxg.task.bean.ResCreatTaskLinkPeopleItemBean;
import com.cybero.yxg.task.bean.ResCreatTaskTemplateltemBean;
import com.cybero.yxg.task.bean.ResTaskDetailBean;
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

@EActivity(R.layout.task_allot_ac)
public class TaskAllotAc extends BaseAc
{
    /**
     * Labels of the start and end fields; the frequency buttons rename them so they read as times
     * for a one-off task and as dates for a cyclic one.
     */
    @ViewById
    protected TextView tv_title_start_time;
    @ViewById
    protected TextView tv_title_end_time;
    /**
     * Shows HH:mm:ss for a one-off task or yyyy-MM-dd for a cyclic one; the pickers parse this
     * text back to preset their wheels, so it has to stay in the pattern of the current mode.
     */
    @ViewById
    protected TextView tv_task_start_time;
    @ViewById
    protected TextView tv_task_end_time;
    @ViewById
    protected Button bt_ok;
    @ViewById
    protected TextView tv_task_name;
    @ViewById
    protected TextView tv_wq;
    @ViewById
    protected TextView tv_task_model;
    @ViewById
    protected EditText et_task_desc;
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
    protected Button bt_task_rate_once;
    @ViewById
    protected Button bt_task_rate_cycle;
    /**
     * Holds the yyyy-MM-dd day of a one-off task; switching to cyclic mode empties it.
     */
    @ViewById
    protected TextView tv_task_date;
    /**
     * ll_date and ll_cycle are shown one at a time, swapped by the once and cycle buttons.
     */
    @ViewById
    protected LinearLayout ll_date;
    @ViewById
    protected LinearLayout ll_cycle;
    @ViewById
    protected Button bt_task_cycle_day;
    @ViewById
    protected Button bt_task_cycle_week;
    @ViewById
    protected Button bt_task_cycle_month;
    /**
     * Drawer shared by four pickers: templates, workers, weekdays and month days.
     */
    @ViewById
    protected DrawerLayout dl_right;
    @ViewById
    protected ListView lv_util;
    /**
     * Made visible only for the weekday and month-day lists, which allow several picks; template
     * and worker rows close the drawer on a single tap.
     */
    @ViewById
    protected Button bt_select_ok;
    @ViewById
    protected TextView tv_center;
    @ViewById
    protected PtrClassicFrameLayout ptr_util;
    @ViewById
    protected ImageView iv_left;
    /**
     * Summaries of the chosen weekdays or month days, hidden while that selection is empty.
     */
    @ViewById
    protected TextView tv_task_cycle_week;
    @ViewById
    protected TextView tv_task_cycle_month;

    /**
     * Read from the launching intent and copied into reqAllotBean, so the submit refers to the
     * same task.
     */
    private int taskId;
    /**
     * Filled from the detail answer; until it arrives it stays 0, and that 0 is what a template
     * list request would send.
     */
    private int orgId;
    /**
     * Single store of the values to submit: each handler writes its own field here, and
     * netToAllotTask reads them all back.
     */
    private ReqTaskAllotBean reqAllotBean = new ReqTaskAllotBean();
    /**
     * Adapter currently in lv_util; its class tells which list is shown and is checked before the
     * casts in the load callbacks.
     */
    private CommonAdapter adapter;
    /**
     * Id of the last clicked control; it decides how drawer rows are handled, what the confirm
     * button does and which list a pull loads.
     */
    private int handlerViewResId;
    /**
     * Page size sent as "limit" and used to judge whether another page may exist.
     */
    private static final int LIMIT = 20;
    /**
     * Row offset of the page being asked for, stepping 0, 20, 40 as load-more proceeds.
     */
    private int first = 0;

    /**
     * Runs once the views are bound: it sets the title, shows the back icon, defaults the task
     * date to today, hooks the description watcher, installs the pull handler and asks for the
     * task detail.
     */
    @AfterViews
    protected void init()
    {
        tv_center.setText("任务派单");
        iv_left.setVisibility(View.VISIBLE);
        // The locked-closed mode keeps the drawer from being swiped open. It only opens through
        // the openDrawer calls in this class.
        dl_right.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // The launcher has to put an int "taskId" extra; launch is the path in this class that
        // supplies it.
        taskId = (int) getIntent().getExtras().get("taskId");
        reqAllotBean.taskId = taskId;

        //默认日期
        long dateLong = System.currentTimeMillis();
        // The default day is today in yyyy-MM-dd, the same pattern the date picker writes, so the
        // date picker can parse it back as its preset.
        reqAllotBean.taskDate = UtilMethod.longToDataTime(dateLong,"yyyy-MM-dd");
        tv_task_date.setText(reqAllotBean.taskDate);

        addTextChangedListener(et_task_desc);

        // Installed before any drawer opens, since autoRefresh in click depends on this handler to
        // start the first load.
        ptr_util.setPtrHandler(ptrDefaultHandler2);
        netToGetTaskDetail();
    }

    /**
     * Loads the task with readFlag 1; the answer gives the orgId for the template list, the task
     * name sent back on submit, and, when the task has a creating worker, that worker as the
     * preselected assignee.
     */
    private void netToGetTaskDetail()
    {
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("taskId",taskId);
        map.put("readFlag",1);

        HttpReq.build(this)
                .setHttpMode(2)
                .setUrl("https://api.example:8889/yxg/tasks/taskDetail")
                .setParamMap(map)
                .setHttpReqCallBack(new HttpReqCallBack<ResTaskDetailBean>(new TypeToken<ResBaseBean<ResTaskDetailBean>>() {}) {
                    @Override
                    public void succeed(ResTaskDetailBean detailBean) {
                        orgId = detailBean.orgId;
                        tv_task_name.setText(detailBean.taskName);
                        reqAllotBean.taskName = detailBean.taskName;

                        // Without a creating worker the worker field is left for the user to pick
                        // from the drawer.
                        if(detailBean.createWqConsId!=null){
                            tv_wq.setText(detailBean.createBy);
                            reqAllotBean.wqConsId = detailBean.createWqConsId;
                        }
                    }
                }).startRequest();
    }

    /**
     * Handles a tap on a drawer row: a template or worker row sets one value and closes the
     * drawer, while a weekday or month-day row is passed to the adapter, which hands back its
     * joined selection string.
     */
    @ItemClick(R.id.lv_util)
    protected void onItemClick(Object item) {
        if (item == null) return;

        // The item's type depends on which adapter is installed for the control that opened the
        // drawer. Until the opened list's answer arrives the drawer still shows the previous list,
        // so a row of another type is ignored.
        switch(handlerViewResId) {
            case R.id.tv_task_model:
                if (!(item instanceof ResCreatTaskTemplateltemBean)) break;
                ResCreatTaskTemplateltemBean itemBeanModel = (ResCreatTaskTemplateltemBean) item;
                reqAllotBean.patternId = itemBeanModel.templateId;
                tv_task_model.setText(itemBeanModel.templateName);
                dl_right.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.tv_wq:
                if (!(item instanceof ResCreatTaskLinkPeopleItemBean)) break;
                ResCreatTaskLinkPeopleItemBean itemBeanWq = (ResCreatTaskLinkPeopleItemBean) item;
                reqAllotBean.wqConsId = itemBeanWq.wqConsId;
                tv_wq.setText(itemBeanWq.wqConsName);
                dl_right.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.bt_task_cycle_week:
                String weekString = (String) item;
                ((TaskAllotWeekAdapter) adapter).setClickValue(weekString);
                reqAllotBean.weeks = ((TaskAllotWeekAdapter) adapter).getSelectValues();
                if (!TextUtils.isEmpty(reqAllotBean.weeks)) {
                    tv_task_cycle_week.setVisibility(View.VISIBLE);
                    tv_task_cycle_week.setText(reqAllotBean.weeks);
                } else {
                    tv_task_cycle_week.setVisibility(View.INVISIBLE);
                }

                // Weekly and monthly choices exclude each other: picking a weekday clears any
                // month days, so only one cycle is submitted.
                reqAllotBean.months = "";
                tv_task_cycle_month.setVisibility(View.INVISIBLE);
                break;
            case R.id.bt_task_cycle_month:
                String monthString = (String) item;
                ((TaskAllotMonthAdapter) adapter).setClickValue(monthString);
                reqAllotBean.months = ((TaskAllotMonthAdapter) adapter).getSelectValues();
                if (!TextUtils.isEmpty(reqAllotBean.months)) {
                    tv_task_cycle_month.setVisibility(View.VISIBLE);
                    tv_task_cycle_month.setText(reqAllotBean.months);
                } else {
                    tv_task_cycle_month.setVisibility(View.INVISIBLE);
                }

                // The mirror of the weekday branch: picking a month day clears the weekdays.
                reqAllotBean.weeks = "";
                tv_task_cycle_week.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Keeps taskDesc equal to the field text after every edit; the switch on the view id lets the
     * same helper serve further fields if they are added to it.
     */
    private void addTextChangedListener(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                switch(editText.getId()) {
                    case R.id.et_task_desc:
                        reqAllotBean.taskDesc = editable.toString();
                        break;
                }
            }
        });
    }

    /**
     * Confirm button of the weekday or month-day drawer. If that list ends up empty, the frequency
     * falls back to the other cycle when it still holds values, else to daily. Example: months
     * were chosen, the user taps the week button (taskFreq 2) and confirms without picking a
     * weekday; weeks is empty and months is not, so the month button is highlighted again and
     * taskFreq returns to 3.
     */
    @Click(R.id.bt_select_ok)
    protected void bt_select_ok()
    {
        switch(handlerViewResId) {
            case R.id.bt_task_cycle_week:
                if (TextUtils.isEmpty(reqAllotBean.weeks)) {
                    if(!TextUtils.isEmpty(reqAllotBean.months)){
                        resetTaskCycleView(bt_task_cycle_month);
                        reqAllotBean.taskFreq = 3;
                    }else{
                        resetTaskCycleView(bt_task_cycle_day);
                        reqAllotBean.taskFreq = 1;
                    }
                }
                break;
            case R.id.bt_task_cycle_month:
                if (TextUtils.isEmpty(reqAllotBean.months)) {
                    if (!TextUtils.isEmpty(reqAllotBean.weeks)) {
                        resetTaskCycleView(bt_task_cycle_week);
                        reqAllotBean.taskFreq = 2;
                    }else{
                        resetTaskCycleView(bt_task_cycle_day);
                        reqAllotBean.taskFreq = 1;
                    }
                }
                break;
        }
        // The drawer closes whether or not a fallback happened.
        dl_right.closeDrawer(Gravity.RIGHT);
    }


    /**
     * One dispatcher for every form control; each case updates the highlighted button and the
     * matching bean field.
     */
    @Click({R.id.iv_left,
            R.id.bt_task_level_a, R.id.bt_task_level_b, R.id.bt_task_level_c, R.id.bt_task_level_d, R.id.bt_task_level_s,
            R.id.bt_task_rate_once, R.id.bt_task_rate_cycle,
            R.id.bt_task_cycle_day, R.id.bt_task_cycle_week, R.id.bt_task_cycle_month,
            R.id.tv_task_date, R.id.tv_task_start_time, R.id.tv_task_end_time, R.id.tv_wq, R.id.tv_task_model,
            R.id.bt_ok})
    protected void click(View view)
    {
        // Recorded before the switch so the drawer row handler, the confirm button and the pull
        // loader all know which control started them.
        handlerViewResId = view.getId();
        switch (handlerViewResId)
        {
            // Template and worker pickers: the confirm button is hidden, the drawer opens, and
            // autoRefresh fires onRefreshBegin, which resets the offset to 0 and loads the list
            // chosen by handlerViewResId.
            case R.id.tv_wq:
            case R.id.tv_task_model:
                bt_select_ok.setVisibility(View.GONE);
                dl_right.openDrawer(Gravity.RIGHT);
                ptr_util.autoRefresh();
                break;
            // Each level button highlights only itself and stores its letter as taskLevel.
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
            case R.id.bt_task_rate_once:
            {
                // A taskFreq of 0 means the task is already one-off, so returning here keeps the
                // entered times from being wiped.
                if (reqAllotBean.taskFreq == 0) return;
                // Leaving cyclic mode resets the date to today and clears start and end, because
                // in cyclic mode they held dates, not times.
                ll_cycle.setVisibility(View.GONE);
                ll_date.setVisibility(View.VISIBLE);
                tv_title_start_time.setText("开始时间");
                tv_title_end_time.setText("结束时间");
                String dateString = UtilMethod.longToDataTime(System.currentTimeMillis(), "yyyy-MM-dd");
                tv_task_date.setText(dateString);
                reqAllotBean.taskDate = dateString;
                tv_task_start_time.setText("");
                reqAllotBean.taskStartHour = "";
                tv_task_end_time.setText("");
                reqAllotBean.taskEndHour = "";

                resetTaskRateView(bt_task_rate_once);
                // taskFreq 0 marks a one-off task; the start and end pickers and the validation
                // branch on it.
                reqAllotBean.taskFreq = 0;
                break;
            }
            case R.id.bt_task_rate_cycle:
            {
                // Any non-zero frequency means the task is already cyclic, so the fields are left
                // as they are.
                if (reqAllotBean.taskFreq != 0) return;
                ll_date.setVisibility(View.GONE);
                ll_cycle.setVisibility(View.VISIBLE);
                tv_title_start_time.setText("开始日期");
                tv_title_end_time.setText("结束日期");
                tv_task_date.setText("");
                // Cyclic tasks carry no single date, so taskDate is emptied; validation only asks
                // for it when taskFreq is 0.
                reqAllotBean.taskDate = "";
                String dateString = UtilMethod.longToDataTime(System.currentTimeMillis(), "yyyy-MM-dd");
                tv_task_start_time.setText(dateString);
                // Stored as the beginning of the day, as the start picker stores a picked day.
                reqAllotBean.taskStartHour = dateString + " 00:00:00";
                tv_task_end_time.setText("");
                reqAllotBean.taskEndHour = "";

                resetTaskRateView(bt_task_rate_cycle);
                // performClick goes back through click with bt_task_cycle_day, which sets daily
                // with taskFreq 1 and clears weeks and months, so entering cyclic mode lands on a
                // daily cycle.
                bt_task_cycle_day.performClick();
                break;
            }
            // Daily needs no list, so both weeks and months are cleared.
            case R.id.bt_task_cycle_day:
            {
                resetTaskCycleView(bt_task_cycle_day);
                reqAllotBean.weeks = "";
                reqAllotBean.months = "";
                reqAllotBean.taskFreq = 1;
                break;
            }
            // taskFreq is set to 2 before any weekday is picked; the confirm button can move it
            // back to 1 or 3 if the list stays empty.
            case R.id.bt_task_cycle_week:
            {
                resetTaskCycleView(bt_task_cycle_week);
                reqAllotBean.taskFreq = 2;
                showWeekLv();
                break;
            }
            // Same as the weekday case, with taskFreq 3 and the month-day list.
            case R.id.bt_task_cycle_month:
            {
                resetTaskCycleView(bt_task_cycle_month);
                reqAllotBean.taskFreq = 3;
                showMonthLv();
                break;
            }
            // Opens a date picker for a one-off task, preset to the day currently shown, and
            // writes the picked day to both the label and the bean.
            case R.id.tv_task_date:
            {
                OnTimeSelectListener listener = new OnTimeSelectListener()
                {
                    @Override
                    public void onTimeSelect(Date date, View v)
                    {
                        String dateString = new SimpleDateFormat("yyyy-MM-dd").format(date);
                        tv_task_date.setText(dateString);
                        reqAllotBean.taskDate = dateString;
                    }
                };

                KXTimePickerBuilder builder = new KXTimePickerBuilder(this, listener);
                // A label that fails to parse only loses the preset; the picker still opens with
                // its own default.
                try{
                    String dateString = tv_task_date.getText().toString();
                    if (!TextUtils.isEmpty(dateString))
                    {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(dateString));
                        builder.setDate(calendar);
                    }
                } catch (ParseException exception) {
                    exception.printStackTrace();
                }
                builder.setTypeForDate();
                builder.build().show();

                break;
            }
            case R.id.tv_task_start_time:
            {
                selectStartDateOrTime();
                break;
            }
            case R.id.tv_task_end_time:
            {
                selectEndDateOrTime();
                break;
            }
            // Nothing is sent unless every required field is set; checkReqAllotBean shows a toast
            // for the first gap.
            case R.id.bt_ok:
            {
                if (checkReqAllotBean(reqAllotBean)) {
                    netToAllotTask(reqAllotBean);
                }
                break;
            }
            case R.id.iv_left: {
                finish();
                break;
            }
        }
    }

    /**
     * For a one-off task the end is a time of day stored as HH:mm:ss. For a cyclic task it is a
     * day, and the bean gets that day plus 23:59:59 so the range covers the whole last day, while
     * the label shows only the date. The label text, not the bean, seeds the picker's preset.
     */
    private void selectEndDateOrTime() {
        if (reqAllotBean.taskFreq == 0){
            OnTimeSelectListener listener = new OnTimeSelectListener()
            {
                @Override
                public void onTimeSelect(Date date, View v)
                {
                    String dateString = new SimpleDateFormat("HH:mm:ss").format(date);
                    tv_task_end_time.setText(dateString);

                    reqAllotBean.taskEndHour = dateString;
                }
            };
            KXTimePickerBuilder builder = new KXTimePickerBuilder(this, listener);
            try{
                String endTime = tv_task_end_time.getText().toString();
                if (!TextUtils.isEmpty(endTime))
                {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new SimpleDateFormat("HH:mm:ss").parse(endTime));
                    builder.setDate(calendar);
                }
            } catch (ParseException exception) {
                exception.printStackTrace();
            }
            builder.setTypeForTime();
            builder.build().show();
        }else{
            OnTimeSelectListener listener = new OnTimeSelectListener()
            {
                @Override
                public void onTimeSelect(Date date, View v)
                {
                    String dateString = new SimpleDateFormat("yyyy-MM-dd").format(date);
                    tv_task_end_time.setText(dateString);

                    reqAllotBean.taskEndHour = dateString + " 23:59:59";
                }
            };
            KXTimePickerBuilder builder = new KXTimePickerBuilder(this, listener);
            try{
                String endDate = tv_task_end_time.getText().toString();
                if(!TextUtils.isEmpty(endDate))
                {
                    Calendar endCale = Calendar.getInstance();
                    endCale.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(endDate));
                    builder.setDate(endCale);
                }
            }
            catch (ParseException exception) {
                exception.printStackTrace();
            }
            builder.setTypeForDate();
            builder.build().show();
        }
    }

    /**
     * Mirrors selectEndDateOrTime: a one-off task stores HH:mm:ss, and a cyclic task stores the
     * picked day plus 00:00:00 so the range starts at the beginning of that day.
     */
    private void selectStartDateOrTime() {
        if (reqAllotBean.taskFreq == 0){
            OnTimeSelectListener listener = new OnTimeSelectListener()
            {
                @Override
                public void onTimeSelect(Date date, View v)
                {
                    String dateString = new SimpleDateFormat("HH:mm:ss").format(date);
                    tv_task_start_time.setText(dateString);

                    reqAllotBean.taskStartHour = dateString;
                }
            };

            KXTimePickerBuilder builder = new KXTimePickerBuilder(this, listener);
            try{
                String startTime = tv_task_start_time.getText().toString();
                if (!TextUtils.isEmpty(startTime))
                {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new SimpleDateFormat("HH:mm:ss").parse(startTime));
                    builder.setDate(calendar);
                }
            } catch (ParseException exception) {
                exception.printStackTrace();
            }

            builder.setTypeForTime();
            builder.build().show();
        }else{
            OnTimeSelectListener listener = new OnTimeSelectListener()
            {
                @Override
                public void onTimeSelect(Date date, View v)
                {
                    String dateString = new SimpleDateFormat("yyyy-MM-dd").format(date);
                    tv_task_start_time.setText(dateString);

                    reqAllotBean.taskStartHour = dateString + " 00:00:00";
                }
            };
            KXTimePickerBuilder builder = new KXTimePickerBuilder(this, listener);
            try{
                String startDate = tv_task_start_time.getText().toString();
                if(!TextUtils.isEmpty(startDate))
                {
                    Calendar startCale = Calendar.getInstance();
                    startCale.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(startDate));
                    builder.setDate(startCale);
                }
            }
            catch (ParseException exception) {
                exception.printStackTrace();
            }
            builder.setTypeForDate();
            builder.build().show();
        }
    }

    /**
     * Paints all five level buttons unselected, then paints the given one selected, so only one
     * level appears chosen.
     */
    private void resetTaskLevelView(Button button) {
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
     * Same single-highlight scheme for the once and cycle buttons.
     */
    private void resetTaskRateView(Button button) {
        bt_task_rate_once.setBackgroundResource(R.drawable.util_btn_background_gray_stroke);
        bt_task_rate_cycle.setBackgroundResource(R.drawable.util_btn_background_gray_stroke);
        bt_task_rate_once.setTextColor(getResources().getColor(R.color.c_theme));
        bt_task_rate_cycle.setTextColor(getResources().getColor(R.color.c_theme));
        button.setBackgroundResource(R.drawable.util_btn_background_theme);
        button.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Same single-highlight scheme for the day, week and month cycle buttons; the confirm handler
     * reuses it to show a fallback.
     */
    private void resetTaskCycleView(Button button) {
        bt_task_cycle_day.setBackgroundResource(R.drawable.util_btn_background_gray_stroke);
        bt_task_cycle_week.setBackgroundResource(R.drawable.util_btn_background_gray_stroke);
        bt_task_cycle_month.setBackgroundResource(R.drawable.util_btn_background_gray_stroke);
        bt_task_cycle_day.setTextColor(getResources().getColor(R.color.c_theme));
        bt_task_cycle_week.setTextColor(getResources().getColor(R.color.c_theme));
        bt_task_cycle_month.setTextColor(getResources().getColor(R.color.c_theme));
        button.setBackgroundResource(R.drawable.util_btn_background_theme);
        button.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Opens the drawer on a local weekday list built from the current weeks string so earlier
     * picks stay marked; pulling is turned off because nothing is fetched from the server.
     */
    private void showWeekLv() {
        bt_select_ok.setVisibility(View.VISIBLE);
        dl_right.openDrawer(Gravity.RIGHT);
        // Installing this adapter also means the template and worker callbacks, which check the
        // adapter class, rebuild their own adapter the next time they load.
        adapter = new TaskAllotWeekAdapter(this, reqAllotBean.weeks);
        lv_util.setAdapter(adapter);
        ptr_util.setMode(PtrFrameLayout.Mode.NONE);
    }

    /**
     * Same as showWeekLv, for month days taken from the current months string.
     */
    private void showMonthLv() {
        bt_select_ok.setVisibility(View.VISIBLE);
        dl_right.openDrawer(Gravity.RIGHT);
        adapter = new TaskAllotMonthAdapter(this,reqAllotBean.months);
        lv_util.setAdapter(adapter);
        ptr_util.setMode(PtrFrameLayout.Mode.NONE);
    }

    // 下拉刷新、上拉加载
    PtrDefaultHandler2 ptrDefaultHandler2 = new PtrDefaultHandler2()
    {
        @Override
        public void onLoadMoreBegin(PtrFrameLayout frame) {
            // Moves the offset forward one page before the request, for example from 0 to 20, so
            // that request asks for rows 20 to 39.
            first += LIMIT;
            // The indicator is dismissed when the response arrives, so a second pull waits for it.
            toGetMsgByViewResId();
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // A refresh restarts from the first page, and the success callbacks then replace the
            // rows instead of appending.
            first = 0;
            toGetMsgByViewResId();
        }
    };

    /**
     * Picks the loader from the control that opened the drawer; only the worker and template
     * pickers fetch from the server.
     */
    private void toGetMsgByViewResId() {
        switch(handlerViewResId) {
            case R.id.tv_wq:
                netToGetLinkPeople();
                break;
            case R.id.tv_task_model:
                netToGetModel();
                break;
            default:
                // No request is sent, so the indicator is dismissed at once.
                ptr_util.refreshComplete();
                break;
        }
    }

    /**
     * A load-more that is refused or given up hands its page back, so the next pull asks for it
     * again.
     */
    private void giveBackPage() {
        // Example: load-more moved first from 20 to 40 and the request was refused; this sets it
        // back to 20. The guard keeps first at 0 when a first-page refresh fails, so it never goes
        // negative.
        if (first > 0) {
            first -= LIMIT;
        }
    }

    /**
     * Loads one page of templates for the task's orgId, starting at row first.
     */
    private void netToGetModel() {
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("orgId",orgId);
        map.put("first",first);
        map.put("limit",LIMIT);

        HttpReq.build(this)
                .setHttpMode(2)
                .setUrl("https://api.example:8889/yxg/list/templateList")
                .setParamMap(map)
                .setHttpReqCallBack(new HttpReqCallBack<ArrayList<ResCreatTaskTemplateltemBean>>(
                        new TypeToken<ResBaseBean<ArrayList<ResCreatTaskTemplateltemBean>>>() {
                        }) {
                    @Override
                    public void succeed(ArrayList<ResCreatTaskTemplateltemBean> beans) {
                        // The indicator is closed first so it is dismissed whatever the page
                        // contains.
                        ptr_util.refreshComplete();
                        // The template adapter is created on the first answer rather than when the
                        // drawer opens, so the weekday, month-day or worker adapter may still be
                        // installed until then.
                        if(adapter == null || (!(adapter instanceof TaskAllotModelAdapter))) {
                            adapter = new TaskAllotModelAdapter(TaskAllotAc.this);
                            lv_util.setAdapter(adapter);
                        }

                        // A full page suggests more rows exist, so pulling up is enabled; a short
                        // or null page allows refresh only. Example: 20 rows give BOTH, 7 rows
                        // give REFRESH.
                        if(beans != null && beans.size() >= LIMIT) {
                            ptr_util.setMode(PtrFrameLayout.Mode.BOTH);
                        } else {
                            ptr_util.setMode(PtrFrameLayout.Mode.REFRESH);
                        }

                        // Offset 0 replaces the shown rows; any later offset appends the new page
                        // after them.
                        if(first == 0) {
                            ((TaskAllotModelAdapter) adapter).updateData(beans);
                        } else {
                            ((TaskAllotModelAdapter) adapter).addData(beans);
                        }

                    }

                    @Override
                    public void onUnSucceed(int code, String msg) {
                        // Refused by the server: the page is handed back and the indicator closed.
                        giveBackPage();
                        ptr_util.refreshComplete();
                    }

                    @Override
                    public void stopToBack() {
                        // Only the page is handed back in this callback.
                        giveBackPage();
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Closes the indicator before handing the message to the base callback's
                        // default failure handling.
                        ptr_util.refreshComplete();
                        super.onFailure(msg);
                    }
                }).startRequest();
    }

    //外勤人员获取
    private void netToGetLinkPeople() {
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("first",first);
        map.put("limit",LIMIT);
        HttpReq.build(this)
                .setHttpMode(2)
                .setUrl("https://api.example:8889/yxg/list/wqConsList")
                .setParamMap(map)
                .setHttpReqCallBack(new HttpReqCallBack<ArrayList<ResCreatTaskLinkPeopleItemBean>>(new TypeToken<ResBaseBean<ArrayList<ResCreatTaskLinkPeopleItemBean>>>(){})
                {
                    @Override
                    public void succeed(ArrayList<ResCreatTaskLinkPeopleItemBean> beans)
                    {
                        ptr_util.refreshComplete();
                        // Swaps in the worker adapter on the first answer, for the same reason as
                        // the template loader.
                        if(adapter == null || (!(adapter instanceof TaskCreatLinkPeopleLvAdapter)))
                        {
                            adapter = new TaskCreatLinkPeopleLvAdapter(TaskAllotAc.this);
                            lv_util.setAdapter(adapter);
                        }

                        // Same full-page rule as the template loader: a page of 20 or more enables
                        // load-more.
                        if(beans!=null&&beans.size()>=LIMIT)    ptr_util.setMode(PtrFrameLayout.Mode.BOTH);
                        else ptr_util.setMode(PtrFrameLayout.Mode.REFRESH);

                        // Offset 0 replaces the rows, a later offset appends.
                        if(first==0)
                        {
                            ((TaskCreatLinkPeopleLvAdapter)adapter).updateData(beans);
                        }
                        else
                            ((TaskCreatLinkPeopleLvAdapter)adapter).addData(beans);
                    }

                    @Override
                    public void onUnSucceed(int code, String msg)
                    {
                        giveBackPage();
                        ptr_util.refreshComplete();
                    }

                    @Override
                    public void stopToBack()
                    {
                        giveBackPage();
                    }

                    @Override
                    public void onFailure(String msg)
                    {
                        ptr_util.refreshComplete();
                        super.onFailure(msg);
                    }
                }).startRequest();
    }

    /**
     * Checks the fields in a fixed order and reports only the first gap. The task date is required
     * only for a one-off task, since cyclic mode empties it; start and end are required in both
     * modes. Level and description are not checked.
     */
    private boolean checkReqAllotBean(ReqTaskAllotBean bean)
    {
        String alertString = null;
        // A negative id counts as not chosen, for the template here and for the worker on the next
        // test.
        if (bean.patternId < 0)
            alertString = "请选择故障模板";
        else if (bean.wqConsId < 0)
            alertString = "请选择外勤人员";
        else if ((bean.taskFreq == 0) && TextUtils.isEmpty(bean.taskDate))
            alertString = "请选择任务日期";
        else if (TextUtils.isEmpty(bean.taskStartHour))
            alertString = "请选择任务开始时间";
        else if (TextUtils.isEmpty(bean.taskEndHour))
            alertString = "请选择任务结束时间";

        if (!TextUtils.isEmpty(alertString))
        {
            ToastUtil.showToast(this, alertString);
            return false;
        }
        return true;
    }

    /**
     * Copies every bean field into the parameters, including weeks, months and taskDate when they
     * are empty strings, and sends them in a single request.
     */
    private void netToAllotTask(ReqTaskAllotBean bean)
    {
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("months",bean.months);
        map.put("patternId",bean.patternId);
        map.put("taskDate",bean.taskDate);
        map.put("taskDesc",bean.taskDesc);
        map.put("taskEndHour",bean.taskEndHour);
        map.put("taskFreq",bean.taskFreq);
        map.put("taskId",bean.taskId);
        map.put("taskLevel",bean.taskLevel);
        map.put("taskName",bean.taskName);
        map.put("taskStartHour",bean.taskStartHour);
        map.put("weeks",bean.weeks);
        map.put("wqConsId",bean.wqConsId);
        HttpReq.build(this)
                .setHttpMode(3)
                .setUrl("https://api.example:8889/yxg/tasks")
                .setParamMap(map)
                .setHttpReqCallBack(new HttpReqCallBack<Object>(new TypeToken<ResBaseBean<Object>>() {}) {
                    @Override
                    public void succeed(Object object) {
                        // Tells EventBus subscribers of UPDATE_TASK_STATUS that a task changed,
                        // then confirms with a toast and closes this screen.
                        EventBus.getDefault().post(new EventBean(EventBean.UPDATE_TASK_STATUS, null));
                        ToastUtil.showToast(TaskAllotAc.this, "派单成功");
                        TaskAllotAc.this.finish();
                    }
                }).startRequest();
    }

    /**
     * Entry point for other screens: it puts the int taskId extra that init reads and starts the
     * generated subclass.
     */
    public static void launch(Activity activity, int taskId)
    {
        Intent intent = new Intent(activity, TaskAllotAc_.class);
        intent.putExtra("taskId",taskId);
        activity.startActivity(intent);
    }
}
