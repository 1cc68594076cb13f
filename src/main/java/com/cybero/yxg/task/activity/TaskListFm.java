/*
 * A fragment that shows one status tab of a paged task list inside a pull-to-refresh layout. The
 * tab's status comes from the "arg" argument. Pull gestures and EventBus events call
 * netToGetTastList, which sends the group filter, the status, the offset first and the page size
 * LIMIT. On success the callback resets the footers, enables or disables load-more, and replaces
 * or appends adapter rows before advancing first. first and groupType are shared by the event
 * handler, the refresh handler and the callback. Tapping a task opens a handling, audit or detail
 * screen based on its status and the user's role flags.
 */
package com.cybero.yxg.task.activity;

import android.view.View;
import android.widget.ListView;

import com.cybero.yxg.R;
import com.cybero.yxg.start.activity.BaseFm;
import com.cybero.yxg.start.bean.EventBean;
import com.cybero.yxg.task.bean.EventBusSelectGroupBean;
import com.cybero.yxg.task.bean.ResTaskListBean;
import com.cybero.yxg.task.bean.ResTaskListItemBean;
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
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EFragment(R.layout.task_list_fm)
public class TaskListFm extends BaseFm {

    /**
     * Page size; a page of exactly this many rows is taken to mean more may follow.
     */
    private static final int LIMIT = 20;
    @ViewById
    protected PtrClassicFrameLayout ptr_task;

    @ViewById
    protected ListView lv_task;

    /**
     * Set once in init; sent as taskState and compared with the status carried by selection
     * events.
     */
    private int cTaskStatu; // 任务状态

    /**
     * Footer shown when the first page is empty; kept so the next successful answer can remove it.
     */
    private View emptyView;

    /**
     * Footer shown after a page shorter than LIMIT; kept for removal in the same way.
     */
    private View noMoreView;

    private final static String[] TITLE = new String[]{"全部", "未处理", "进行中", "已完成",};

    private TaskListAdapter adapter;

    /**
     * Sent as queryFlag; changed only by group selection events.
     */
    private int groupType = 0;
    /**
     * Offset of the next page. When it is zero the next answer replaces the rows. After each
     * success it grows by the rows received, for example 0 to 20 to 40, and a 7-row third page
     * leaves it at 47.
     */
    private int first = 0;

    @AfterViews
    protected void init() {
        EventBus.getDefault().register(this);
        // Bundle.getInt gives 0 for a missing key, which would make this the status-0 tab.
        cTaskStatu = getArguments().getInt("arg");
        ptr_task.setPtrHandler(ptrDefaultHandler2);
        if (cTaskStatu == 0) {
            ptr_task.autoRefresh();
        }
        adapter = new TaskListAdapter(mActivity);
        lv_task.setAdapter(adapter);
    }

