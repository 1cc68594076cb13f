/*
 * Shows a month calendar with colored status dots on each day and, below it, a paged list of work
 * tasks for the selected day, queried as either personal or group tasks. To build a month,
 * CalendarUtil produces the grid data on a background thread, the grid is laid out on the UI
 * thread, and the month's calendar flags are then fetched. That response marks the day cells and
 * programmatically clicks the selected cell, which resets the offset and loads the first task
 * page. The selected day lives in clickDataBean, clickCalendarTv and clickLl, and paging state
 * lives in first and isHaveMore, both shared by the scroll listener and the request callbacks. The
 * scroll listener pins bitmap copies of the tab bar and the selected week row, and asks for the
 * next page near the bottom.
 */
package com.cybero.yxg.task.activity;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.cybero.yxg.YxgApplication;
import com.cybero.yxg.start.activity.BaseFm;
import com.cybero.yxg.start.bean.EventBean;
import com.cybero.yxg.task.bean.ResCalendarBean;
import com.cybero.yxg.task.bean.ResTaskListBean;
import com.cybero.yxg.task.bean.ResTaskListItemBean;
import com.cybero.yxg.task.util.CalendarUtil;
import com.cybero.yxg.util.net.HttpReq;
import com.cybero.yxg.util.net.HttpReqCallBack;
import com.cybero.yxg.util.net.ResBaseBean;
import com.cybero.yxg.util.tools.UtilForImg;
import com.cybero.yxg.util.tools.UtilMethod;
import com.cybero.yxg.util.view.ScrollviewForOpenScrollchange;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EFragment(R.layout.task_fm)
public class TaskFm extends BaseFm {

    @ViewById protected ImageView bt_add_task;
    @ViewById protected TextView tv_date;
    @ViewById protected ImageView iv_previous_month,iv_next_month,iv_today;
    @ViewById protected ImageView iv_calendar;
    @ViewById protected LinearLayout ll_all;
    @ViewById protected LinearLayout ll_week;
    @ViewById protected ImageView iv_red_personal,iv_red_group;
    @ViewById protected LinearLayout ll_personal,ll_group;
    @ViewById protected TextView tv_group,tv_personal;
    @ViewById protected ScrollviewForOpenScrollchange sv_task_list;
    @ViewById protected View ll_suspend_week,ll_suspend_list_tab,ll_task_group_type;
    @ViewById protected View v_suspend_week_line;
    @ViewById protected LinearLayout ll_task_list;

    private CalendarUtil calendarUtil = new CalendarUtil();
    /**
     * Selected day; initWeek clears it and then sets it to the month's first or to today, and both
     * the list request and the red-dot check read its year, month and day.
     */
    private CalendarUtil.DataBean clickDataBean;
    //日历单元格被选中时的小格子
    private LinearLayout clickLl;
    //日历被选中天中的控件
    private TextView clickCalendarTv;
    //系统当前年月日
    private int cYear,cMonth,cDay;
    //请求类型：0个人工单；1小组工单
    private int cGroupType = 0;
    private static final int C_GROUP_TYPE_P = 0;
    private static final int C_GROUP_TYPE_G = 1;

    /**
     * Scroll offsets in pixels at which the pinned tab bar and the pinned week row appear; the
     * first is set per month in initCalendar, the second each time a day cell is clicked.
     */
    private int task_tab_index_y,task_select_date_index_y;
    /**
     * Offset of the page sent to the server; it grows by limit for each next page and returns to 0
     * whenever the day, tab or month changes.
     */
    private int first = 0;
    private static final int limit = 30;
    /**
     * Cleared as soon as a request starts and set again only when a full page of limit items
     * arrives, so the scroll listener fires one page request at a time.
     */
    private boolean isHaveMore = true;

    /**
     * Last calendar response for the shown month; while it is still null, updateTaskGroupTypeTab
     * skips the red dots.
     */
    private ArrayList<ResCalendarBean> rspCalendarBeans;

