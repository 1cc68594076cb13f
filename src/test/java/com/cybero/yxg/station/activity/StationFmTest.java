/*
 * Tests the stations tab fragment: an operator list paged twenty at a time, a station list reached
 * through tv_station, the links in the rows, and a filter drawer. setUp signs in as user "2",
 * builds the fragment through its generated builder and attaches it to the host's content view.
 * The same search and side buttons start different screens depending on which list is showing.
 * Filter choices go into StationFilterSF, and a newly built fragment restores only a saved choice.
 */
package com.cybero.yxg.station.activity;

import static com.cybero.yxg.station.activity.Screens.row;
import static com.cybero.yxg.station.activity.Screens.rows;
import static com.cybero.yxg.station.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.cybero.yxg.R;
import com.cybero.yxg.TestSupport;
import com.cybero.yxg.start.activity.BaseAc;
import com.cybero.yxg.task.TaskTestSupport;
import com.cybero.yxg.util.sharedpreferences.StationFilterSF;
import com.cybero.yxg.util.view.MyCheckBox;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import in.srain.cube.views.ptr.PtrFrameLayout;
import stubserver.StubServer;

/** The stations tab, hosted in a plain activity as MainAc's pager would host it. */
@RunWith(RobolectricTestRunner.class)
public class StationFmTest {

