/*
 * Message-centre fragment with two paged, pull-to-refresh lists: one of warning messages and one
 * of task messages. Two header tabs switch between them, and a drawer filters the task list by
 * status. Both lists load through netToGetMsgList, keyed by the list constant, which keeps an
 * offset for each list, replaces or appends the adapter data and updates the unread counters on
 * the tabs and on the host's tab badge. Tapping a row opens a task page chosen from the task
 * status and the user's role and hands it an EventBusReadMessageBean. The same bean type coming
 * back over EventBus marks that row read, and a task-status event reloads both lists.
 */
package com.cybero.yxg.message.activity;

import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.cybero.yxg.message.ViewGroup.MsgTaskFilterViewGroup;
import com.cybero.yxg.message.bean.EventBusReadMessageBean;
import com.cybero.yxg.message.bean.ResMsgListBean;
import com.cybero.yxg.message.bean.ResMsgListItemBean;
import com.cybero.yxg.start.activity.BaseFm;
import com.cybero.yxg.start.activity.MainAc;
import com.cybero.yxg.start.bean.EventBean;
import com.cybero.yxg.task.activity.TaskAuditAc;
import com.cybero.yxg.task.activity.TaskDetailAc;
import com.cybero.yxg.task.activity.TaskHandleAc;
import com.cybero.yxg.util.net.HttpDefaultUrl;
import com.cybero.yxg.util.net.HttpReq;
import com.cybero.yxg.util.net.HttpReqCallBack;
import com.cybero.yxg.util.net.ResBaseBean;
import com.cybero.yxg.util.sharedpreferences.MsgTaskFilterSF;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 消息中心：告警消息和任务消息两个列表
 */
@EFragment(R.layout.msg_fm)
public class MsgFm extends BaseFm {

    @ViewById
    protected TextView tv_center, tv_warn_msg, tv_task_msg;
    @ViewById
    protected ImageView iv_right;
    @ViewById
    protected PtrClassicFrameLayout ptr_warn, ptr_task;
    @ViewById
    protected ListView lv_warn, lv_task;
    @ViewById
    protected DrawerLayout dl_msgFilter;
    @ViewById
    protected MsgTaskFilterViewGroup vh_msg_filter;

    /**
     * Page size sent as limit. A response with exactly this many rows is taken to mean more may
     * follow, so load-more stays enabled.
     */
    private static final int REQ_LIMIT = 20;
    /**
     * Offsets sent as first for each list. A pull-down refresh resets them to 0 and each received
     * page adds its size, so each one equals the number of rows already shown in its list.
     */
    private int warnFirst = 0, taskFirst = 0;
    private MsgListAdapter warnAdapter, taskAdapter;
    /**
     * Unread counters shown on the tabs. Every successful list response overwrites them, and
     * onReadMessage decrements them locally when a row is marked read.
     */
    private int unReadWarnNum = 0, unReadTaskNum = 0;
    private String taskStatus;// 筛选的任务状态，如"1,3,"；空为全部

