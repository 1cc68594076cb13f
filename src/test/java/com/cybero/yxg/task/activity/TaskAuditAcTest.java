/*
 * Tests the audit screen for seed task 2, signed in as user "1". setUp starts it through
 * TaskAuditAc.launch, runs TaskAuditAc_ and waits until the task name is shown. One test handles
 * the task in the audit's own dialog with level B and a reason, and expects status "5" with that
 * level and reason on the server row. The other expects the dispatch button to start TaskAllotAc_
 * for task 2 and to finish the audit screen.
 */
package com.cybero.yxg.task.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.cybero.yxg.R;
import com.cybero.yxg.TestSupport;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The approver audits task 2 of the seed (awaiting audit, two piles). */
@RunWith(RobolectricTestRunner.class)
public class TaskAuditAcTest {

    private StubServer server;
    private TaskAuditAc ac;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.signIn(server, "1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TaskAuditAc.launch(host, 2);
        ac = Robolectric.buildActivity(TaskAuditAc_.class, Picks.next(host)).setup().get();
        // The name comes from the seed, so the wait follows whatever name task 2 has there.
        String name = StubServer.str(server.find("tasks", "taskId", 2), "taskName");
        TestSupport.waitFor("the task", () -> name.contentEquals(ac.tv_task_name.getText()));
    }

    @Test
    public void handledByTheApproverWithLevelAndReason() {
        // One child view is expected for each of the task's two piles.
        assertEquals(2, ac.ll_devices.getChildCount());
        ac.bt_handle.performClick();
        // The handle button opens a dialog; the level and reason are entered in it, and its own OK
        // button submits.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.bt_task_level_b).performClick();
        ((EditText) d.findViewById(R.id.et_close_desc)).setText("电话指导站长复位");
        d.findViewById(R.id.bt_ok).performClick();
        // The row is fetched first and checked after the wait, so the checks read what the stub
        // server wrote into it.
        JsonObject t = server.find("tasks", "taskId", 2);
        TestSupport.waitFor("the answer", ac::isFinishing);
        assertEquals("5", t.getAsJsonObject("taskStatusDict").get("id").getAsString());
        assertEquals("B", StubServer.str(t, "taskLevel"));
        assertEquals("电话指导站长复位", StubServer.str(t, "taskCloseReason"));
        assertEquals("处理完成", Picks.toast());
    }

    @Test
    public void dispatchOpensTheDispatchScreenForTheTask() {
        ac.bt_allot.performClick();
        Intent next = Picks.next(ac);
        assertEquals(TaskAllotAc_.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing taskId extra fail the check.
        assertEquals(2, next.getIntExtra("taskId", -1));
        // The audit screen finishes as soon as it has started the dispatch screen.
        assertTrue(ac.isFinishing());
    }
}
