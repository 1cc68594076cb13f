/*
 * Tests the re-dispatch screen, signed in as user "1". open() gets a fresh stub server, launches
 * the screen for a task id with an extra name argument and runs TaskAllotAgainAc_ from the started
 * intent. One test gives returned task 5 to another worker on a new date and checks the stored
 * row. Another shows that tapping a template row that is still shown while the workers load leaves
 * the worker unchanged. The last shows the template list still opens after the resend info for
 * task 2 is refused.
 */
package com.cybero.yxg.task.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.cybero.yxg.TestSupport;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TaskAllotAgainAcTest {

    /**
     * Set only by open(), so each test calls open() before it reads the server.
     */
    private StubServer server;

    /** The task of the seed, opened by the approver. */
    private TaskAllotAgainAc open(int taskId) {
        server = TestSupport.server();
        TestSupport.signIn(server, "1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TaskAllotAgainAc.launch(host, taskId, "王审批");
        // Picks.next takes the intent launch() started from the host, so the screen gets the task
        // id and name.
        return Robolectric.buildActivity(TaskAllotAgainAc_.class, Picks.next(host)).setup().get();
    }

    /** Task 5 of the seed was returned by its worker (赵维修); the approver gives it to 李维修 tomorrow. */
    @Test
    public void aReturnedTaskGoesToAnotherWorker() {
        TaskAllotAgainAc ac = open(5);
        JsonObject t = server.find("tasks", "taskId", 5);
        // The task name appearing is the sign that the task's details have loaded; the prefilled
        // fields are checked only after it.
        TestSupport.waitFor("the task", () -> StubServer.str(t, "taskName").contentEquals(ac.tv_task_name.getText()));
        // The template field is prefilled with the seed's name for template 2, read from the seed
        // rather than written out.
        assertEquals(StubServer.str(server.find("templates", "templateId", 2), "templateName"), ac.tv_task_model.getText().toString());
        assertEquals("赵维修", ac.tv_wq.getText().toString());
        assertEquals("09:00:00", ac.tv_task_start_time.getText().toString());

        ac.tv_wq.performClick();
        TestSupport.waitFor("workers", () -> ac.lv_util.getCount() == 3);
        // The second worker is picked, giving wqConsId "2"; the worker the task had is expected
        // back as oldWqConsId "3".
        Picks.tapRow(ac.lv_util, 1);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        ac.tv_task_date.performClick();
        // The date picker takes only year, month (1-12) and day.
        Picks.pickTime(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH) + 1, tomorrow.get(Calendar.DAY_OF_MONTH));
        ac.bt_ok.performClick();
        TestSupport.waitFor("the answer", ac::isFinishing);
        // Status "6" and the re-dispatch toast confirm the answer. The description pairs
        // tomorrow's date with the range "09:00-12:00", with only the date changed here.
        assertEquals("6", t.getAsJsonObject("taskStatusDict").get("id").getAsString());
        assertEquals("再次派单完成", Picks.toast());
        assertEquals("2", StubServer.str(t, "wqConsId"));
        assertEquals("3", StubServer.str(t, "oldWqConsId"));
        assertEquals("C", StubServer.str(t, "taskLevel"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()) + " 09:00-12:00", StubServer.str(t, "taskDateDesc"));
    }

    /** A template row still shown while the workers load is not taken as a worker. */
    @Test
    public void aTemplateTappedWhileTheWorkersLoadIsNoWorker() {
        TaskAllotAgainAc ac = open(5);
        TestSupport.waitFor("the task", () -> "赵维修".contentEquals(ac.tv_wq.getText()));
        ac.tv_task_model.performClick();
        // The template list is loaded and shown first, so lv_util still holds template rows when
        // the worker field is tapped.
        TestSupport.waitFor("templates", () -> ac.lv_util.getAdapter() instanceof TaskAllotModelAdapter && ac.lv_util.getCount() > 0);
        ac.tv_wq.performClick();
        // The tap comes before the worker list loads, so row 0 is a template row and the worker
        // must stay unchanged.
        Picks.tapRow(ac.lv_util, 0);
        assertEquals("赵维修", ac.tv_wq.getText().toString());
    }

    /** When the resend info is refused (task 2 awaits its audit), the template field still opens the template list. */
    @Test
    public void templatesAfterTheResendInfoIsRefused() {
        TaskAllotAgainAc ac = open(2);
        TestSupport.settle();
        ac.tv_task_model.performClick();
        TestSupport.waitFor("templates", () -> ac.lv_util.getAdapter() instanceof TaskAllotModelAdapter);
    }
}
