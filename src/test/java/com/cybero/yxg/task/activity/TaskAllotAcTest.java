/*
 * Tests the dispatch screen for seed task 2, signed in as user "1". setUp starts it through
 * TaskAllotAc.launch, runs TaskAllotAc_ from the captured intent and waits until the task name
 * from the stub server is shown. Each test fills the form as a user would: template and worker
 * from the drawer list, level, times, or a weekly or monthly cycle through the picker dialogs. It
 * then calls submitted(), which presses OK, waits for the screen to finish and checks that the
 * task moved to status "2" with a success toast. Last, each test checks the fields the screen
 * wrote into the server's task row.
 */
package com.cybero.yxg.task.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.cybero.yxg.TestSupport;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import stubserver.StubServer;

/** Dispatching task 2 of the seed (awaiting audit, operator 1) as the approver. */
@RunWith(RobolectricTestRunner.class)
public class TaskAllotAcTest {

    private StubServer server;
    private TaskAllotAc ac;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.signIn(server, "1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TaskAllotAc.launch(host, 2);
        // Picks.next takes the intent launch() started from the host, so the screen sees the same
        // taskId extra.
        ac = Robolectric.buildActivity(TaskAllotAc_.class, Picks.next(host)).setup().get();
        // The expected name is read from the seed rather than written out, so the wait follows
        // whatever name the seed gives task 2.
        String name = StubServer.str(server.find("tasks", "taskId", 2), "taskName");
        TestSupport.waitFor("the task", () -> name.contentEquals(ac.tv_task_name.getText()));
    }

    private void pickFromDrawer(View field, Class<?> adapter, int rows, int row) {
        field.performClick();
        // The single drawer list lv_util serves several lists. Waiting for both the adapter class
        // and the row count makes the tap land on the list this field opened, not on one still
        // shown from before.
        TestSupport.waitFor("the list", () -> adapter.isInstance(ac.lv_util.getAdapter()) && ac.lv_util.getCount() == rows);
        Picks.tapRow(ac.lv_util, row);
    }

    private JsonObject submitted() {
        ac.bt_ok.performClick();
        // The row is fetched before the wait and checked after it, so the test expects the stub
        // server to change this object in place.
        JsonObject t = server.find("tasks", "taskId", 2);
        TestSupport.waitFor("the answer", ac::isFinishing);
        assertEquals("2", t.getAsJsonObject("taskStatusDict").get("id").getAsString());
        assertEquals("派单成功", Picks.toast());
        return t;
    }

