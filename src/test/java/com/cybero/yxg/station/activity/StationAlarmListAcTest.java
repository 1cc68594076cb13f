/*
 * Tests a station's alarm lists: unhandled and handled alarms, row expansion, paging, the filter
 * drawer, and the pile search that leads to one pile's alarms. open launches StationAlarmListAc
 * for station 1 with a list type and waits until the rows reach the count given. filter opens the
 * right-hand drawer, taps the options given and confirms them. The alarm filter choices are stored
 * in StationAlarmFilterSF, apart from the station tab's StationFilterSF.
 */
package com.cybero.yxg.station.activity;

import static com.cybero.yxg.station.activity.Screens.row;
import static com.cybero.yxg.station.activity.Screens.rows;
import static com.cybero.yxg.station.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.cybero.yxg.TestSupport;
import com.cybero.yxg.station.bean.ResStationAlarmItemBean;
import com.cybero.yxg.task.TaskTestSupport;
import com.cybero.yxg.util.sharedpreferences.StationAlarmFilterSF;
import com.cybero.yxg.util.sharedpreferences.StationFilterSF;
import com.cybero.yxg.util.view.MyCheckBox;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StationAlarmListAcTest {

    private StubServer server;
    private Activity host;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.signIn(server, "2");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The count doubles as the wait condition, so a caller must know how many rows the server
     * returns for this station and type.
     */
    private StationAlarmListAc_ open(int type, int count) {
        StationAlarmListAc.launchAc(host, 1, "东城科技园充电站", "", type);
        StationAlarmListAc_ ac = Screens.next(host);
        TestSupport.waitFor(count + " alarms", () -> rows(ac.lv_alarm) == count);
        return ac;
    }

    @Test
    public void unhandledAndHandledAlarmsOfAStation() {
        StationAlarmListAc_ ac = open(StationAlarmListAc.LIST_TYPE_ALARM, 3);
        assertEquals("告警-东城科技园充电站", ac.tv_center.getText().toString());
        assertEquals(View.VISIBLE, ac.btn_search.getVisibility());
        View newest = row(ac.lv_alarm, 0);
        assertEquals("E301 通讯中断", text(newest, R.id.tv_gjx));
        // Unhandled rows label this field as a time and hide ll_gjsj, while handled rows label it
        // as the person who handled the alarm.
        assertEquals("时　　间", text(newest, R.id.v_clr_or_time));
        assertEquals(View.GONE, newest.findViewById(R.id.ll_gjsj).getVisibility());
        // The row is built again after the tap to read the new open state, because row never hands
        // back the view that was tapped.
        newest.findViewById(R.id.iv_openarrow).performClick();
        View open = row(ac.lv_alarm, 0);
        assertEquals(View.VISIBLE, open.findViewById(R.id.ll_bottom_content).getVisibility());
        assertEquals("桩与平台通讯中断超过10分钟", text(open, R.id.tv_gjxq));

        StationAlarmListAc_ done = open(StationAlarmListAc.LIST_TYPE_HAVEDEALALARM, 2);
        View handled = row(done.lv_alarm, 0);
        assertEquals("电表", text(handled, R.id.tv_sblx));
        assertEquals("处  理  人", text(handled, R.id.v_clr_or_time));
        assertEquals("李维修", text(handled, R.id.tv_clr_or_time));
        assertFalse(text(handled, R.id.tv_clsj).isEmpty());
        assertEquals("", text(row(done.lv_alarm, 1), R.id.tv_clsj)); // handleTime "0" shows nothing

        // the returned alarm (row 1) drawn into the handled row's view
        View returned = ac.lv_alarm.getAdapter().getView(1 + ac.lv_alarm.getHeaderViewsCount(), handled, ac.lv_alarm);
        // Reusing the handled row's view checks that a recycled view is reset to the time label
        // with ll_gjsj hidden, with nothing of the handled layout left in it.
        assertEquals("时　　间", text(returned, R.id.v_clr_or_time));
        assertEquals(View.GONE, returned.findViewById(R.id.ll_gjsj).getVisibility());
    }

    @Test
    public void aSecondPullUpWaitsForThePageUnderWay() {
        // Eighteen copies of the first warns row, each with its own recId, raise this station's
        // unhandled alarms from 3 to 21.
        for (int i = 0; i < 18; i++) {
            JsonObject w = server.table("warns").get(0).deepCopy();
            w.addProperty("recId", "x" + i);
            server.table("warns").add(w);
        }
        // Only 20 of the 21 alarms come on the first page.
        StationAlarmListAc_ ac = open(StationAlarmListAc.LIST_TYPE_ALARM, 20);
        // The pull-up loads more only when the list sits at its end, so the last row is selected
        // and the layout is given a moment to catch up.
        ac.lv_alarm.setSelection(ac.lv_alarm.getCount() - 1); // at the list's end
        TestSupport.advance(0);
        TaskTestSupport.pull(ac.ptr_alarm, -300);
        TaskTestSupport.pull(ac.ptr_alarm, -300);
        TestSupport.settle();
        // 21 rows rather than 22 show that the second pull did not load the last page a second
        // time.
        assertEquals(21, rows(ac.lv_alarm));
    }

    @Test
    public void arrowsWorkAfterAShorterListReplacesAnOpenRow() {
        // The adapter is built directly on a bare ListView with empty data, so only its own row
        // state is involved.
        ListView lv = new ListView(host);
        StationAlarmListAdapter adapter = new StationAlarmListAdapter(host, new ArrayList<ResStationAlarmItemBean>(), 0, lv);
        adapter.update(Arrays.asList(new ResStationAlarmItemBean(), new ResStationAlarmItemBean(), new ResStationAlarmItemBean()));
        // Row 2 of three is opened and the data then shrinks to one item, yet row 0's arrow must
        // still set that item's openViewStatus.
        adapter.getView(2, null, lv).findViewById(R.id.iv_openarrow).performClick();
        adapter.update(Collections.singletonList(new ResStationAlarmItemBean()));
        adapter.getView(0, null, lv).findViewById(R.id.iv_openarrow).performClick();
        assertTrue(adapter.getItem(0).openViewStatus);
    }

    /**
     * The drawer is checked open and then shut, so a slide that fails shows up here and not later
     * as a wrong list.
     */
    private void filter(StationAlarmListAc_ ac, int... clicks) {
        ac.iv_right.performClick();
        Screens.settle(ac.dl_alram);
        assertTrue(ac.dl_alram.isDrawerOpen(Gravity.RIGHT));
        for (int id : clicks) {
            ac.findViewById(id).performClick();
        }
        ac.findViewById(R.id.bt_sure).performClick();
        Screens.settle(ac.dl_alram);
        assertFalse(ac.dl_alram.isDrawerOpen(Gravity.RIGHT));
    }

    @Test
    public void filterNarrowsTheListAndIsKeptOnlyWhenSaved() {
        // A station-tab filter is stored first so the test can show that resetting the alarm
        // filter leaves it alone.
        StationFilterSF.getInstance().saveStationType(1);
        StationAlarmListAc_ ac = open(StationAlarmListAc.LIST_TYPE_ALARM, 3);
        // Piles plus level A narrow the three alarms to one, and both choices are stored as
        // comma-ended lists, "1," and "A,".
        filter(ac, R.id.rbt_obj_piles, R.id.rbt_level_A);
        TestSupport.waitFor("the A-level pile alarm", () -> rows(ac.lv_alarm) == 1);
        assertEquals("E101 输出过压", text(row(ac.lv_alarm, 0), R.id.tv_gjx));
        assertEquals("1,", StationAlarmFilterSF.getInstance().getAlarmObj());
        assertEquals("A,", StationAlarmFilterSF.getInstance().getAlarmLevel());

        // Confirming after toggling only the save box stores "-1" for both the alarm object and
        // the alarm level.
        filter(ac, R.id.ck_save_filter);
        assertEquals("-1", StationAlarmFilterSF.getInstance().getAlarmObj());
        assertEquals("-1", StationAlarmFilterSF.getInstance().getAlarmLevel());
        assertEquals(1, StationFilterSF.getInstance().getStationType()); // the station tab's filter stays

        filter(ac, R.id.rbt_obj_all, R.id.rbt_level_all); // saved: every type and level
        // A new alarm screen opened after the saved all-and-all choice must show both "all" boxes
        // checked in its drawer.
        StationAlarmListAc_ again = open(StationAlarmListAc.LIST_TYPE_ALARM, 3);
        again.iv_right.performClick();
        Screens.settle(again.dl_alram);
        assertTrue(((MyCheckBox) again.findViewById(R.id.rbt_obj_all)).getChecked());
        assertTrue(((MyCheckBox) again.findViewById(R.id.rbt_level_all)).getChecked());
    }

    @Test
    public void searchAPileAndOpenItsAlarms() {
        StationAlarmListAc_ ac = open(StationAlarmListAc.LIST_TYPE_ALARM, 3);
        ac.btn_search.performClick();
        StationAlarmSearchAc_ search = Screens.next(ac);
        assertEquals("告警搜索-东城科技园充电站", search.tv_center.getText().toString());
        // An empty key is refused with a message dialog before any search is made.
        search.bt_search.performClick();
        Dialog toast = ShadowDialog.getLatestDialog();
        assertEquals("请输入搜索内容", ((TextView) toast.findViewById(R.id.tv_msg)).getText().toString());

        search.et_key.setText("直流");
        search.bt_search.performClick();
        // "直流" matches the station's two DC piles with alarms, and the second of them is P0102.
        TestSupport.waitFor("two alarming DC piles", () -> rows(search.lv_station) == 2);
        assertEquals("P0102", text(row(search.lv_station, 1), R.id.tv_pileno));
        search.lv_station.performItemClick(row(search.lv_station, 1), 1, 1);

        StationAlarmListAc_ pile = Screens.next(search);
        // Opened for a single pile, the alarm list takes the pile's name as its title and hides
        // its own search button.
        assertEquals("告警-2号直流桩", pile.tv_center.getText().toString());
        assertEquals(View.GONE, pile.btn_search.getVisibility());
        TestSupport.waitFor("the pile's two alarms", () -> rows(pile.lv_alarm) == 2);
        assertEquals("P0102", text(row(pile.lv_alarm, 1), R.id.tv_sbbh));
    }
}