    /**
     * Runs once the injected views exist: users without authority have the group tab hidden and
     * the query forced to personal, and the calendar is then built for today's month.
     */
    @AfterViews protected void init(){
        EventBus.getDefault().register(this);
        if(YxgApplication.getInstence().getHaveAuthorityPower()){
            ll_task_group_type.setVisibility(View.VISIBLE);
        }else{
            cGroupType = C_GROUP_TYPE_P;
            ll_task_group_type.setVisibility(View.GONE);
        }
        //初始化星期标题、日历。。
        //获取年月日
        getToadyDate();
        sv_task_list.setScrollViewListener(scrollViewListener);
        initCalendarData(cYear,cMonth);
    }

    /**
     * Unregisters to match the registration in init, so status events stop reaching this fragment
     * after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The month arrows read the shown month back from tv_date, the today button rebuilds the
     * current month, and the two tabs switch queryFlag, restyle both tabs and reload from offset
     * 0; tapping either pinned header scrolls back to the top.
     */
    @Click({R.id.iv_today,R.id.iv_previous_month,R.id.iv_next_month,
            R.id.iv_calendar,R.id.bt_add_task,
            R.id.ll_group,R.id.ll_personal,
            R.id.ll_suspend_list_tab,R.id.ll_suspend_week})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_today:
                getToadyDate();
                first = 0;
                initCalendarData(cYear,cMonth);
                break;
            case R.id.iv_previous_month:
                // Parses the header text set in initCalendar: the year is its first four
                // characters and the month is everything from the sixth on, so the text must keep
                // that shape or parseInt throws.
                String shownMonth = tv_date.getText().toString();
                int year = Integer.parseInt(shownMonth.substring(0, 4));
                int month = Integer.parseInt(shownMonth.substring(5));
                int[] yearAndMonthForPreviousMonth = calendarUtil.getYearAndMonthForPreviousMonth(year, month);
                first = 0;
                initCalendarData(yearAndMonthForPreviousMonth[0],yearAndMonthForPreviousMonth[1]);
                break;
            case R.id.iv_next_month:
                String shownMonthForNext = tv_date.getText().toString();
                int yearForNext = Integer.parseInt(shownMonthForNext.substring(0, 4));
                int monthForNext = Integer.parseInt(shownMonthForNext.substring(5));
                int[] yearAndMonthForNextMonth = calendarUtil.getYearAndMonthForNextMonth(yearForNext, monthForNext);
                first = 0;
                initCalendarData(yearAndMonthForNextMonth[0],yearAndMonthForNextMonth[1]);
                break;
            case R.id.iv_calendar:
                TaskListAc.launchAc(mActivity);
                break;
            case R.id.bt_add_task:
                TaskCreatAc.launch(mActivity);
                break;
            case R.id.ll_group:
                // Tapping the tab that is already active returns early, leaving the list and the
                // offset untouched.
                if(cGroupType == C_GROUP_TYPE_G) return;
                cGroupType = C_GROUP_TYPE_G;
                tv_group.setTextColor(getResources().getColor(R.color.c_theme));
                ll_group.setBackgroundResource(R.mipmap.blueline);
                tv_personal.setTextColor(getResources().getColor(R.color.c_666666));
                ll_personal.setBackgroundResource(R.mipmap.grayline);
                // Scrolls to the top before reloading, so the new first page is shown from its
                // start.
                sv_task_list.fullScroll(ScrollView.FOCUS_UP);
                first = 0;
                netToGetTastList();
                break;
            case R.id.ll_personal:
                if(cGroupType == C_GROUP_TYPE_P) return;
                cGroupType = C_GROUP_TYPE_P;
                tv_group.setTextColor(getResources().getColor(R.color.c_666666));
                ll_group.setBackgroundResource(R.mipmap.grayline);
                tv_personal.setTextColor(getResources().getColor(R.color.c_theme));
                ll_personal.setBackgroundResource(R.mipmap.blueline);
                sv_task_list.fullScroll(ScrollView.FOCUS_UP);
                first = 0;
                netToGetTastList();
                break;
            case R.id.ll_suspend_list_tab:
            case R.id.ll_suspend_week:
                sv_task_list.fullScroll(ScrollView.FOCUS_UP);
                break;
        }
    }

    /**
     * After a task's status changes, reloads the calendar flags for the selected day's month; the
     * success handler re-clicks the selected cell, so the list is also reloaded from its first
     * page.
     */
    @Subscribe public void event(EventBean bean){
        if(bean.eventTag==EventBean.UPDATE_TASK_STATUS){
            netToGetCalendar(clickDataBean.year,clickDataBean.month);
        }
    }

    //上下滑动监听
    ScrollviewForOpenScrollchange.ScrollViewListener scrollViewListener = new ScrollviewForOpenScrollchange.ScrollViewListener() {
        @Override
        public void onScrollChanged(ScrollviewForOpenScrollchange scrollView, int x, int y, int oldx, int oldy) {

            // The pinned tab copy appears only for users who can see the group tab at all.
            if(y >= task_tab_index_y && YxgApplication.getInstence().getHaveAuthorityPower()){
                ll_suspend_list_tab.setVisibility(View.VISIBLE);
            }else{
                ll_suspend_list_tab.setVisibility(View.GONE);
            }
            // The pinned week row and its divider show once the scroll passes the offset recorded
            // for the selected row.
            if(y >= task_select_date_index_y){
                ll_suspend_week.setVisibility(View.VISIBLE);
                v_suspend_week_line.setVisibility(View.VISIBLE);
            }else{
                ll_suspend_week.setVisibility(View.GONE);
                v_suspend_week_line.setVisibility(View.GONE);
            }
            //(ScrollView.getHeight() + distance在滚动时缩短)和ScrollView content view height的改变一样的
            //这样可以触底时听到事件
            if((y + sv_task_list.getHeight()) >= (ll_all.getHeight() - 5)){
                if(isHaveMore){
                    first = first + limit;
                    netToGetTastList();//异步获取网络数据，获取工单列表
                }
            }
        }
    };

    /**
     * Refreshes cYear, cMonth and cDay, which the grid uses to mark and auto-select today and the
     * list handler uses to pick the selection circle.
     */
    private void getToadyDate() {
        Calendar calendar = Calendar.getInstance();
        cYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12, the range the rest of the code
        // compares against.
        cMonth = calendar.get(Calendar.MONTH) + 1;//月份

        // The day comes from the current time formatted as two-digit "dd", so "07" parses to 7.
        String cDayStr = UtilMethod.longToDataTime(System.currentTimeMillis(), "dd");
        cDay = Integer.parseInt(cDayStr);
    }

    /**
     * Requests one page of tasks for the selected day. queryFlag is cGroupType, first and limit
     * select the page, and taskDate is the selected date string. On success the tabs and list are
     * refreshed; on failure or stop the page is handed back through giveBackPage.
     */
    private void netToGetTastList() {
        //本页返回前不再加载更多，以免同一页被重复请求、跳页
        isHaveMore = false;
        String taskDate = calendarUtil.getDateStr_(clickDataBean.year,clickDataBean.month,clickDataBean.day);
        Map<String, Object> tasksMap = new HashMap<>();
        tasksMap.put("queryFlag", cGroupType);
        tasksMap.put("first", first);
        tasksMap.put("limit", limit);
        tasksMap.put("taskDate", taskDate);

        HttpReq.build(mActivity)
                .setHttpMode(2)
                .setUrl("https://server.example:8889/yxg/tasks")
                .setParamMap(tasksMap)
                .setHttpReqCallBack(new HttpReqCallBack<ResTaskListBean>(new TypeToken<ResBaseBean<ResTaskListBean>>(){}){
                    // Exactly limit items means another page may exist, while fewer items or a
                    // null list mark the end. A last page of exactly 30 items is followed by one
                    // empty page, and that empty page adds the "all loaded" footer.
                    @Override public void succeed(ResTaskListBean rsp) {
                        if(rsp.tasks!=null && rsp.tasks.size()==limit) {
                            isHaveMore = true;
                        }else {
                            isHaveMore = false;
                        }
                        updateTaskGroupTypeTab(rsp);//更新小组、个人tab
                        updateLv(rsp);//更新工单列表
                        //在当前日期不是今天时，更改选中日控件（任务列表下方列表）的背景
                        if(clickDataBean.year != cYear || clickDataBean.month != cMonth || clickDataBean.day != cDay){
                            clickCalendarTv.setBackgroundResource(R.mipmap.or_datecircle_ico2);
                        }

                        // Each pinned header takes a bitmap of the real tab bar or selected week
                        // row, captured after both were updated, so the copies show current
                        // counts, dots and selection.
                        if(YxgApplication.getInstence().getHaveAuthorityPower()){
                            ll_suspend_list_tab.setBackgroundDrawable(new BitmapDrawable(UtilForImg.getViewBitmap(ll_task_group_type)));
                        }
                        ll_suspend_week.setBackgroundDrawable(new BitmapDrawable(UtilForImg.getViewBitmap(clickLl)));
                    }

                    //被拒或放弃的下一页交还，下次触底重新请求它
                    @Override public void onUnSucceed(int code, String msg) {
                        giveBackPage();
                    }

                    @Override public void stopToBack() {
                        giveBackPage();
                    }
                }).startRequest();
    }

    /**
     * Undoes the offset advance of a failed next page: from first = 60 it goes back to 30 and
     * re-enables paging, so the next bottom reach asks for 60 again. A failed first page (first =
     * 0) leaves paging off until the day, tab or month changes.
     */
    private void giveBackPage() {
        if(first > 0){
            first = first - limit;
            isHaveMore = true;
        }
    }

    /**
     * Adds one row per task to ll_task_list; on the first page the old rows are removed first,
     * while later pages pile up below them.
     */
    private void updateLv(ResTaskListBean rsp) {
        if(first == 0){
            ll_task_list.removeAllViews();
        }
        // A null task list is treated as empty.
        for(final ResTaskListItemBean task:rsp.tasks != null ? rsp.tasks : new ArrayList<ResTaskListItemBean>()){
            View item = View.inflate(mActivity,R.layout.task_lv_item,null);
            TextView iv_station_name = item.findViewById(R.id.iv_station_name);
            TextView iv_task_level = item.findViewById(R.id.iv_task_level);
            TextView iv_task_title = item.findViewById(R.id.iv_task_title);
            TextView iv_device_num = item.findViewById(R.id.iv_device_num);
            LinearLayout ll_name_time = item.findViewById(R.id.ll_name_time);
            TextView tv_creat_name = item.findViewById(R.id.tv_creat_name);
            TextView tv_creat_time = item.findViewById(R.id.tv_creat_time);
            ImageView iv_task_status_icon = item.findViewById(R.id.iv_task_status_icon);
            ImageView iv_task_status_point = item.findViewById(R.id.iv_task_status_point);
            iv_station_name.setText(task.stationName);
            // The level is shown with a suffix, and level "S" gets its own color; an empty level
            // leaves the layout's default text.
            if(!TextUtils.isEmpty(task.taskLevel)){
                iv_task_level.setText(task.taskLevel+"级");
                if(task.taskLevel.equals("S")){
                    iv_task_level.setTextColor(Color.parseColor("#ff3434"));
                }else {
                    iv_task_level.setTextColor(Color.parseColor("#00a0fe"));
                }
            }
            iv_task_title.setText(task.taskTypeDict.desc+" | "+task.taskName);
            // Type id "0" shows the device number line in place of the person and time line.
            if(task.taskTypeDict.id.equals("0")){
                //电桩故障
                iv_device_num.setVisibility(View.VISIBLE);
                ll_name_time.setVisibility(View.GONE);
            }else{
                iv_device_num.setVisibility(View.GONE);
                ll_name_time.setVisibility(View.VISIBLE);
            }
            iv_device_num.setText("设备编号  "+task.pileNo);
            tv_creat_name.setText("外勤人员  "+task.wqConsName);
            tv_creat_time.setText("任务时间  "+task.taskDateDesc);
            // The status id picks the status badge and dot; an id that matches none of these
            // leaves the layout's defaults.
            if("0".equals(task.taskStatusDict.id)){
                iv_task_status_icon.setImageResource(R.mipmap.notprocessed_btn_);
                iv_task_status_point.setImageResource(R.mipmap.or_pinkcircle_ico);
            }else if(task.taskStatusDict.id.equals("1")){
                iv_task_status_icon.setImageResource(R.mipmap.notprocessed_btn);
                iv_task_status_point.setImageResource(R.mipmap.or_bluecircle_ico);
                // Status "1" relabels the person and time lines as the creator and creation time.
                tv_creat_name.setText("添加人  "+task.createBy);
                tv_creat_time.setText("添加时间  "+task.taskDateDesc);
            }else if(task.taskStatusDict.id.equals("2")){
                iv_task_status_icon.setImageResource(R.mipmap.dispatched_btn);
                iv_task_status_point.setImageResource(R.mipmap.or_pinkcircle_ico);
            }else if(task.taskStatusDict.id.equals("3")){
                iv_task_status_icon.setImageResource(R.mipmap.notconfirmed_btn);
                iv_task_status_point.setImageResource(R.mipmap.or_bluecircle_ico);
            }else if(task.taskStatusDict.id.equals("4")){
                iv_task_status_icon.setImageResource(R.mipmap.return_btn);
                iv_task_status_point.setImageResource(R.mipmap.or_bluecircle_ico);
            }else if(task.taskStatusDict.id.equals("5")){
                iv_task_status_icon.setImageResource(R.mipmap.processed_btn);
                iv_task_status_point.setImageResource(R.mipmap.or_yellowcircle_ico);
            }else if(task.taskStatusDict.id.equals("6")){
                iv_task_status_icon.setImageResource(R.mipmap.dispatchagain_btn);
                iv_task_status_point.setImageResource(R.mipmap.or_pinkcircle_ico);
            }

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    jumpNext(task);
                }

                // Routes by status and by the task's role flags. Statuses 0, 2 and 6 open the
                // handling page for field staff, 1 opens the audit page for approvers, 3 and 4
                // open details with the approval flag for approvers, and 5 opens plain details.
                // Every other combination falls through to the plain detail page at the end.
                private void jumpNext(ResTaskListItemBean task) {
                    if(task.taskStatusDict.id.equals("0")){
                        //0 待处理，有无添加权限，进入添加编辑页面，否则到详情页面
                        if(task.roleMap.isWqCons){//外勤
                            TaskHandleAc.launch(mActivity,task.taskId);
                            return;
                        }
                    }else if(task.taskStatusDict.id.equals("1")){
                        //1 待审核，进入审批工单页面
                        if(task.roleMap.isApproval){//审批~
                            TaskAuditAc.launch(mActivity,task.taskId);
                            return;
                        }
                    }else if(task.taskStatusDict.id.equals("2")){
                        //2 已分配，有无添加权限，进入添加编辑页面，否则到详情页面
                        if(task.roleMap.isWqCons){//外勤
                            TaskHandleAc.launch(mActivity,task.taskId);
                            return;
                        }
                    }else if(task.taskStatusDict.id.equals("3")){
                        //3 待确认，有无审批权限，有：只读，展示审批button；无：只读(且不展示审批button),进入详情页面
                        if(task.roleMap.isApproval){//审批~
                            TaskDetailAc.launch(mActivity,task.taskId,true);
                            return;
                        }
                    }else if(task.taskStatusDict.id.equals("4")){
                        //4 已退回，有无审批权限，有：只读，展示审批button；无：只读(且不展示审批button),进入详情页面
                        if(task.roleMap.isApproval){//审批~
                            TaskDetailAc.launch(mActivity,task.taskId,true);
                            return;
                        }
                    }else if(task.taskStatusDict.id.equals("5")){
                        //5 已完成，看到即可,进入详情页面
                        TaskDetailAc.launch(mActivity,task.taskId,false);
                        return;
                    }else if(task.taskStatusDict.id.equals("6")){
                        //6 重新分配，有添加权限，进入外勤人员处理页面，否则到详情页面
                        if(task.roleMap.isWqCons){//外勤
                            TaskHandleAc.launch(mActivity,task.taskId);
                            return;
                        }
                    }
                    TaskDetailAc.launch(mActivity,task.taskId,false);
                }
            });

            ll_task_list.addView(item);
        }
        //最后一个“已加载全部”item~
        if(!isHaveMore && ll_task_list.getChildCount()>0){
            View lv_no_more_view = View.inflate(mContext,R.layout.util_lv_no_more_view,null);
            ll_task_list.addView(lv_no_more_view);
        }else if(!isHaveMore && ll_task_list.getChildCount()==0){
            View lv_empty_view = View.inflate(mContext,R.layout.util_lv_empty_view,null);
            ll_task_list.addView(lv_empty_view);
        }
    }

    /**
     * Refreshes the tab titles with counts and shows the red dots for the selected day.
     */
    private void updateTaskGroupTypeTab(ResTaskListBean rsp) {
        // Titles and dots are reset only on the first page, so later pages keep them; a count is
        // shown only when the server sends it.
        if(first == 0){
            tv_group.setText("小组工单");
            tv_personal.setText("个人工单");
            iv_red_personal.setVisibility(View.GONE);
            iv_red_group.setVisibility(View.GONE);

            if(rsp.countGroupTasks!=null){
                tv_group.setText("小组工单（"+rsp.countGroupTasks+"）");
            }
            if(rsp.countPersonalTasks!=null){
                tv_personal.setText("个人工单（"+rsp.countPersonalTasks+"）");
            }
        }

        //日历尚未返回时没有红点可标，日历返回后会再次请求列表
        if(rspCalendarBeans == null) return;
        // Walks the calendar days whose cell exists in the grid and, for the selected day only,
        // shows a tab's red dot when that day has a red flag for that tab.
        for(ResCalendarBean day:rspCalendarBeans){
            String dateKey = UtilMethod.longToDataTime(day.date, "yyyyMMdd");
            View dayView = sv_task_list.findViewWithTag(dateKey);
            if(dayView != null){
                //选中日
                String selectedDateKey = calendarUtil.getDateStr(clickDataBean.year,clickDataBean.month,clickDataBean.day);
                if(selectedDateKey.equals(dateKey)){
                    if(day.personalRed){
                        iv_red_personal.setVisibility(View.VISIBLE);
                    }
                    if(day.groupRed){
                        iv_red_group.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Builds the grid data for the given month on a background thread and passes it to
     * initCalendar, which runs on the UI thread.
     */
    @Background protected void initCalendarData(int year,int month){
        ArrayList<CalendarUtil.DataBean> data = calendarUtil.getCalenderData(year, month);
        initCalendar(year,month,data);
    }

    @UiThread protected void initCalendar(int year,int month,ArrayList<CalendarUtil.DataBean> data){
        //针对日历行数为5、6高度不足的情况设置定值——已经 5行 * 40dp = 200dp，在该基础上+1dp
        task_tab_index_y = UtilMethod.dp2px(mContext,(data.size()/7)*40 + 1);
        tv_date.setText(calendarUtil.getDateStr_(year, month));
        // Clearing first keeps a month change from stacking a second grid under the old one.
        ll_week.removeAllViews();
        initWeekTitle();
        initWeek(data);
        //网络请求日历~~
        netToGetCalendar(year,month);
    }

    //星期日历布局
    private void initWeek(ArrayList<CalendarUtil.DataBean> data) {
        //上次选中的日子属于别的月份，本月1号之前的格子不能按它着色
        clickDataBean = null;
        // data holds whole weeks of seven cells; each week becomes a horizontal 40 dp row of
        // equally weighted cells.
        int weekCount = data.size() / 7;
        for (int i = 0; i < weekCount; i++) { // 0->1  1->2  2->3 3->4 4->5
            LinearLayout itemLl = new LinearLayout(mActivity);
            itemLl.setOrientation(LinearLayout.HORIZONTAL);
            int w = LinearLayout.LayoutParams.MATCH_PARENT;
            int h = UtilMethod.dp2px(mContext,40);
            itemLl.setLayoutParams(new LinearLayout.LayoutParams(w, h));
            //第i条
            for (int k = 7 * i; k < 7 * (i + 1); k++) {
                View date_item = View.inflate(mContext,R.layout.task_include_week_item_view,null);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,  // width
                        LinearLayout.LayoutParams.MATCH_PARENT,  // height
                        1
                );
                date_item.setLayoutParams(lp);
                TextView tv_calendar = date_item.findViewById(R.id.tv_calendar);
                final CalendarUtil.DataBean dataBean = data.get(k);
                tv_calendar.setText(dataBean.day + "");
                //默认本月1号选中
                if(dataBean.day==1 && dataBean.weekOfMonth==1){
                    clickDataBean = dataBean;
                    clickCalendarTv = tv_calendar;
                    clickLl = itemLl;
                }

                // Today, when it lies in this grid, replaces the first as the selection because it
                // is checked afterwards.
                if(cDay == dataBean.day && cYear == dataBean.year && cMonth == dataBean.month){
                    //默认今天选中
                    clickDataBean = dataBean;
                    clickCalendarTv = tv_calendar;
                    clickLl = itemLl;
                    tv_calendar.setBackgroundResource(R.mipmap.or_datecircle_ico);
                }else{
                    tv_calendar.setBackgroundColor(Color.parseColor("#00000000"));
                }

                // Cells in the selected month get the darker text. Earlier cells in the first row
                // are checked before any selection exists, so they stay lighter, as do next-month
                // cells.
                if(clickDataBean !=null && clickDataBean.year == dataBean.year && clickDataBean.month == dataBean.month){
                    tv_calendar.setTextColor(getResources().getColor(R.color.c_333333));
                }else{
                    tv_calendar.setTextColor(getResources().getColor(R.color.c_666666));
                }

                tv_calendar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stores where this cell's week row lies, weekOfMonth * 40 dp (row 3 gives
                        // 120 dp), as the threshold for the pinned week row.
                        task_select_date_index_y = UtilMethod.dp2px(mContext,dataBean.weekOfMonth * 40);
                        //修改背景颜色：
                        if(null != clickCalendarTv){
                            if(cDay != clickDataBean.day || cMonth != clickDataBean.month || cYear != clickDataBean.year){
                                clickCalendarTv.setBackgroundColor(Color.parseColor("#00000000"));
                            }else{
                                //今天背景色已经设置为蓝色，不用动
                            }
                        }
                        clickLl = itemLl;
                        clickCalendarTv = tv_calendar;
                        clickDataBean = dataBean;
                        first = 0;
                        netToGetTastList();//异步获取网络数据，获取工单列表
                    }
                });
                // Tags each cell with its date key so calendar responses can find it through
                // findViewWithTag with a yyyyMMdd key; a cell is found only when the two strings
                // are equal.
                String dateKey = calendarUtil.getDateStr(dataBean.year,dataBean.month,dataBean.day);
                date_item.setTag(dateKey);
                itemLl.addView(date_item);
            }
            ll_week.addView(itemLl);
        }
    }

    /**
     * Adds a header row of seven weekday titles starting with Monday, then a one-pixel divider,
     * above the week rows.
     */
    private void initWeekTitle() {
        String []title = new String[]{"一","二","三","四","五","六","日"};
        LinearLayout titleLl = new LinearLayout(mActivity);
        titleLl.setOrientation(LinearLayout.HORIZONTAL);
        int w = LinearLayout.LayoutParams.MATCH_PARENT;
        int h = UtilMethod.dp2px(mContext,40);
        titleLl.setLayoutParams(new LinearLayout.LayoutParams(w,h));
        for (int k=0;k<title.length;k++){
            View title_item = View.inflate(mContext,R.layout.task_include_week_item_view,null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,  // width
                    LinearLayout.LayoutParams.MATCH_PARENT,  // height
                    1
            );
            title_item.setLayoutParams(lp);
            TextView tv_calendar = title_item.findViewById(R.id.tv_calendar);
            tv_calendar.setText(title[k]);
            titleLl.addView(title_item);
        }
        ll_week.addView(titleLl);
        //日历与星期标题中间横线
        View line = new View(mActivity);
        LinearLayout.LayoutParams lpLine = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        line.setLayoutParams(lpLine);
        line.setBackgroundColor(getResources().getColor(R.color.c_px_line_bg));

        ll_week.addView(line);
    }

    /**
     * Fetches the status flags for the days of the given month.
     */
    private void netToGetCalendar(int year, int month) {
        Map<String,Object> calendarMap = new HashMap<String,Object>();
        calendarMap.put("year", year);
        calendarMap.put("month", month);
        HttpReq.build(mActivity)
                .setHttpMode(2)
                .setUrl("https://server.example:8889/yxg/tasks/calendar")
                .setParamMap(calendarMap)
                .setHttpReqCallBack(new HttpReqCallBack<ArrayList<ResCalendarBean>>(new TypeToken<ResBaseBean<ArrayList<ResCalendarBean>>>(){}){
                    @Override public void succeed(ArrayList<ResCalendarBean> rsp) {
                        // Kept so that later list responses can set the tab red dots without
                        // another request.
                        rspCalendarBeans = rsp;
                        updateCaladar(rsp);//更改日历数据
                        // The simulated click runs the selected cell's listener, which resets the
                        // offset and loads the first task page; this is how each month build and
                        // each status update reloads the list.
                        clickCalendarTv.performClick();
                    }
                }).startRequest();
    }

    /**
     * For each returned day that has a cell in the grid, shows the red, blue or gray dot when
     * either the personal or the group flag of that color is set; days without a cell are skipped.
     */
    private void updateCaladar(ArrayList<ResCalendarBean> rsp){
        for(ResCalendarBean day:rsp){
            String dateKey = UtilMethod.longToDataTime(day.date, "yyyyMMdd");
            View tagView = sv_task_list.findViewWithTag(dateKey);
            if(tagView==null)continue;

            ImageView iv_red_dwn = tagView.findViewById(R.id.iv_red_dwn);
            ImageView iv_blue_dwn = tagView.findViewById(R.id.iv_blue_dwn);
            ImageView iv_gray_dwn = tagView.findViewById(R.id.iv_gray_dwn);
            //红：个人、小组有一条则显示，blue、gray 同理
            if(!day.personalRed && !day.groupRed){
                iv_red_dwn.setVisibility(View.GONE);
            }else{
                iv_red_dwn.setVisibility(View.VISIBLE);
            }
            if(!day.personalBlue && !day.groupBlue){
                iv_blue_dwn.setVisibility(View.GONE);
            }else{
                iv_blue_dwn.setVisibility(View.VISIBLE);
            }
            if(!day.personalGray && !day.groupGray){
                iv_gray_dwn.setVisibility(View.GONE);
            }else{
                iv_gray_dwn.setVisibility(View.VISIBLE);
            }
        }
    }

}