    private StubServer server;
    private BaseAc host;
    private StationFm_ fm;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.signIn(server, "2");
        host = Robolectric.buildActivity(BaseAc.class).setup().get();
        fm = (StationFm_) StationFm_.builder().build();
        // commitNow attaches the fragment at once, so its views and fields exist before any test
        // touches them.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fm).commitNow();
    }

    private void stationTab(int count) {
        fm.tv_station.performClick();
        TestSupport.waitFor(count + " stations", () -> rows(fm.lv_station) == count);
    }

    @Test
    public void operatorsThenStationsAndWhereTheirRowsLead() {
        TestSupport.waitFor("3 operators", () -> rows(fm.lv_operation) == 3);
        View org = row(fm.lv_operation, 0);
        assertEquals("东城充电运营公司", text(org, R.id.tv_operation));
        // The row's counts come from the operator's data: 2 stations and 6 piles.
        assertEquals("2", text(org, R.id.tv_stationSum));
        assertEquals("6", text(org, R.id.tv_pileSum));
        fm.bt_search_station.performClick();
        // Reading an intent removes it, so each later check sees only what its own tap started.
        assertEquals(OperationSearchAc_.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        fm.lv_operation.performItemClick(org, 0, 0);
        StationListAc_ list = Screens.next(host);
        assertEquals("东城充电运营公司", list.tv_center.getText().toString());
        // The list's 2 rows match the station count shown on the operator row.
        TestSupport.waitFor("the operator's 2 stations", () -> rows(list.lv_station) == 2);

        stationTab(4);
        assertEquals(View.VISIBLE, fm.iv_right.getVisibility());
        View st = row(fm.lv_station, 0);
        assertEquals("东城科技园充电站", text(st, R.id.tv_station_name));
        assertEquals("故障1", text(st, R.id.tv_fault));
        assertEquals("40%", text(st, R.id.tv_fixedRate));
        assertEquals(View.VISIBLE, st.findViewById(R.id.iv_toDetail).getVisibility());
        // The detail arrow shows on row 0 but not on row 2, so whether it shows depends on the
        // station.
        assertEquals(View.GONE, row(fm.lv_station, 2).findViewById(R.id.iv_toDetail).getVisibility());
        st.findViewById(R.id.iv_toDetail).performClick();
        assertEquals(StationEquipmentDetailAc_.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        st.findViewById(R.id.tv_warnNum).performClick();
        StationAlarmListAc_ alarms = Screens.next(host);
        TestSupport.waitFor("the station's 3 alarms", () -> rows(alarms.lv_alarm) == 3);
        // On the station tab the same search button starts StationSearchAc_ instead of
        // OperationSearchAc_.
        fm.bt_search_station.performClick();
        assertEquals(StationSearchAc_.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        fm.iv_left.performClick();
        assertEquals(StationListAc_.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void operatorsComeInPagesOfTwenty() {
        // Twenty operators with ids 10 to 29 join the three already there, making 23: the first
        // page holds 20, and one pull-up brings in the last 3.
        for (int i = 10; i < 30; i++) {
            JsonObject org = new JsonObject();
            org.addProperty("orgId", i);
            org.addProperty("orgName", "运营商" + i);
            server.table("orgs").add(org);
        }
        TestSupport.waitFor("the first page", () -> rows(fm.lv_operation) == 20);
        assertEquals(PtrFrameLayout.Mode.BOTH, fm.ptr_operation.getMode());
        TaskTestSupport.pull(fm.ptr_operation, -300);
        TaskTestSupport.pull(fm.ptr_operation, -300); // before the answer: refused, no second ask for the page
        TestSupport.settle();
        assertEquals(23, rows(fm.lv_operation));
        // After the last page the mode drops from BOTH to REFRESH, so no further pull-up is
        // offered.
        assertEquals(PtrFrameLayout.Mode.REFRESH, fm.ptr_operation.getMode());
        // Index 22 is the 23rd and last row, the last operator added.
        assertEquals("运营商29", text(row(fm.lv_operation, 22), R.id.tv_operation));
    }

    /**
     * Options are clicked inside vh_sta_filter, the drawer's own view, and the drawer is checked
     * open before the clicks and shut after them.
     */
    private void filter(int... clicks) {
        fm.iv_right.performClick();
        Screens.settle(fm.dl_stationFiler);
        assertTrue(fm.dl_stationFiler.isDrawerOpen(fm.vh_sta_filter));
        for (int id : clicks) {
            fm.vh_sta_filter.findViewById(id).performClick();
        }
        fm.vh_sta_filter.findViewById(R.id.bt_sure).performClick();
        Screens.settle(fm.dl_stationFiler);
        assertFalse(fm.dl_stationFiler.isDrawerOpen(fm.vh_sta_filter));
    }

    @Test
    public void filterNarrowsTheStationsAndIsKeptOnlyWhenSaved() {
        stationTab(4);
        // Fault status plus the dedicated station type leave one of the four stations. The status
        // is stored as the comma-ended list "2," and the type as 0, while the equipment type stays
        // at -1.
        filter(R.id.rbt_sbzt_gz, R.id.rbt_czlx_zy);
        TestSupport.waitFor("the dedicated station with a faulty pile", () -> rows(fm.lv_station) == 1);
        assertEquals("南郊公交场站", text(row(fm.lv_station, 0), R.id.tv_station_name));
        assertEquals("2,", StationFilterSF.getInstance().getEquipmentStatus());
        assertEquals(0, StationFilterSF.getInstance().getStationType());
        assertEquals(-1, StationFilterSF.getInstance().getEquipmentType());

        // Confirming after toggling only the save box puts the stored status and type back to -1,
        // and the drawer's own status back to "-1".
        filter(R.id.ck_save_filter);
        assertEquals("-1", StationFilterSF.getInstance().getEquipmentStatus());
        assertEquals(-1, StationFilterSF.getInstance().getStationType());
        assertEquals("-1", fm.vh_sta_filter.getEquipStatus());

        // Toggling the save box again and picking public type with fault status narrows the list
        // to one station, while the stored values and the drawer's status stay at -1.
        filter(R.id.ck_save_filter, R.id.rbt_czlx_gg, R.id.rbt_sbzt_gz);
        TestSupport.waitFor("the public station with a faulty pile", () -> rows(fm.lv_station) == 1
                && "东城科技园充电站".equals(text(row(fm.lv_station, 0), R.id.tv_station_name)));
        assertEquals("-1", StationFilterSF.getInstance().getEquipmentStatus());
        assertEquals(-1, StationFilterSF.getInstance().getStationType());
        assertEquals("-1", fm.vh_sta_filter.getEquipStatus());

        filter(R.id.rbt_sbzt_all); // saved: every status
        // Settling before and after the swap lets pending work of the old fragment and of the new
        // one finish.
        TestSupport.settle();
        fm = (StationFm_) StationFm_.builder().build();
        // replace discards the old fragment, so the new drawer can get the all-status choice only
        // from what was saved.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fm).commitNow();
        TestSupport.settle();
        fm.iv_right.performClick();
        Screens.settle(fm.dl_stationFiler);
        assertTrue(((MyCheckBox) fm.vh_sta_filter.findViewById(R.id.rbt_sbzt_all)).getChecked());
    }
}