    /**
     * Runs once the view fields are bound. It registers with EventBus first so read and status
     * events reach this fragment, sets up both adapters and pull handlers, restores the saved task
     * filter into the drawer, then starts an initial refresh of both lists.
     */
    @AfterViews
    protected void init() {
        EventBus.getDefault().register(this);
        tv_center.setText("消息中心");
        iv_right.setImageResource(R.mipmap.filter_btn);
        warnAdapter = new MsgListAdapter(mActivity, EventBusReadMessageBean.LIST_WARM_MSG);
        taskAdapter = new MsgListAdapter(mActivity, EventBusReadMessageBean.LIST_TASK_MSG);
        lv_warn.setAdapter(warnAdapter);
        lv_task.setAdapter(taskAdapter);
        ptr_warn.setPtrHandler(warnHandler);
        ptr_task.setPtrHandler(taskHandler);

        // A saved filter becomes the active taskStatus and pre-ticks the drawer. Null means
        // nothing was saved, and the drawer keeps its own defaults.
        taskStatus = MsgTaskFilterSF.getInstance().getMsgTaskFilterValues();
        if (taskStatus != null) {
            vh_msg_filter.setCheckedValues(toFilterBean(taskStatus));
        }
        vh_msg_filter.setCallBack(new MsgTaskFilterViewGroup.FilterChooseBack() {
            @Override
            public void callBack(MsgTaskFilterViewGroup.MsgTaskFilterBean bean) {
                taskStatus = toStatus(bean);
                // The filter is stored only when the user asked to save it and at least one status
                // is ticked, and any other choice clears the stored filter. The chosen taskStatus
                // still applies to the reload that follows.
                if (bean.booSaveFilter && !TextUtils.isEmpty(taskStatus)) {
                    MsgTaskFilterSF.getInstance().setMsgTaskFilterValues(taskStatus);
                } else {
                    MsgTaskFilterSF.getInstance().clearSetting();
                }
                dl_msgFilter.closeDrawers();
                ptr_task.autoRefresh();
            }
        });
        // Locked closed so a swipe cannot open the drawer. DrawerLayout still lets the iv_right
        // branch of click open it programmatically.
        dl_msgFilter.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        ptr_warn.autoRefresh();
        ptr_task.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init, so EventBus stops delivering events to this
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Click({R.id.tv_warn_msg, R.id.tv_task_msg, R.id.iv_right})
    protected void click(View v) {
        switch (v.getId()) {
            case R.id.tv_warn_msg:
            case R.id.tv_task_msg:
                // Both tabs share this branch. The tapped tab gets the blue underline and text
                // colour, its list becomes visible and the other list is hidden.
                boolean warn = v.getId() == R.id.tv_warn_msg;
                tv_warn_msg.setBackgroundResource(warn ? R.mipmap.blueline : R.mipmap.grayline);
                tv_task_msg.setBackgroundResource(warn ? R.mipmap.grayline : R.mipmap.blueline);
                tv_warn_msg.setTextColor(Color.parseColor(warn ? "#00a0ff" : "#666666"));
                tv_task_msg.setTextColor(Color.parseColor(warn ? "#666666" : "#00a0ff"));
                ptr_warn.setVisibility(warn ? View.VISIBLE : View.GONE);
                ptr_task.setVisibility(warn ? View.GONE : View.VISIBLE);
                iv_right.setVisibility(warn ? View.GONE : View.VISIBLE);// 筛选只对任务消息
                break;
            case R.id.iv_right:
                if (dl_msgFilter.isDrawerOpen(vh_msg_filter)) {
                    dl_msgFilter.closeDrawer(vh_msg_filter);
                } else {
                    dl_msgFilter.openDrawer(vh_msg_filter);
                }
                break;
        }
    }

    @ItemClick(R.id.lv_warn)
    protected void warnItemClick(int position) {
        openMsg(EventBusReadMessageBean.LIST_WARM_MSG, position);
    }

    @ItemClick(R.id.lv_task)
    protected void taskItemClick(int position) {
        openMsg(EventBusReadMessageBean.LIST_TASK_MSG, position);
    }

    /**
     * 按任务状态和角色打开对应页面，与任务列表相同
     */
    private void openMsg(int whichList, int position) {
        // Reads the row from the adapter of the tapped list, so position must index that adapter's
        // current data.
        ResMsgListItemBean item = (whichList == EventBusReadMessageBean.LIST_WARM_MSG ? warnAdapter : taskAdapter).getDatas().get(position);
        // This bean goes to the opened page and later returns through onReadMessage, so it carries
        // the list, position, task id and read flag needed to find the row again.
        EventBusReadMessageBean bean = new EventBusReadMessageBean(whichList, position, item.taskId, item.taskRead);
        String status = item.taskStatusDict.id;
        // Routing is by status string and role. Statuses 0, 2 and 6 with isWqCons open the
        // handling page, and 1 with isApproval opens the audit page. Statuses 3 or 4 with
        // isApproval open the detail page with true, and every other combination opens it with
        // false.
        if (("0".equals(status) || "2".equals(status) || "6".equals(status)) && item.roleMap.isWqCons) {
            TaskHandleAc.launch(mActivity, bean);
        } else if ("1".equals(status) && item.roleMap.isApproval) {
            TaskAuditAc.launch(mActivity, bean);
        } else if (("3".equals(status) || "4".equals(status)) && item.roleMap.isApproval) {
            TaskDetailAc.launch(mActivity, bean, true);
        } else {
            TaskDetailAc.launch(mActivity, bean, false);
        }
    }

    /**
     * 详情页已发送 readFlag=1 后通知：标记已读
     */
    @Subscribe
    public void onReadMessage(EventBusReadMessageBean bean) {
        // Picks the adapter named by bean.whichList. The position is checked against its count
        // because the list may have been reloaded and shortened since the page was opened.
        MsgListAdapter adapter = bean.whichList == EventBusReadMessageBean.LIST_WARM_MSG ? warnAdapter : taskAdapter;
        if (bean.position >= adapter.getCount()) {
            return;
        }
        ResMsgListItemBean item = adapter.getDatas().get(bean.position);
        // The row changes only when it still holds the same task and is unread ("0"), so shifted
        // rows are left alone and a repeated event does not decrement twice. For example,
        // unReadTaskNum 3 becomes 2 and the tab then reads 任务消息(2).
        if (item.taskId == bean.taskId && "0".equals(item.taskRead)) {
            item.taskRead = "1";
            adapter.notifyDataSetChanged();
            if (bean.whichList == EventBusReadMessageBean.LIST_WARM_MSG) {
                unReadWarnNum--;
            } else {
                unReadTaskNum--;
            }
            showUnRead();
        }
    }

    @Subscribe
    public void event(EventBean eventBean) {
        // Only UPDATE_TASK_STATUS is handled. autoRefresh starts each list's pull-down handler,
        // which reloads that list from offset 0.
        if (eventBean.eventTag == EventBean.UPDATE_TASK_STATUS) {
            //处理或审核后任务状态改变
            ptr_warn.autoRefresh();
            ptr_task.autoRefresh();
        }
    }

    @Override
    public boolean onBackCanClose() {
        // Back first closes an open filter drawer and returns false. It returns true only when no
        // drawer was open.
        if (dl_msgFilter.isDrawerOpen(vh_msg_filter)) {
            dl_msgFilter.closeDrawer(vh_msg_filter);
            return false;
        }
        return true;
    }

    /**
     * Pull-down resets the offset to 0 before loading, so the response replaces the list. Pull-up
     * keeps the offset, so the response is appended.
     */
    PtrDefaultHandler2 warnHandler = new PtrDefaultHandler2() {
        @Override
        public void onLoadMoreBegin(PtrFrameLayout frame) {
            netToGetMsgList(EventBusReadMessageBean.LIST_WARM_MSG);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            warnFirst = 0;
            netToGetMsgList(EventBusReadMessageBean.LIST_WARM_MSG);
        }
    };

    PtrDefaultHandler2 taskHandler = new PtrDefaultHandler2() {
        @Override
        public void onLoadMoreBegin(PtrFrameLayout frame) {
            netToGetMsgList(EventBusReadMessageBean.LIST_TASK_MSG);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            taskFirst = 0;
            netToGetMsgList(EventBusReadMessageBean.LIST_TASK_MSG);
        }
    };

    /**
     * Builds the request for one list: msgType is the list constant, first is that list's offset
     * and limit is REQ_LIMIT. taskStatus is added only for the task list and only when a filter is
     * set, so an empty filter requests every status.
     */
    private void netToGetMsgList(final int msgType) {
        final boolean warn = msgType == EventBusReadMessageBean.LIST_WARM_MSG;
        Map<String, Object> map = new HashMap<>();
        map.put("msgType", msgType);
        map.put("first", warn ? warnFirst : taskFirst);
        map.put("limit", REQ_LIMIT);
        if (!warn && !TextUtils.isEmpty(taskStatus)) {
            map.put("taskStatus", taskStatus);
        }
        HttpReq.build(mActivity)
                .setHttpMode(2)
                .setUrl(HttpDefaultUrl.MSG_LIST)
                .setParamMap(map)
                .setHttpReqCallBack(new HttpReqCallBack<ResMsgListBean>(new TypeToken<ResBaseBean<ResMsgListBean>>() {
                }) {
                    @Override
                    public void succeed(ResMsgListBean bean) {
                        MsgListAdapter adapter = warn ? warnAdapter : taskAdapter;
                        // Offset 0 means this answers a refresh, so the data is replaced. A
                        // non-zero offset means load-more, so the rows are appended.
                        if ((warn ? warnFirst : taskFirst) == 0) {
                            adapter.updateData(bean.mgeList);
                        } else {
                            adapter.addData(bean.mgeList);
                        }
                        // A null list counts as 0 rows. For example, a first page of 20 keeps mode
                        // BOTH and sets the offset to 20. A following page of 7 is appended, the
                        // offset becomes 27 and the mode drops to REFRESH, which disables further
                        // load-more.
                        int size = bean.mgeList == null ? 0 : bean.mgeList.size();
                        (warn ? ptr_warn : ptr_task).setMode(size == REQ_LIMIT
                                ? PtrFrameLayout.Mode.BOTH : PtrFrameLayout.Mode.REFRESH);
                        if (warn) {
                            warnFirst += size;
                        } else {
                            taskFirst += size;
                        }
                        // Both counters are taken from every response, whichever list made the
                        // request.
                        unReadWarnNum = bean.unReadWarnNum;
                        unReadTaskNum = bean.unReadTaskNum;
                        showUnRead();
                        // The pull indicator closes when the answer arrives.
                        (warn ? ptr_warn : ptr_task).refreshComplete();
                    }

                    // Errors still close the pull indicator so the list can be pulled again. The
                    // offset and the data are left unchanged.
                    @Override
                    public void onUnSucceed(int code, String msg) {
                        (warn ? ptr_warn : ptr_task).refreshComplete();
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        (warn ? ptr_warn : ptr_task).refreshComplete();
                    }
                }).startRequest();
    }

    /**
     * A tab shows its count in parentheses only when the count is above zero. The combined count
     * drives the red dot of tab 0 on the host, and the cast requires that the host is MainAc. For
     * example, 2 warnings and 3 tasks give a badge of 5.
     */
    private void showUnRead() {
        tv_warn_msg.setText(unReadWarnNum > 0 ? "告警消息(" + unReadWarnNum + ")" : "告警消息");
        tv_task_msg.setText(unReadTaskNum > 0 ? "任务消息(" + unReadTaskNum + ")" : "任务消息");
        int num = unReadWarnNum + unReadTaskNum;
        ((MainAc) mActivity).setTabItemRedPint(0, num > 0, num);
    }

    /**
     * 勾选的状态 → "1,3,"：待审核1 已派发2 待确认3 已退回4 已完成5 重新派发6
     */
    private String toStatus(MsgTaskFilterViewGroup.MsgTaskFilterBean bean) {
        // The array order fixes the codes: index i maps to status i + 1. Ticking the first and
        // third boxes yields "1,3,", and ticking none yields an empty string, which means no
        // filter.
        boolean[] checked = {bean.booLoadingVerify, bean.booDispatched, bean.booLoadingSure, bean.booBack,
                bean.booDone, bean.booDispatchAgain};
        StringBuilder status = new StringBuilder();
        for (int i = 0; i < checked.length; i++) {
            if (checked[i]) {
                status.append(i + 1).append(",");
            }
        }
        return status.toString();
    }

    /**
     * Reverses toStatus by testing each code followed by its comma. The final constructor argument
     * is true for every restored filter.
     */
    private MsgTaskFilterViewGroup.MsgTaskFilterBean toFilterBean(String status) {
        return vh_msg_filter.new MsgTaskFilterBean(status.contains("1,"), status.contains("2,"),
                status.contains("3,"), status.contains("4,"), status.contains("6,"), status.contains("5,"), true);
    }
}
