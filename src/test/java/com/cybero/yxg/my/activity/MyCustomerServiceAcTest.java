/*
 * Checks the own-stations screen against the StubServer with 25 extra copies of sale station 2:
 * loading by pages of 20, refusing a pull while a page is loading, reloading after an edit event,
 * and the intents sent for a row click and for adding. The screen is started from the intent
 * MyCustomerServiceAc.launch sends from a bare host activity.
 */
package com.cybero.yxg.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cybero.yxg.TestSupport;
import com.cybero.yxg.my.bean.ResServiceStationItem;
import com.cybero.yxg.start.bean.EventBean;
import com.cybero.yxg.task.TaskTestSupport;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import in.srain.cube.views.ptr.PtrFrameLayout;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyCustomerServiceAcTest {

    @Test
    public void listsOwnStationsByPagesOpensThemAndReloadsAfterAnEdit() {
        StubServer server = TestSupport.server();
        TestSupport.signIn(server, "2");
        // Ids 4 to 28 give 25 copies that keep station 2's other fields; deepCopy leaves the seed
        // row unchanged.
        for (int i = 4; i <= 28; i++) {
            JsonObject row = server.find("saleStations", "saleStationId", 2).deepCopy();
            row.addProperty("saleStationId", i);
            row.addProperty("stationName", "售后站" + i);
            server.table("saleStations").add(row);
        }
        // A plain activity only to catch the intent launch starts, from which the screen under
        // test is built.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyCustomerServiceAc.launch(host);
        final MyCustomerServiceAc_ ac = Robolectric.buildActivity(MyCustomerServiceAc_.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        TestSupport.waitFor("the first page", () -> MyTests.rows(ac.lv_station) == 20);
        assertEquals(PtrFrameLayout.Mode.BOTH, ac.ptr_station.getMode());
        MyTests.pullUp(ac.ptr_station);
        // This pull is fed while the next page is still pending; settle only then lets the answers
        // run.
        TaskTestSupport.pull(ac.ptr_station, -300); // before the answer: refused, no second ask for the page
        TestSupport.settle();
        // The second page brings 7 more rows, and the mode drops to REFRESH, so loading from the
        // bottom is turned off at the end.
        assertEquals(27, MyTests.rows(ac.lv_station));
        assertEquals(PtrFrameLayout.Mode.REFRESH, ac.ptr_station.getMode());
        // Every listed row's server record has saleGroupId "1".
        for (int i = 0; i < 27; i++) {
            assertEquals("1", StubServer.str(server.find("saleStations", "saleStationId",
                    ((ResServiceStationItem) ac.lv_station.getItemAtPosition(i)).saleStationId), "saleGroupId"));
        }

        server.find("saleStations", "saleStationId", 28).addProperty("stationName", "售后站28(改)");
        // The edit event alone starts the reload; station 28 coming first under its new name shows
        // the fresh answer is listed, and the list is back to one page of 20.
        EventBus.getDefault().post(new EventBean(EventBean.EDIT_MY_CUSTOMER_STATION_SUCCESS, null));
        TestSupport.waitFor("the reload", () -> "售后站28(改)".equals(
                ((ResServiceStationItem) ac.lv_station.getItemAtPosition(0)).stationName));
        assertEquals(20, MyTests.rows(ac.lv_station));

        // Row 0 is now station 28, so the detail intent carries that row as stationBean.
        shadowOf(ac.lv_station).performItemClick(0);
        Intent detail = shadowOf(ac).getNextStartedActivity();
        assertEquals(MyStationDetailAc_.class.getName(), detail.getComponent().getClassName());
        assertEquals(28, ((ResServiceStationItem) detail.getSerializableExtra("stationBean")).saleStationId);
        // Adding sends pageType 1 and no stationBean, unlike the row click.
        ac.tv_submit.performClick();
        Intent add = shadowOf(ac).getNextStartedActivity();
        assertEquals(1, add.getIntExtra("pageType", 0));
        assertNull(add.getSerializableExtra("stationBean"));
    }
}
