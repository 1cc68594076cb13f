/*
 * Drives the four pickers a new task is built from (station, pile, fault type and operator), each
 * launched from a bare host Activity with a request code and reached through Picks.Started,
 * against the StubServer that setUp signs in to as "1". Each test waits for the list to fill, then
 * taps, types, searches or pulls, and checks either the rows shown or the Serializable extras in
 * the result Intent. The fault-type tests cover the two-level category and child list, its refresh
 * and its paging.
 */
package com.cybero.yxg.task.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.cybero.yxg.TestSupport;
import com.cybero.yxg.task.TaskTestSupport;
import com.cybero.yxg.task.bean.ResCreatTaskOperationItemBean;
import com.cybero.yxg.task.bean.ResCreatTaskStationItemBean;
import com.cybero.yxg.task.bean.ResCreatTaskWrongTypeltemBean;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TaskCreatPickersTest {

    private StubServer server;
    private Activity host;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.signIn(server, "1");
        // The plain Activity only serves as the caller the pickers are launched from, so their
        // result Intents can be read back with shadowOf.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void stationsComeNearestFirstAndASearchNarrowsThemByName() {
        // The position is set before launch because the station list is ordered by distance from
        // it, which fixes which row comes first and which comes last.
        Picks.position(39.95, 116.36);
        TaskCreatStationAc.launch(host, 1002, null);
        TaskCreatStationAc ac = new Picks.Started<>(host, TaskCreatStationAc_.class).ac;
        // The unfiltered list holds four stations, with 西城商业广场充电站 nearest at row 0 and 南郊公交场站
        // furthest at row 3.
        TestSupport.waitFor("stations", () -> Picks.rows(ac.lv_station) == 4);
        assertEquals("西城商业广场充电站", ((ResCreatTaskStationItemBean) ac.lv_station.getItemAtPosition(0)).stationName);
        assertEquals("南郊公交场站", ((ResCreatTaskStationItemBean) ac.lv_station.getItemAtPosition(3)).stationName);
        ac.et_key.setText("东城");
        // The search runs on the click, not on typing, so the key "东城" changes nothing until
        // bt_search is pressed; it narrows four rows to two.
        ac.bt_search.performClick();
        TestSupport.waitFor("search", () -> Picks.rows(ac.lv_station) == 2);
        assertEquals("东城科技园充电站", ((ResCreatTaskStationItemBean) ac.lv_station.getItemAtPosition(0)).stationName);
    }

    @Test
    public void aChildPickedAfterVisitingAnotherCategoryComesBackUnderItsOwnCategory() {
        // The picker opens with a category (1) and a child (11) already chosen, so the test checks
        // that the earlier choice does not win over the new one.
        TaskCreatWrongTypeAc.launch(host, 1004, new ResCreatTaskWrongTypeltemBean(1, "充电故障"),
                new ResCreatTaskWrongTypeltemBean(11, "无法启动充电"));
        Picks.Started<TaskCreatWrongTypeAc_> s = new Picks.Started<>(host, TaskCreatWrongTypeAc_.class);
        TestSupport.waitFor("fault types", () -> s.ac.lv_wrongtype.getCount() == 3);
        // Row 1 is another category, whose children replace the list; the back key then returns to
        // the three categories without closing the picker.
        Picks.tapRow(s.ac.lv_wrongtype, 1);
        s.ac.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Picks.tapRow(s.ac.lv_wrongtype, 0);
        // Row 0 is category 1 again and row 1 is one of its children, so the result must pair id 1
        // with 充电中断 and not with the category visited before.
        Picks.tapRow(s.ac.lv_wrongtype, 1);
        Intent data = shadowOf(s.ac).getResultIntent();
        assertEquals(1, ((ResCreatTaskWrongTypeltemBean) data.getSerializableExtra("firstWrong")).id.intValue());
        assertEquals("充电中断", ((ResCreatTaskWrongTypeltemBean) data.getSerializableExtra("secondWrong")).text);
    }

    /** Opened for no station (a negative id is left out of the extras), the pile picker shows no piles. */
    @Test
    public void thePilePickerOpensWithoutAStation() {
        TaskCreatPileAc.launch(host, 1003, -1, null);
        TaskCreatPileAc ac = new Picks.Started<>(host, TaskCreatPileAc_.class).ac;
        TestSupport.settle();
        // Zero rows means no station id was sent and no piles came back.
        assertEquals(0, Picks.rows(ac.lv_station));
    }

    /** A second page of fault types asks from the end of the first, so no row comes twice; a second pull while it loads asks for nothing. */
    @Test
    public void theNextPageOfFaultTypesFollowsTheFirst() {
        // Forty-two extra fault types are more than two pages of 20, so a third page would still
        // exist and the count of 40 can only come from exactly two pages.
        for (int i = 0; i < 42; i++) {
            JsonObject f = new JsonObject();
            f.addProperty("id", 100 + i);
            f.addProperty("text", "故障" + i);
            server.table("faultTypes").add(f);
        }
        TaskCreatWrongTypeAc.launch(host, 1004, null, null);
        TaskCreatWrongTypeAc ac = new Picks.Started<>(host, TaskCreatWrongTypeAc_.class).ac;
        TestSupport.waitFor("fault types", () -> ac.lv_wrongtype.getCount() == 20);
        // Selecting the last of the 20 rows and idling the main looper puts the list at its end,
        // which the pull-up for the next page needs.
        ac.lv_wrongtype.setSelection(19);
        shadowOf(Looper.getMainLooper()).idle();
        // a page refused (the sign-in lapsed) is asked for again by the next pull
        TestSupport.withLapsedKey(() -> TaskTestSupport.pull(ac.ptr_wrongtype, -300));
        TestSupport.settle();
        // The two pulls come back to back, so the second arrives while the first page is still
        // loading and must add nothing.
        TaskTestSupport.pull(ac.ptr_wrongtype, -300);
        TaskTestSupport.pull(ac.ptr_wrongtype, -300);
        TestSupport.settle();
        assertEquals(40, ac.lv_wrongtype.getCount());
        // The list shows three categories ahead of the added rows, so index 39 holds the 37th
        // added one, 故障36; any repeated row would shift this.
        assertEquals("故障36", ((ResCreatTaskWrongTypeltemBean) ac.lv_wrongtype.getItemAtPosition(39)).text);
    }

    /** A refresh while a category's children are shown keeps them, so a child is still picked under its category. */
    @Test
    public void aRefreshAmongTheChildrenKeepsThem() {
        TaskCreatWrongTypeAc.launch(host, 1004, null, null);
        Picks.Started<TaskCreatWrongTypeAc_> s = new Picks.Started<>(host, TaskCreatWrongTypeAc_.class);
        TestSupport.waitFor("fault types", () -> s.ac.lv_wrongtype.getCount() == 3);
        Picks.tapRow(s.ac.lv_wrongtype, 0);
        // A positive distance pulls down and refreshes, while a negative one pulls up for the next
        // page.
        TaskTestSupport.pull(s.ac.ptr_wrongtype, 300);
        TestSupport.settle();
        // Category 0 has two children, and they are still the rows after the refresh, not the
        // three categories.
        assertEquals(2, s.ac.lv_wrongtype.getCount());
        Picks.tapRow(s.ac.lv_wrongtype, 0);
        Intent data = shadowOf(s.ac).getResultIntent();
        assertEquals(1, ((ResCreatTaskWrongTypeltemBean) data.getSerializableExtra("firstWrong")).id.intValue());
        assertEquals(11, ((ResCreatTaskWrongTypeltemBean) data.getSerializableExtra("secondWrong")).id.intValue());
    }

    @Test
    public void anOperatorFoundByNameIsHandedBack() {
        TaskCreatOperationAc.launch(host, 1001, null);
        TaskCreatOperationAc ac = new Picks.Started<>(host, TaskCreatOperationAc_.class).ac;
        TestSupport.waitFor("operators", () -> Picks.rows(ac.lv_station) == 3);
        ac.et_key.setText("西城");
        ac.bt_search.performClick();
        // Only one of the three operators matches "西城".
        TestSupport.waitFor("search", () -> Picks.rows(ac.lv_station) == 1);
        Picks.tapRow(ac.lv_station, 0);
        // A tap on a row closes the picker with RESULT_OK and puts the operator under "orgItem".
        assertEquals(Activity.RESULT_OK, shadowOf(ac).getResultCode());
        ResCreatTaskOperationItemBean org = (ResCreatTaskOperationItemBean) shadowOf(ac).getResultIntent().getSerializableExtra("orgItem");
        assertEquals("西城新能源服务公司", org.orgName);
        assertEquals(2, org.orgId.intValue());
    }
}
