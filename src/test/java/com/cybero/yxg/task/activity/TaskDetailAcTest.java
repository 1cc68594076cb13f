/*
 * Opens TaskDetailAc_ for tasks held by the StubServer and checks what a signed-in user sees and
 * can do there: the header fields, the template rows and the piles, confirming a task, opening a
 * pile's history, re-dispatch and the photo viewer. Each test signs in first, because the user
 * ("1" or "3") and the "isEidtAble" extra decide whether the edit buttons show. Outcomes are read
 * back from the server's task records (status, taskRead) and from the Intents the screen starts.
 */
package com.cybero.yxg.task.activity;

import static com.cybero.yxg.TestSupport.signIn;
import static com.cybero.yxg.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cybero.yxg.R;
import com.cybero.yxg.TestSupport;
import com.cybero.yxg.message.bean.EventBusReadMessageBean;
import com.cybero.yxg.task.TaskTestSupport;
import com.cybero.yxg.task.view.TaskModelPhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TaskDetailAcTest {

    /**
     * Building with setup() runs the activity through its resume, and the wait on ll_devices
     * stands in for the detail having arrived, since the pile rows are only added from it.
     */
    private static TaskDetailAc_ open(Intent intent) {
        TaskDetailAc_ ac = Robolectric.buildActivity(TaskDetailAc_.class, intent).setup().get();
        waitFor("the task", () -> ac.ll_devices.getChildCount() > 0);
        return ac;
    }

    /** An approver sees a processed task with its template and piles, and confirms it; a returned task too. */
    @Test
    public void approverConfirmsAProcessedTask() {
        StubServer s = TestSupport.server();
        signIn(s, "1");
        TaskDetailAc_ ac = open(new Intent().putExtra("taskId", 4).putExtra("isEidtAble", true));
        assertEquals("待确认 / A级", ac.tv_task_level.getText().toString());
        assertEquals("赵维修", ac.tv_task_wq.getText().toString());
        assertEquals("东城科技园充电站", ac.tv_station_name.getText().toString());
        assertEquals("充电故障-无法启动充电", ac.tv_wrong_type.getText().toString());
        assertEquals(View.GONE, ac.ll_task_no_work_1.getVisibility());
        // Task 4's template gives six views in ll_task_model; the approver's pile row shows
        // iv_next, the arrow that leads to the pile history.
        assertEquals(6, ac.ll_task_model.getChildCount());
        assertEquals(View.VISIBLE, ac.ll_devices.getChildAt(0).findViewById(R.id.iv_next).getVisibility());

        ac.bt_ok.performClick();
        // ll_edit hides only after the server has answered the confirmation, so the status checked
        // next is already written.
        waitFor("the confirmation", () -> ac.ll_edit.getVisibility() == View.GONE);
        assertEquals("工单确认通过", TaskTestSupport.toast());
        // Confirmation moves task 4 to status "5".
        assertEquals("5", TaskTestSupport.status(s, 4));

        // The pile row's group opens TaskEquipmentHistoryAc_ for the pile with equipId 1.
        ac.ll_devices.getChildAt(0).findViewById(R.id.ll_device_group).performClick();
        Intent history = shadowOf(ac).getNextStartedActivity();
        assertEquals(TaskEquipmentHistoryAc_.class.getName(), history.getComponent().getClassName());
        assertEquals(1, history.getIntExtra("equipId", 0));

        // Task 5 is a returned task; the same button confirms it and moves it to "5" too.
        TaskDetailAc_ returned = open(new Intent().putExtra("taskId", 5).putExtra("isEidtAble", true));
        returned.bt_ok.performClick();
        waitFor("the returned task's confirmation", () -> returned.ll_edit.getVisibility() == View.GONE);
        assertEquals("工单确认通过", TaskTestSupport.toast());
        assertEquals("5", TaskTestSupport.status(s, 5));
    }

    /** Opened from an unread message, the detail marks it read; a returned task goes to re-dispatch. */
    @Test
    public void unreadMessageIsReadAndReturnedTaskIsDispatchedAgain() {
        StubServer s = TestSupport.server();
        signIn(s, "1");
        // Here no "taskId" extra is given, so the detail must take task 5 from the message bean,
        // which the taskRead check on task 5 confirms.
        Intent intent = new Intent().putExtra("EventBusReadMessageBean", new EventBusReadMessageBean(1, 0, 5, "0"))
                .putExtra("isEidtAble", true);
        TaskDetailAc_ ac = open(intent);
        assertEquals("1", TaskTestSupport.task(s, 5).get("taskRead").getAsString());
        // Re-dispatch starts TaskAllotAgainAc_ with the task id and finishes the detail.
        ac.bt_allot.performClick();
        Intent again = shadowOf(ac).getNextStartedActivity();
        assertEquals(TaskAllotAgainAc_.class.getName(), again.getComponent().getClassName());
        assertEquals(5, again.getIntExtra("taskId", 0));
        assertTrue(ac.isFinishing());
    }

    /** 重新派发 tapped before the detail has arrived opens the re-dispatch all the same. */
    @Test
    public void dispatchAgainBeforeTheDetailArrives() {
        StubServer s = TestSupport.server();
        signIn(s, "1");
        TaskDetailAc_ ac;
        synchronized (s) { // the stand-in answers nothing meanwhile
            ac = Robolectric.buildActivity(TaskDetailAc_.class, new Intent().putExtra("taskId", 5).putExtra("isEidtAble", true)).setup().get();
            ac.bt_allot.performClick();
        }
        // The task id handed on must come from the launch Intent, because no detail has arrived
        // yet.
        assertEquals(5, shadowOf(ac).getNextStartedActivity().getIntExtra("taskId", 0));
        // Once the lock is released the held request can complete, and settle lets it run out
        // before the test ends.
        TestSupport.settle();
    }

    /** A template photo opens the image viewer, which a tap closes. */
    @Test
    public void photoOpensTheImageViewer() {
        StubServer s = TestSupport.server();
        signIn(s, "3");
        // Signed in as "3" and with "isEidtAble" false, the edit bar stays hidden.
        TaskDetailAc_ ac = open(new Intent().putExtra("taskId", 6).putExtra("isEidtAble", false));
        assertEquals(View.GONE, ac.ll_edit.getVisibility());
        // The third view of the template is the photo item.
        TaskModelPhotoView photos = (TaskModelPhotoView) ac.ll_task_model.getChildAt(2);
        photos.findViewById(R.id.iv_photo).performClick();
        Intent show = shadowOf(ac).getNextStartedActivity();
        assertEquals("https://oss.example:8889/yxg/oss/task/done1.jpg", show.getStringExtra("imgUrl"));
        // The viewer is built from the very Intent the detail started, so it gets the same
        // "imgUrl".
        TaskImgShowAc_ img = Robolectric.buildActivity(TaskImgShowAc_.class, show).setup().get();
        img.pv_img.performClick();
        assertTrue(img.isFinishing());
    }
}
