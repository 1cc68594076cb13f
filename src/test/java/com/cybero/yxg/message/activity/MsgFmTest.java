/*
 * Exercises the message tab of MainAc_ against the StubServer's seed data, signed in as staff 2 or
 * 1. open resets the server and stores, signs in and builds MainAc_, then waits until both lists
 * have loaded. Every controller built is kept in screens, so tearDown can let pending requests
 * finish before destroying them. The tests check the task ids and order of both lists, the unread
 * counts in the labels and badge, switching lists, the saved filter, and opening a message.
 */
package com.cybero.yxg.message.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.cybero.yxg.TestSupport;
import com.cybero.yxg.message.bean.EventBusReadMessageBean;
import com.cybero.yxg.message.bean.ResMsgListItemBean;
import com.cybero.yxg.start.activity.MainAc_;
import com.cybero.yxg.task.activity.TaskAuditAc_;
import com.cybero.yxg.task.activity.TaskHandleAc_;
import com.cybero.yxg.util.sharedpreferences.MsgTaskFilterSF;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The messages tab, MainAc's first tab, for a field worker (2) or an approver (1) of the seed. */
@RunWith(RobolectricTestRunner.class)
public class MsgFmTest {

    private StubServer server;
    private MainAc_ main;
    /**
     * Every controller built in a test, so tearDown can destroy each one.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    private MsgFm open(String consId) {
        server = TestSupport.server();
        TestSupport.signIn(server, consId);
        return tab();
    }

    private MsgFm tab() {
        screens.add(Robolectric.buildActivity(MainAc_.class).setup());
        main = (MainAc_) screens.get(screens.size() - 1).get();
        // The first fragment of MainAc_ is taken as the message tab.
        MsgFm fm = (MsgFm) main.getSupportFragmentManager().getFragments().get(0);
        // Each list loads by its own request, so the tab is returned only once both have rows.
        TestSupport.waitFor("both lists", () -> fm.lv_warn.getCount() > 0 && fm.lv_task.getCount() > 0);
        return fm;
    }

    /**
     * The taskId of each row in list order, so order is asserted together with content.
     */
    private static List<Integer> ids(ListView lv) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < lv.getCount(); i++) {
            ids.add(((ResMsgListItemBean) lv.getItemAtPosition(i)).taskId);
        }
        return ids;
    }

    /**
     * The count on the first tab's red point, or "" while it is hidden.
     */
    private String badge() {
        View tab = ((TabLayout) main.findViewById(R.id.tl_tab)).getTabAt(0).getCustomView();
        TextView point = tab.findViewById(R.id.civ_red_point);
        return point.getVisibility() == View.VISIBLE ? point.getText().toString() : "";
    }

    @After
    public void tearDown() {
        // Settling before destroying lets outstanding answers land on live screens instead of in
        // the next test.
        TestSupport.settle();
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy(); // their tabs leave EventBus
        }
    }

    @Test
    public void listsAlarmAndTaskMessagesWithUnreadCounts() {
        MsgFm fm = open("2");
        // For staff 2 the seed gives one alarm and four task messages, all unread; the badge shows
        // their sum, 1 + 4 = 5.
        assertEquals("[1]", ids(fm.lv_warn).toString());
        assertEquals("[7, 2, 3, 8]", ids(fm.lv_task).toString());
        assertEquals("告警消息(1)", fm.tv_warn_msg.getText().toString());
        assertEquals("任务消息(4)", fm.tv_task_msg.getText().toString());
        assertEquals("5", badge());
        View row = fm.lv_warn.getAdapter().getView(0, null, fm.lv_warn);
        assertEquals("充电模块过温告警", ((TextView) row.findViewById(R.id.tv_msg_title)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_noread).getVisibility());

        // Clicking the task label shows the task list's pull frame and hides the alarm list's.
        fm.tv_task_msg.performClick();
        assertEquals(View.VISIBLE, fm.ptr_task.getVisibility());
        assertEquals(View.GONE, fm.ptr_warn.getVisibility());
    }

    @Test
    public void savedFilterNarrowsTaskMessagesAndIsKept() {
        MsgFm fm = open("2");
        fm.tv_task_msg.performClick();
        fm.iv_right.performClick();
        // Two options of the filter view are toggled before confirming; the value stored in
        // MsgTaskFilterSF afterwards is checked at the end.
        fm.vh_msg_filter.findViewById(R.id.cbv_loading_verify).performClick();
        fm.vh_msg_filter.findViewById(R.id.cbv_dispatch_again).performClick();
        fm.vh_msg_filter.bt_sure.performClick();
        // The filter leaves tasks 7 and 2 in their former order, while the label still counts all
        // four unread.
        TestSupport.waitFor("filtered", () -> fm.lv_task.getCount() == 2);
        assertEquals("[7, 2]", ids(fm.lv_task).toString());
        assertEquals("任务消息(4)", fm.tv_task_msg.getText().toString());

        // A second MainAc_ built without resetting the stores reads the saved filter and shows the
        // narrowed list at once.
        MsgFm again = tab();
        assertEquals("[7, 2]", ids(again.lv_task).toString());
        assertEquals("1,6,", MsgTaskFilterSF.getInstance().getMsgTaskFilterValues());
    }

    @Test
    public void openingAMessageOpensItsScreenAndMarksItRead() {
        MsgFm fm = open("2");
        // The alarm row starts TaskHandleAc_ and carries the message as an EventBusReadMessageBean
        // extra.
        fm.lv_warn.performItemClick(null, 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TaskHandleAc_.class.getName(), intent.getComponent().getClassName());
        EventBusReadMessageBean bean = (EventBusReadMessageBean) intent.getSerializableExtra("EventBusReadMessageBean");
        assertEquals(1, bean.taskId);

        // Running the started screen marks the message read: the server row's taskRead becomes
        // "1", the still-open tab updates its row, the alarm label loses its count and the badge
        // drops from 5 to 4.
        screens.add(Robolectric.buildActivity(TaskHandleAc_.class, intent).setup());
        TestSupport.waitFor("read", () -> "1".equals(((ResMsgListItemBean) fm.lv_warn.getItemAtPosition(0)).taskRead));
        assertEquals("1", StubServer.str(server.find("tasks", "taskId", 1), "taskRead"));
        assertEquals("告警消息", fm.tv_warn_msg.getText().toString());
        assertEquals("4", badge());

        // Opening again as approver 1 resets the server and stores and replaces main; for this
        // user task 2 opens in TaskAuditAc_.
        MsgFm approver = open("1");
        approver.lv_task.performItemClick(null, ids(approver.lv_task).indexOf(2), 0);
        assertEquals(TaskAuditAc_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
