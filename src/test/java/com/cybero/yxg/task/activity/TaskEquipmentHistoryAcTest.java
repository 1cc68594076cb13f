/*
 * Covers a pile's task history and the filter screen that narrows it. TaskEquipmentHistoryAc_
 * loads the history for an "equipId"; its right icon starts TaskEquipHistoryFillerAc_ for a
 * result, with the current filters as extras (taskType, faultType, faultTypeDetail, startTime,
 * endTime). The filter screen hands them back on 确定, and the test forwards that result to the
 * history screen, which reloads with it. Other tests drive the filter screen alone: a start day
 * after the end, 重置, and unticking a task type.
 */
package com.cybero.yxg.task.activity;

import static com.cybero.yxg.TestSupport.signIn;
import static com.cybero.yxg.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.cybero.yxg.TestSupport;
import com.cybero.yxg.task.bean.ResCreatTaskWrongTypeltemBean;
import com.cybero.yxg.task.bean.ResTaskEquipHistoryBean;
import com.cybero.yxg.util.tools.UtilMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Calendar;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TaskEquipmentHistoryAcTest {

    /**
     * ListView wraps its adapter in a HeaderViewListAdapter when headers or footers are added, so
     * unwrapping gives counts and positions of data rows only.
     */
    private static android.widget.ListAdapter rows(TaskEquipmentHistoryAc ac) {
        android.widget.ListAdapter a = ac.lv_task_history.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static TaskEquipHistoryFillerAc_ filter(Intent intent) {
        TaskEquipHistoryFillerAc_ f = Robolectric.buildActivity(TaskEquipHistoryFillerAc_.class, intent).setup().get();
        // The filter screen is usable only once its fault types have loaded, which checkFaultData
        // reports.
        waitFor("the fault types", f::checkFaultData);
        return f;
    }

    /** A pile's history (a task without a fault type shows an empty fault), narrowed by the filter screen (task type, fault type, a start day from the picker); a row opens its task. */
    @Test
    public void filtersThePilesHistory() {
        StubServer s = TestSupport.server();
        signIn(s, "1");
        Intent open = new Intent().putExtra("equipmentName", "1号直流桩").putExtra("equipId", 1);
        TaskEquipmentHistoryAc_ ac = Robolectric.buildActivity(TaskEquipmentHistoryAc_.class, open).setup().get();
        waitFor("the history", () -> rows(ac).getCount() == 5);
        // The row order is not fixed, so the loop finds the row of task 3, the task without a
        // fault type, and checks its fault label is empty.
        int noFault = -1;
        for (int i = 0; i < 5; i++) {
            View row = rows(ac).getView(i, null, ac.lv_task_history);
            if (((ResTaskEquipHistoryBean) rows(ac).getItem(i)).taskId == 3) {
                noFault = i;
                assertEquals("", ((TextView) row.findViewById(R.id.tv_task_fault)).getText().toString());
            }
        }
        assertTrue(noFault >= 0);

        ac.iv_right.performClick();
        ShadowActivity.IntentForResult asked = shadowOf(ac).getNextStartedActivityForResult();
        // The filter screen is built from the Intent the history screen asked with, so it starts
        // from the filters now in force.
        TaskEquipHistoryFillerAc_ f = filter(asked.intent);
        f.rbt_tasktype_task.performClick();
        f.ll_faultType.performClick();
        // The first click chooses a category and the second a child under it; the label then joins
        // both names with a space.
        f.lv_faultType.performItemClick(null, 1, 1);
        f.lv_faultType.performItemClick(null, 0, 0);
        assertEquals("充电故障 无法启动充电", f.tv_faultType.getText().toString());
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -30);
        f.tv_starttime.performClick();
        // Calendar.MONTH counts from 0, so one is added for the picker, which takes months from 1,
        // as pickTime(2020, 1, 5) in the next test shows.
        Picks.pickTime(start.get(Calendar.YEAR), start.get(Calendar.MONTH) + 1, start.get(Calendar.DAY_OF_MONTH));
        f.bt_sure.performClick();
        ShadowActivity result = shadowOf(f);
        assertEquals(Activity.RESULT_OK, result.getResultCode());

        // The filter's result goes back to the history screen under the same Intent, as the system
        // would deliver it.
        shadowOf(ac).receiveResult(asked.intent, result.getResultCode(), result.getResultIntent());
        // Task type, fault type and a start thirty days back leave two of the five tasks, task 4
        // first.
        waitFor("the filtered history", () -> rows(ac).getCount() == 2);
        ResTaskEquipHistoryBean row = (ResTaskEquipHistoryBean) rows(ac).getItem(0);
        assertEquals(4, row.taskId);
        // ListView positions count headers, so the first data row sits at getHeaderViewsCount().
        ac.lv_task_history.performItemClick(null, ac.lv_task_history.getHeaderViewsCount(), 0);
        Intent detail = shadowOf(ac).getNextStartedActivity();
        assertEquals(4, detail.getIntExtra("taskId", 0));
        // The default of true makes the check fail unless the extra is present and false.
        assertFalse(detail.getBooleanExtra("isShowRepairHistory", true));
    }

    /** A start after the end is moved to the end; 重置 clears the task type it shows, and 确定 then hands back no task type, the last seven days and every fault. */
    @Test
    public void resetClearsEveryFilter() {
        StubServer s = TestSupport.server();
        signIn(s, "1");
        Intent intent = new Intent().putExtra("taskType", 0).putExtra("faultType", new ResCreatTaskWrongTypeltemBean(1, "充电故障"))
                .putExtra("faultTypeDetail", new ResCreatTaskWrongTypeltemBean(11, "无法启动充电"))
                .putExtra("startTime", "2020-01-01 00:00:00").putExtra("endTime", "2020-01-02 23:59:59");
        TaskEquipHistoryFillerAc_ f = filter(intent);
        f.tv_starttime.performClick();
        // 5 January is after the end day, 2 January, so the screen shows a toast and sets the
        // start to the end day.
        Picks.pickTime(2020, 1, 5);
        assertEquals("开始时间不可大于结束时间", Picks.toast());
        assertEquals("2020-01-02", f.tv_starttime.getText().toString());
        f.bt_reset.performClick();
        f.bt_sure.performClick();
        Intent back = shadowOf(f).getResultIntent();
        // getIntExtra defaults to 0, so -1 can only come from the extra itself; after 重置 it means
        // no task type.
        assertEquals(-1, back.getIntExtra("taskType", 0));
        // Every fault is handed back as a faultType with id -999 and no detail.
        assertEquals(-999, ((ResCreatTaskWrongTypeltemBean) back.getSerializableExtra("faultType")).id.intValue());
        assertNull(back.getSerializableExtra("faultTypeDetail"));
        long now = System.currentTimeMillis();
        // The reset range runs from seven days back at 00:00:00 to today at 23:59:59; 7 * 24 *
        // 3600_000 ms is 604,800,000 ms, seven whole days.
        assertEquals(UtilMethod.longToDataTime(now, "yyyy-MM-dd") + " 23:59:59", back.getStringExtra("endTime"));
        assertEquals(UtilMethod.longToDataTime(now - 7 * 24 * 3600_000L, "yyyy-MM-dd") + " 00:00:00", back.getStringExtra("startTime"));
    }

    /** 告警 ticked and unticked again leaves no task type ticked, which hands back every type. */
    @Test
    public void noTaskTypeTickedMeansEveryType() {
        signIn(TestSupport.server(), "1");
        TaskEquipHistoryFillerAc_ f = filter(new Intent().putExtra("taskType", -1).putExtra("faultType", new ResCreatTaskWrongTypeltemBean(-999, "全部"))
                .putExtra("startTime", "-1").putExtra("endTime", "-1"));
        // The first click ticks 告警 and the second unticks it, so no task type stays ticked.
        f.rbt_tasktype_alrm.performClick();
        f.rbt_tasktype_alrm.performClick();
        f.bt_sure.performClick();
        assertEquals(-1, shadowOf(f).getResultIntent().getIntExtra("taskType", 0));
    }
}
