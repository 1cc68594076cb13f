/*
 * Drives the task list screen under Robolectric against the test server. The first test signs in,
 * builds the activity and waits for each status page to reach an expected row count as the group
 * tab and the view pager change. It then checks pull to refresh and load more on the finished
 * page. page() finds a status page's fragment and rows() counts its task rows. The second test
 * binds a reused row view to a task that has no level.
 */
package com.cybero.yxg.task.activity;

import static com.cybero.yxg.TestSupport.signIn;
import static com.cybero.yxg.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.cybero.yxg.TestSupport;
import com.cybero.yxg.task.TaskTestSupport;
import com.cybero.yxg.task.bean.ResTaskListItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import in.srain.cube.views.ptr.PtrFrameLayout;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TaskListAcTest {

    /**
     * Scans the activity's fragments for the one whose "arg" argument equals the status, and
     * returns null if none matches.
     */
    private static TaskListFm page(TaskListAc ac, int status) {
        for (Fragment f : ac.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("arg") == status) {
                return (TaskListFm) f;
            }
        }
        return null;
    }

    private static int rows(TaskListFm fm) {
        // Gives -1 while no adapter is set, so a wait for a count cannot pass before the list is
        // bound. Footers are subtracted so the load-more footer is not counted as a task: 21
        // adapter items with 1 footer give 20 rows.
        return fm.lv_task.getAdapter() == null ? -1 : fm.lv_task.getAdapter().getCount() - fm.lv_task.getFooterViewsCount();
    }

    /** The lists by status, personal or group, with pull to refresh and load more. */
    @Test
    public void listsTasksByStatusAndGroup() {
        StubServer s = TestSupport.server();
        signIn(s, "1");
        TaskListAc_ ac = Robolectric.buildActivity(TaskListAc_.class).setup().get();
        TaskListFm all = page(ac, 0);
        // Status 0 is the first page, and before the group tab is chosen it lists the signed-in
        // user's own tasks.
        waitFor("my tasks", () -> rows(all) == 5);

        assertEquals(View.VISIBLE, ac.i_task_group.getVisibility());
        // The group tab switches the same page to the group's tasks, so the count changes from 5
        // to 8 without leaving page 0.
        ac.bt_tab_1.performClick();
        waitFor("the group's tasks", () -> rows(all) == 8);
        ac.vp_list_fm.setCurrentItem(1);
        waitFor("the group's new tasks", () -> rows(page(ac, 1)) == 2);
        ac.vp_list_fm.setCurrentItem(3);
        waitFor("the group's finished tasks", () -> rows(page(ac, 3)) == 2);

        // After this call the waits below expect 27 finished tasks: a full first page of 20 and 7
        // more on the next page.
        TaskTestSupport.copies(s, 6, 25);
        TaskListFm done = page(ac, 3);
        // A positive distance pulls down to refresh, and a negative distance pulls up to load
        // more.
        TaskTestSupport.pull(done.ptr_task, 300);
        waitFor("a refreshed full page", () -> rows(done) == 20);
        // A full page of 20 leaves the list in BOTH mode, so another page may follow.
        assertEquals(PtrFrameLayout.Mode.BOTH, done.ptr_task.getMode());
        done.lv_task.setSelection(19);
        // Idling the main looper applies the scroll to the last row before the pull up.
        shadowOf(Looper.getMainLooper()).idle();
        TaskTestSupport.pull(done.ptr_task, -300);
        // The second pull comes while the first is still loading, and the count check after
        // settle() shows that it requested nothing.
        TaskTestSupport.pull(done.ptr_task, -300);
        waitFor("the next page", () -> rows(done) == 27);
        TestSupport.settle();
        assertEquals("a second pull while the page loads asks for nothing", 27, rows(done));
        // The second page held only 7 of 20, so the list drops back to refresh only and keeps a
        // single footer.
        assertEquals(PtrFrameLayout.Mode.REFRESH, done.ptr_task.getMode());
        assertEquals(1, done.lv_task.getFooterViewsCount());
    }

    /** A reused row bound to a task without a level (one just created) shows no level. */
    @Test
    public void reusedRowOfATaskWithoutLevel() {
        ResTaskListItemBean graded = new ResTaskListItemBean(), created = new ResTaskListItemBean();
        graded.taskLevel = "S";
        TaskListAdapter adapter = new TaskListAdapter(RuntimeEnvironment.getApplication());
        adapter.updateData(Arrays.asList(graded, created));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // The view built for position 0 is passed back as the convertView for position 1, so the
        // level text set for "S" must be cleared for a task with no level.
        View row = adapter.getView(1, adapter.getView(0, null, parent), parent);
        assertEquals("", ((TextView) row.findViewById(R.id.iv_task_level)).getText().toString());
    }
}