    private static String day(Calendar c) {
        // Formats in the default time zone, as the dates the screen stores are compared here.
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** Picks the end date 40 days on, and answers the first day from today whose field is one of the values. */
    private Calendar endAndFirstDay(int field, Integer... values) {
        Calendar end = Calendar.getInstance();
        // 40 days is longer than any month and any week, so the window from today holds every
        // weekday and every day of the month, including 3 and 7.
        end.add(Calendar.DAY_OF_MONTH, 40);
        ac.tv_task_end_time.performClick();
        // Calendar.MONTH counts from 0 while the picker's month wheel takes 1-12, hence the +1.
        Picks.pickTime(end.get(Calendar.YEAR), end.get(Calendar.MONTH) + 1, end.get(Calendar.DAY_OF_MONTH));
        Calendar first = Calendar.getInstance();
        // Today counts too. If today is a Thursday and the values are Wednesday and Friday, the
        // loop steps once and answers tomorrow.
        while (!Arrays.asList(values).contains(first.get(field))) {
            first.add(Calendar.DAY_OF_MONTH, 1);
        }
        return first;
    }

    @Test
    public void oneOffWithTemplateWorkerLevelAndHours() {
        // The second of two templates and the third of three workers are picked; the test later
        // expects templateId "2" and wqConsId "3".
        pickFromDrawer(ac.tv_task_model, TaskAllotModelAdapter.class, 2, 1);
        pickFromDrawer(ac.tv_wq, TaskCreatLinkPeopleLvAdapter.class, 3, 2);
        assertEquals("赵维修", ac.tv_wq.getText().toString());
        // Pressing OK without a start time only shows the start-time toast; nothing is submitted
        // yet.
        ac.bt_ok.performClick();
        assertEquals("请选择任务开始时间", Picks.toast());
        ac.bt_task_level_b.performClick();
        ac.tv_task_start_time.performClick();
        // Three values fill the hour, minute and second wheels of the time picker.
        Picks.pickTime(9, 30, 0);
        ac.tv_task_end_time.performClick();
        Picks.pickTime(11, 0, 0);
        JsonObject t = submitted();
        assertEquals("3", StubServer.str(t, "wqConsId"));
        assertEquals("2", StubServer.str(t, "templateId"));
        assertEquals("B", StubServer.str(t, "taskLevel"));
        assertEquals("0", StubServer.str(t, "taskFreq"));
        // A one-off task stores taskFreq "0" and describes today's date with the picked range
        // "09:30-11:00".
        assertEquals(day(Calendar.getInstance()) + " 09:30-11:00", StubServer.str(t, "taskDateDesc"));
    }

    @Test
    public void weeklyKeepsItsDaysWhenTheMonthListIsLeftEmpty() {
        ac.bt_task_rate_cycle.performClick();
        ac.bt_task_cycle_week.performClick();
        // Weekday rows 2 and 4 are picked, and the field joins their names with a comma.
        Picks.tapRow(ac.lv_util, 2);
        Picks.tapRow(ac.lv_util, 4);
        ac.bt_select_ok.performClick();
        assertEquals("星期三,星期五", ac.tv_task_cycle_week.getText().toString());
        // The month list is confirmed with nothing picked, so the weekly choice must survive:
        // taskFreq "2", weeks kept, months empty.
        ac.bt_task_cycle_month.performClick();
        ac.bt_select_ok.performClick();
        Calendar first = endAndFirstDay(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY, Calendar.FRIDAY);
        pickFromDrawer(ac.tv_task_model, TaskAllotModelAdapter.class, 2, 0);
        JsonObject t = submitted();
        assertEquals("2", StubServer.str(t, "taskFreq"));
        assertEquals("星期三,星期五", StubServer.str(t, "weeks"));
        assertEquals("", StubServer.str(t, "months"));
        assertEquals("2", StubServer.str(t, "wqConsId"));
        // taskDate is stored in milliseconds; its day must be the first Wednesday or Friday from
        // today.
        assertEquals(day(first), new SimpleDateFormat("yyyy-MM-dd").format(t.get("taskDate").getAsLong()));
    }

    /** A week day row still shown while the template list loads is not taken as a template. */
    @Test
    public void aWeekDayTappedWhileTheTemplatesLoadIsNoTemplate() {
        ac.bt_task_rate_cycle.performClick();
        ac.bt_task_cycle_week.performClick();
        // The template drawer is opened but not waited for, so lv_util still shows the weekday
        // rows when row 0 is tapped.
        ac.tv_task_model.performClick();
        Picks.tapRow(ac.lv_util, 0);
        assertEquals("", ac.tv_task_model.getText().toString());
    }

    @Test
    public void monthlyDaysReplaceTheWeekdays() {
        ac.bt_task_rate_cycle.performClick();
        ac.bt_task_cycle_week.performClick();
        Picks.tapRow(ac.lv_util, 0);
        ac.bt_select_ok.performClick();
        ac.bt_task_cycle_month.performClick();
        // Month rows 2 and 6 show as "03,07", two-digit days, and picking them hides the weekday
        // text.
        Picks.tapRow(ac.lv_util, 2);
        Picks.tapRow(ac.lv_util, 6);
        ac.bt_select_ok.performClick();
        assertEquals(View.INVISIBLE, ac.tv_task_cycle_week.getVisibility());
        assertEquals("03,07", ac.tv_task_cycle_month.getText().toString());
        Calendar first = endAndFirstDay(Calendar.DAY_OF_MONTH, 3, 7);
        pickFromDrawer(ac.tv_task_model, TaskAllotModelAdapter.class, 2, 0);
        JsonObject t = submitted();
        // A monthly task stores taskFreq "3", keeps the month days and clears the weeks.
        assertEquals("3", StubServer.str(t, "taskFreq"));
        assertEquals("03,07", StubServer.str(t, "months"));
        assertEquals("", StubServer.str(t, "weeks"));
        assertEquals(day(first), new SimpleDateFormat("yyyy-MM-dd").format(t.get("taskDate").getAsLong()));
    }
}
