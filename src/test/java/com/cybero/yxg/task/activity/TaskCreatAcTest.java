/*
 * Tests the create-task screen against a stub server made fresh for each test. open() signs in as
 * the given user and runs TaskCreatAc_ directly. The station, pile and fault-type pickers are
 * started for a result; Picks.Started runs each one and hands its result back, after which the
 * form fields are checked. A successful submit adds one row to "tasks", which lastTask reads as
 * the final entry. What follows depends on the user: user "1" is sent to the dispatch screen for
 * the new task, while user "2" starts nothing.
 */
package com.cybero.yxg.task.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cybero.yxg.TestSupport;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TaskCreatAcTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    private TaskCreatAc open(String consId) {
        TestSupport.signIn(server, consId);
        return Robolectric.buildActivity(TaskCreatAc_.class).setup().get();
    }

    private JsonObject lastTask() {
        // Assumes the server appends a new task at the end of the table.
        return server.table("tasks").get(server.table("tasks").size() - 1);
    }

    @Test
    public void workOrderWithStationPilesAndFaultIsAddedAndTheApproverGoesOnToDispatch() {
        TaskCreatAc ac = open("1");
        // The count is taken before submitting, so before + 1 proves exactly one row was added.
        int before = server.table("tasks").size();
        ac.et_task_name.setText("2号桩无法充电");
        // The position is faked before the station picker starts, so it is in place when that
        // screen loads its stations.
        Picks.position(39.95, 116.36);
        ac.tv_station.performClick();
        Picks.Started<TaskCreatStationAc_> station = new Picks.Started<>(ac, TaskCreatStationAc_.class);
        TestSupport.waitFor("stations", () -> Picks.rows(station.ac.lv_station) == 4);
        Picks.tapRow(station.ac.lv_station, 1);
        // Handing the picker's result back fills the station name, the contact person and the
        // phone from the picked station.
        station.done();
        assertEquals("东城科技园充电站", ac.tv_station.getText().toString());
        assertEquals("张站长", ac.et_link_people.getText().toString());
        assertEquals("13900000001", ac.et_link_phone.getText().toString());

        ac.tv_pile.performClick();
        Picks.Started<TaskCreatPileAc_> piles = new Picks.Started<>(ac, TaskCreatPileAc_.class);
        TestSupport.waitFor("piles", () -> Picks.rows(piles.ac.lv_station) == 3);
        // The keyword search narrows the three piles to two, and both are picked, giving two pile
        // rows on the form.
        piles.ac.et_key.setText("直流");
        piles.ac.bt_search.performClick();
        TestSupport.waitFor("search", () -> Picks.rows(piles.ac.lv_station) == 2);
        Picks.tapRow(piles.ac.lv_station, 0);
        Picks.tapRow(piles.ac.lv_station, 1);
        piles.ac.tv_submit.performClick();
        piles.done();
        assertEquals(2, ac.ll_pile_datail.getChildCount());

        ac.tv_wrong_type.performClick();
        Picks.Started<TaskCreatWrongTypeAc_> fault = new Picks.Started<>(ac, TaskCreatWrongTypeAc_.class);
        TestSupport.waitFor("fault types", () -> fault.ac.lv_wrongtype.getCount() == 3);
        Picks.tapRow(fault.ac.lv_wrongtype, 0);
        // Two fault types are picked; the field joins them with a space, and the stored
        // faultDetailDict id is "12".
        Picks.tapRow(fault.ac.lv_wrongtype, 1);
        fault.done();
        assertEquals("充电故障 充电中断", ac.tv_wrong_type.getText().toString());

        ac.et_task_detail.setText("两台直流桩插枪后无法启动");
        ac.bt_ok.performClick();
        TestSupport.waitFor("the answer", ac::isFinishing);
        assertEquals(before + 1, server.table("tasks").size());
        JsonObject t = lastTask();
        assertEquals("1", t.getAsJsonObject("taskStatusDict").get("id").getAsString());
        assertEquals("1", StubServer.str(t, "createWqConsId"));
        assertEquals("1", StubServer.str(t, "stationId"));
        // pileIds gives the stored piles' ids as "[1,2]".
        assertEquals("[1,2]", pileIds(t));
        assertEquals("12", t.getAsJsonObject("faultDetailDict").get("id").getAsString());
        // Signed in as user "1", the screen goes on to dispatch, passing the new row's taskId.
        Intent next = Picks.next(ac);
        assertEquals(TaskAllotAc_.class.getName(), next.getComponent().getClassName());
        assertEquals(t.get("taskId").getAsInt(), next.getIntExtra("taskId", -1));
    }

    /**
     * Picks a station through its picker and hands the result back; the picker must list four
     * stations first.
     */
    private static void pickStation(TaskCreatAc ac, int row) {
        ac.tv_station.performClick();
        Picks.Started<TaskCreatStationAc_> station = new Picks.Started<>(ac, TaskCreatStationAc_.class);
        TestSupport.waitFor("stations", () -> Picks.rows(station.ac.lv_station) == 4);
        Picks.tapRow(station.ac.lv_station, row);
        station.done();
    }

    /** Piles picked for one station are dropped when another station is picked. */
    @Test
    public void anotherStationDropsThePilesOfTheFirst() {
        TaskCreatAc ac = open("1");
        ac.et_task_name.setText("2号桩无法充电");
        Picks.position(39.95, 116.36);
        pickStation(ac, 1);
        ac.tv_pile.performClick();
        Picks.Started<TaskCreatPileAc_> piles = new Picks.Started<>(ac, TaskCreatPileAc_.class);
        TestSupport.waitFor("piles", () -> Picks.rows(piles.ac.lv_station) == 3);
        Picks.tapRow(piles.ac.lv_station, 0);
        piles.ac.tv_submit.performClick();
        piles.done();
        assertEquals(1, ac.ll_pile_datail.getChildCount());
        // Picking another station must clear the pile rows, so OK then stops with the
        // choose-a-pile toast.
        pickStation(ac, 0);
        assertEquals("西城商业广场充电站", ac.tv_station.getText().toString());
        assertEquals(0, ac.ll_pile_datail.getChildCount());
        ac.bt_ok.performClick();
        assertEquals("请选择充电桩", Picks.toast());
    }

    private static String pileIds(JsonObject t) {
        StringBuilder ids = new StringBuilder();
        // The pileId elements are joined with commas and no spaces, so numeric ids give "1,2";
        // string ids would print with quotes.
        t.getAsJsonArray("piles").forEach(p -> ids.append(ids.length() == 0 ? "" : ",").append(p.getAsJsonObject().get("pileId")));
        return "[" + ids + "]";
    }

    @Test
    public void otherTypeNeedsNoPilesNorFaultAndAWorkerIsNotTakenToDispatch() {
        // For user "2", OK without a station gives a toast, and so does the pile field until a
        // station is picked.
        TaskCreatAc ac = open("2");
        ac.et_task_name.setText("站内清洁");
        ac.bt_ok.performClick();
        assertEquals("请选择场站", Picks.toast());
        ac.tv_pile.performClick();
        assertEquals("请先选择场站", Picks.toast());

        // Choosing the other task type drops the need for piles and a fault: the task is stored
        // with type "2" and an empty piles list.
        ac.bt_task_other.performClick();
        Picks.position(39.80, 116.40);
        ac.tv_station.performClick();
        Picks.Started<TaskCreatStationAc_> station = new Picks.Started<>(ac, TaskCreatStationAc_.class);
        TestSupport.waitFor("stations", () -> Picks.rows(station.ac.lv_station) == 4);
        Picks.tapRow(station.ac.lv_station, 0);
        station.done();
        ac.et_task_detail.setText("清理场站杂物");
        int before = server.table("tasks").size();
        ac.bt_ok.performClick();
        TestSupport.waitFor("the answer", ac::isFinishing);
        assertEquals(before + 1, server.table("tasks").size());
        JsonObject t = lastTask();
        assertEquals("2", t.getAsJsonObject("taskTypeDict").get("id").getAsString());
        assertEquals("南郊公交场站", StubServer.str(t, "stationName"));
        assertEquals(0, t.getAsJsonArray("piles").size());
        // No dispatch screen follows for user "2". Started has already taken the station picker's
        // start, so any intent left here would be a new one.
        assertNull(Picks.next(ac));
    }
}
