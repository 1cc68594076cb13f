/*
 * Checks which screen a task row starts for every status and role pair in RULE, both from the list
 * fragment's item click and from the home tab's day list. Each rule's task has id 7. check()
 * compares the next started intent's component and taskId extra, and also the "isEidtAble" extra
 * on rows that give a confirm flag. The home tab test edits one task record on the server for each
 * rule and reloads the day list before it clicks that task's row.
 */
package com.cybero.yxg.task.activity;

import static com.cybero.yxg.TestSupport.signIn;
import static com.cybero.yxg.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.cybero.yxg.TestSupport;
import com.cybero.yxg.task.TaskTestSupport;
import com.cybero.yxg.task.bean.ResTaskListItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Which screen a task row opens, by the task's status and the caller's role, on the lists and the home tab. */
@RunWith(RobolectricTestRunner.class)
public class TaskRoutingTest {

    /** status, worker?, approver?, the screen, and for the detail whether it may confirm. */
    private static final Object[][] RULE = {
            {"0", true, false, TaskHandleAc_.class, null}, {"0", false, true, TaskDetailAc_.class, false},
            {"1", false, true, TaskAuditAc_.class, null}, {"1", true, false, TaskDetailAc_.class, false},
            {"2", true, false, TaskHandleAc_.class, null}, {"2", false, true, TaskDetailAc_.class, false},
            {"3", false, true, TaskDetailAc_.class, true}, {"3", true, false, TaskDetailAc_.class, false},
            {"4", false, true, TaskDetailAc_.class, true}, {"4", true, false, TaskDetailAc_.class, false},
            {"5", true, true, TaskDetailAc_.class, false},
            {"6", true, false, TaskHandleAc_.class, null}, {"6", false, true, TaskDetailAc_.class, false},
    };

    /**
     * The message names the rule's status and roles, so a failure points to the row of RULE that
     * broke.
     */
    private static void check(Object[] rule, Intent started) {
        String what = "status " + rule[0] + " worker " + rule[1] + " approver " + rule[2];
        assertEquals(what, ((Class<?>) rule[3]).getName(), started.getComponent().getClassName());
        // The default of 0 differs from the 7 set on every row, so a missing extra fails.
        assertEquals(what, 7, started.getIntExtra("taskId", 0));
        if (rule[4] != null) {
            // The default is the opposite of the expected flag, so a missing extra fails instead
            // of matching. For example, a rule that expects true reads false when the extra is
            // absent.
            assertEquals(what, rule[4], started.getBooleanExtra("isEidtAble", !(Boolean) rule[4]));
        }
    }

    @Test
    public void listsOpenTheScreenOfStatusAndRole() {
        TaskListFm_ fm = new TaskListFm_();
        Bundle args = new Bundle();
        // The page's own status stays at 3 while each row's status varies, so only the row's
        // status and roles can decide the screen.
        args.putInt("arg", 3);
        fm.setArguments(args);
        // Attaches the fragment to an activity so that the starts it makes are recorded by that
        // activity's shadow.
        FragmentActivity host = TaskTestSupport.host(fm);
        for (Object[] rule : RULE) {
            ResTaskListItemBean row = new ResTaskListItemBean();
            row.taskId = 7;
            row.taskStatusDict.id = (String) rule[0];
            row.roleMap.isWqCons = (Boolean) rule[1];
            row.roleMap.isApproval = (Boolean) rule[2];
            fm.onItemClick(row);
            // getNextStartedActivity consumes the intent, so each pass checks only the start made
            // by its own click.
            check(rule, shadowOf(host).getNextStartedActivity());
        }
    }

    @Test
    public void homeTabOpensTheScreenOfStatusAndRole() {
        StubServer s = TestSupport.server();
        signIn(s, "1");
        com.google.gson.JsonObject t = TaskTestSupport.task(s, 7);
        // Dating the task now puts it in the day's list that iv_today loads.
        t.addProperty("taskDate", System.currentTimeMillis());
        TaskFm_ fm = new TaskFm_();
        FragmentActivity host = TaskTestSupport.host(fm);
        waitFor("the day's tasks", () -> fm.ll_task_list.getChildCount() > 0);
        fm.ll_group.performClick();
        // The group view lists 7 tasks, which shows the group's data has loaded before the rules
        // are run.
        waitFor("the group's tasks", () -> fm.ll_task_list.getChildCount() == 7);
        for (Object[] rule : RULE) {
            t.getAsJsonObject("taskStatusDict").addProperty("id", (String) rule[0]);
            // The task's worker id is set to "1", the signed-in user, when the rule wants a
            // worker, and to "2" otherwise.
            t.addProperty("wqConsId", (Boolean) rule[1] ? "1" : "2");
            // The signed-in staff record gets "01" when the rule wants an approver and "02"
            // otherwise.
            s.find("staff", "consId", "1").addProperty("isTaskApproval", (Boolean) rule[2] ? "01" : "02");
            // The list is cleared first so that the wait on a nonzero child count sees only the
            // reload made with the edited record.
            fm.ll_task_list.removeAllViews();
            fm.iv_today.performClick();
            waitFor("the day's tasks", () -> fm.ll_task_list.getChildCount() > 0);
            for (int i = 0; i < fm.ll_task_list.getChildCount(); i++) {
                View row = fm.ll_task_list.getChildAt(i);
                TextView title = row.findViewById(com.cybero.yxg.R.id.iv_task_title);
                // Picks the edited task among the day's rows by the ending of its title, and skips
                // children that have no title view.
                if (title != null && title.getText().toString().endsWith("物流园站消防检查")) {
                    row.performClick();
                }
            }
            check(rule, shadowOf(host).getNextStartedActivity());
        }
    }
}
