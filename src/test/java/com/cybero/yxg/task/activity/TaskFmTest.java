/*
 * Hosts TaskFm_, the home tab, and checks its month calendar, its day's task list and its buttons
 * against the StubServer. The first test, as approver "1", reads the personal and group counts,
 * today's dots, switches to the group list and moves a month forward and back to today. The
 * second, as "2", fills the day with copies and scrolls the list to its end to load the next page
 * once.
 */
package com.cybero.yxg.task.activity;

import static com.cybero.yxg.TestSupport.signIn;
import static com.cybero.yxg.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.cybero.yxg.TestSupport;
import com.cybero.yxg.task.TaskTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TaskFmTest {

    /**
     * The list is the fragment's own LinearLayout of rows, so rows are read by child index rather
     * than through an adapter.
     */
    private static String row(View list, int i) {
        return ((TextView) ((android.view.ViewGroup) list).getChildAt(i).findViewById(R.id.iv_task_title)).getText().toString();
    }

    /** The home tab: the month with its dots, the day's tasks personal and group, months, today, rows and buttons. */
    @Test
    public void showsTheDaysTasksOfTheMonth() {
        StubServer s = TestSupport.server();
        signIn(s, "1");
        TaskFm_ fm = new TaskFm_();
        // The fragment starts activities through its host, so what it opens is read from the
        // host's shadow.
        FragmentActivity host = TaskTestSupport.host(fm);
        // The awaited counts of 4 and 6 are each one above the 3 personal and 5 group tasks in the
        // labels.
        waitFor("the day's tasks", () -> fm.ll_task_list.getChildCount() == 4);
        assertEquals(View.VISIBLE, fm.ll_task_group_type.getVisibility());
        assertEquals("个人工单（3）", fm.tv_personal.getText().toString());
        assertEquals("小组工单（5）", fm.tv_group.getText().toString());
        String month = new SimpleDateFormat("yyyy-MM").format(Calendar.getInstance().getTime());
        assertEquals(month, fm.tv_date.getText().toString());
        // Each day cell is tagged with its date as yyyyMMdd, so today's cell is found by that tag.
        View today = fm.sv_task_list.findViewWithTag(new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime()));
        assertEquals(View.VISIBLE, today.findViewById(R.id.iv_red_dwn).getVisibility());
        assertEquals(View.VISIBLE, today.findViewById(R.id.iv_blue_dwn).getVisibility());
        assertEquals(View.GONE, today.findViewById(R.id.iv_gray_dwn).getVisibility());
        assertEquals(View.VISIBLE, fm.iv_red_group.getVisibility());

        // ll_group switches the list to the group's tasks; the row title joins the type and the
        // name with " | ".
        fm.ll_group.performClick();
        waitFor("the group's tasks", () -> fm.ll_task_list.getChildCount() == 6);
        assertEquals("电桩故障 | 1号直流桩过温告警处理", row(fm.ll_task_list, 0));

        fm.iv_next_month.performClick();
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        waitFor("next month", () -> new SimpleDateFormat("yyyy-MM").format(next.getTime()).equals(fm.tv_date.getText().toString()));
        fm.iv_today.performClick();
        // Back on this month the list is still the group's, six children.
        waitFor("this month", () -> month.equals(fm.tv_date.getText().toString()) && fm.ll_task_list.getChildCount() == 6);

        fm.bt_add_task.performClick();
        assertEquals(TaskCreatAc_.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        fm.iv_calendar.performClick();
        assertEquals(TaskListAc_.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** Scrolling to the end of the day's list loads its next page of 30, once however often it scrolls meanwhile. */
    @Test
    public void scrollingToTheEndLoadsMore() {
        StubServer s = TestSupport.server();
        signIn(s, "2");
        // With the 35 copies, user "2" has 38 tasks for the day, more than one page of 30.
        TaskTestSupport.copies(s, 1, 35);
        TaskFm_ fm = new TaskFm_();
        TaskTestSupport.host(fm);
        waitFor("the first page", () -> fm.ll_task_list.getChildCount() == 30);
        // User "2" is not an approver, so the personal and group switch stays hidden.
        assertEquals("only approvers switch to the group's tasks", View.GONE, fm.ll_task_group_type.getVisibility());
        TestSupport.advance(100);
        // a page refused (the sign-in lapsed) is asked for again by the next scroll to the end
        TestSupport.withLapsedKey(() -> fm.sv_task_list.scrollTo(0, fm.ll_all.getHeight()));
        TestSupport.settle();
        // Scrolling up and back down reaches the end again, and scrollBy(0, -2) gives a second
        // scroll event while that page is loading.
        fm.sv_task_list.scrollTo(0, 0);
        fm.sv_task_list.scrollTo(0, fm.ll_all.getHeight());
        fm.sv_task_list.scrollBy(0, -2);
        // The 38 rows plus one more child mean the 8 remaining tasks came once; a second page
        // request would have added them again.
        waitFor("the next page", () -> fm.ll_task_list.getChildCount() == 38 + 1);
        TestSupport.settle();
        assertEquals(38 + 1, fm.ll_task_list.getChildCount());
        assertTrue(fm.tv_personal.getText().toString().contains("38"));
    }
}