    @ItemClick(R.id.lv_task)
    protected void onItemClick(ResTaskListItemBean taskListItemBean) {
        // A tap on the empty or no-more footer gives a null item, because those footers are added
        // without data.
        if (taskListItemBean == null) return;

        //0 未处理 1 已添加,  2 已派发  3 待审核   4 已驳回  5 已完成 6 重新派发

        if (taskListItemBean.taskStatusDict.id.equals("0")) {
            if (taskListItemBean.roleMap.isWqCons) {
                TaskHandleAc.launch(mActivity, taskListItemBean.taskId);
                return;
            }
        }
        if (taskListItemBean.taskStatusDict.id.equals("1")) {
            if (taskListItemBean.roleMap.isApproval) {
                TaskAuditAc.launch(mActivity, taskListItemBean.taskId);
                return;
            }
        }
        if (taskListItemBean.taskStatusDict.id.equals("2")) {
            if (taskListItemBean.roleMap.isWqCons) {
                TaskHandleAc.launch(mActivity, taskListItemBean.taskId);
                return;
            }
        }
        if (taskListItemBean.taskStatusDict.id.equals("3")) {
            if (taskListItemBean.roleMap.isApproval) {
                TaskDetailAc.launch(mActivity, taskListItemBean.taskId,true);
                return;
            }
        }

        // The else-if chain means status 5 skips every role check.
        if (taskListItemBean.taskStatusDict.id.equals("4")) {
            if (taskListItemBean.roleMap.isApproval) {
                TaskDetailAc.launch(mActivity, taskListItemBean.taskId,true);
                return;
            }
        }else if(taskListItemBean.taskStatusDict.id.equals("5")){
            TaskDetailAc.launch(mActivity, taskListItemBean.taskId,false);
            return;
        }else if(taskListItemBean.taskStatusDict.id.equals("6")){
            if (taskListItemBean.roleMap.isWqCons){
                TaskHandleAc.launch(mActivity, taskListItemBean.taskId);
                return;
            }
        }
        TaskDetailAc.launch(mActivity, taskListItemBean.taskId,false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(EventBean eventBean) {
        // A group or status selection from the filter above.
        if (eventBean.eventTag == EventBean.SELECT_TASK_GROUP_OR_STATU) {
            //上面筛选
            if (((EventBusSelectGroupBean) eventBean.obj).taskGroupType != groupType) {
                first = 0;
                groupType = ((EventBusSelectGroupBean) eventBean.obj).taskGroupType;
            }

            int updateTaskStatu = ((EventBusSelectGroupBean) eventBean.obj).taskStatus;
            // Only the tab whose status matches reloads, and only while first is 0, which holds
            // after a group change or before this tab's first successful load. Selecting the same
            // group again on a loaded tab does not reload it.
            if (first == 0 && cTaskStatu == updateTaskStatu) {
                netToGetTastList();
            }

        } else if (eventBean.eventTag == EventBean.UPDATE_TASK_STATUS) {
            //处理或审核
            ptr_task.autoRefresh();
        }
    }

    /**
     * Serves both pull directions; load-more can start only while the mode is BOTH, which is set
     * after a full page.
     */
    PtrDefaultHandler2 ptrDefaultHandler2 = new PtrDefaultHandler2() {
        @Override
        public void onLoadMoreBegin(PtrFrameLayout frame) {
            // the offset was already advanced by the last successful load; the indicator is
            // completed when the answer arrives, so no second pull asks for the same page meanwhile
            netToGetTastList();
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // Reset before the request so the answer replaces the rows rather than being appended.
            first = 0;
            netToGetTastList();
        }
    };

    private void netToGetTastList() {
        // Reads groupType, cTaskStatu and first at call time, so the answer belongs to the state
        // as it was when the request was sent.
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("queryFlag", groupType);
        mapParams.put("taskState", cTaskStatu);
        mapParams.put("first", first);
        mapParams.put("limit", LIMIT);

        HttpReq.build(mActivity)
                .setHttpMode(2)
                .setUrl("https://app.example:8889/yxg/tasks")
                .setParamMap(mapParams)
                .setHttpReqCallBack(new HttpReqCallBack<ResTaskListBean>(new TypeToken<ResBaseBean<ResTaskListBean>>() {
                }) {
                    @Override
                    public void succeed(ResTaskListBean tastListBean) {
                        // Stops the pull indicator; the other two callbacks also stop it.
                        ptr_task.refreshComplete();
                        // A page without a task list counts as an empty one.
                        if (tastListBean.tasks == null) {
                            tastListBean.tasks = new ArrayList<>();
                        }

                        // Both footers are removed first, so at most one footer is present after
                        // this answer.
                        if (emptyView != null) {
                            lv_task.removeFooterView(emptyView);
                            emptyView = null;
                        }

                        if (noMoreView != null) {
                            lv_task.removeFooterView(noMoreView);
                            noMoreView = null;
                        }

                        // An empty first page clears the rows, adds the empty footer and turns off
                        // load-more.
                        if (first == 0 && (tastListBean.tasks == null || tastListBean.tasks.size() == 0)) {
                            adapter.updateData(tastListBean.tasks);
                            emptyView = View.inflate(mContext, R.layout.util_lv_empty_view, null);
                            lv_task.addFooterView(emptyView);
                            ptr_task.setMode(PtrFrameLayout.Mode.REFRESH);
                        } else if (tastListBean.tasks.size() == LIMIT) {
                            ptr_task.setMode(PtrFrameLayout.Mode.BOTH);
                        } else {
                            // A short page, including an empty later page (for example 5 rows at
                            // offset 40), adds the no-more footer and allows refresh only.
                            ptr_task.setMode(PtrFrameLayout.Mode.REFRESH);
                            noMoreView = View.inflate(mContext, R.layout.util_lv_no_more_view, null);
                            lv_task.addFooterView(noMoreView);
                        }

                        // Must run before first is advanced, because updateLv decides between
                        // replacing and appending by checking whether first is 0.
                        updateLv(tastListBean);
                        // For example, first 20 and 20 rows back gives 40 for the next load-more.
                        first = first + tastListBean.tasks.size();

                    }

                    @Override
                    public void onUnSucceed(int code, String msg) {
                        // first is left unchanged, so the next pull asks for the same offset
                        // again.
                        ptr_task.refreshComplete();
                    }

                    @Override
                    public void onFailure(String msg) {
                        ptr_task.refreshComplete();
                        // After the indicator stops, the base callback's own failure handling
                        // runs.
                        super.onFailure(msg);
                    }
                }).startRequest();
    }

    private void updateLv(ResTaskListBean tastListBean) {
        // Offset 0 means a fresh list, so its rows replace the current ones; any later offset
        // appends.
        if (first == 0) {
            adapter.updateData(tastListBean.tasks);
        } else {
            adapter.addData(tastListBean.tasks);
        }
    }

}
