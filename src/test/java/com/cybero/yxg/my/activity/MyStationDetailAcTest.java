/*
 * Drives the service-station detail screen and its address picker against the server, signed in as
 * user 2 by setUp. Page type 0 shows an existing station that can be switched to editing; page
 * type 1 adds a new station. open() calls the screen's own launch helper from a bare caller
 * activity and builds the screen from the intent it started, so the extras are exactly what launch
 * puts in. Rows of ll_item_layout are addressed by index: row() gives the item view, content()
 * gives its text field, and pick() opens a dictionary row's popup and clicks the matching entry.
 * Child screens such as the operator search and the map are built from their started intents, and
 * their result code and intent are handed back with receiveResult.
 */
package com.cybero.yxg.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cybero.yxg.R;
import com.cybero.yxg.TestSupport;
import com.cybero.yxg.my.bean.ResAddressBean;
import com.cybero.yxg.my.bean.ResServiceStationItem;
import com.cybero.yxg.my.view.MyCSStationDetailItem;
import com.cybero.yxg.station.bean.ResOperationListItemBean;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyStationDetailAcTest {
    private StubServer server;
    /**
     * Used only to start screens; open() reads its queue of started intents.
     */
    private Activity caller;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.signIn(server, "2");
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private MyStationDetailAc_ open(int pageType, ResServiceStationItem item) {
        MyStationDetailAc.launch(caller, pageType, item);
        return Robolectric.buildActivity(MyStationDetailAc_.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /**
     * Index i follows the order of the layout's rows; the cast assumes every child of
     * ll_item_layout is an item row.
     */
    static MyCSStationDetailItem row(MyStationDetailAc ac, int i) {
        return (MyCSStationDetailItem) ac.ll_item_layout.getChildAt(i);
    }

    static EditText content(MyStationDetailAc ac, int i) {
        return (EditText) row(ac, i).findViewById(R.id.et_item_content);
    }

    /** Taps a dictionary row and picks the entry of the bottom list that has that text. */
    static void pick(MyStationDetailAc ac, int i, String text) {
        content(ac, i).performClick();
        // The dictionary is fetched after the tap, so the wait holds until the latest popup is
        // showing and its list has at least one entry.
        TestSupport.waitFor("the list", () -> {
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return pop != null && pop.isShowing() && ((ListView) pop.getContentView().findViewById(R.id.lv_List_pop)).getCount() > 0;
        });
        ListView lv = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_List_pop);
        // Scans from position 0 and clicks the first entry whose text matches, so with duplicate
        // texts the earliest one is chosen; if nothing matches, the AssertionError names the
        // missing text.
        for (int p = 0; p < lv.getCount(); p++) {
            if (text.equals(((com.cybero.yxg.my.bean.Dict) lv.getItemAtPosition(p)).text)) {
                shadowOf(lv).performItemClick(p);
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    @Test
    public void showsAStationAndEditsIt() {
        ResServiceStationItem item = new ResServiceStationItem();
        // Only the id is set; the screen loads everything else for station 1 from the server.
        item.saleStationId = 1;
        final MyStationDetailAc_ ac = open(0, item);
        // Waits on row 0 because the rows stay empty until the detail request returns.
        TestSupport.waitFor("the detail", () -> "东城充电运营公司".equals(row(ac, 0).getText()));
        assertEquals("公共站", row(ac, 3).getText());
        assertEquals("2", row(ac, 8).getText());
        ac.findViewById(R.id.tv_equipment).performClick();
        Intent devices = shadowOf(ac).getNextStartedActivity();
        assertEquals(ServiceStationDeviceListAc_.class.getName(), devices.getComponent().getClassName());
        // The device list receives the station id as an int extra, here 1.
        assertEquals(1, devices.getExtras().get("stationId"));

        // Editing happens in place on the same screen, and the title changes to the edit title.
        ac.findViewById(R.id.tv_editstation).performClick();
        assertEquals("编辑售后场站", ac.tv_center.getText().toString());
        content(ac, 1).setText("科技园售后站二期");
        // The saved record holds the code of the picked entry rather than its text, which is why
        // serviceType is then checked as "2".
        pick(ac, 4, "按次维护");
        assertEquals("按次维护", row(ac, 4).getText());
        ac.findViewById(R.id.tv_addstation).performClick();
        // Saving in edit mode finishes the screen once the server has answered.
        TestSupport.waitFor("the edit", ac::isFinishing);
        JsonObject saved = server.find("saleStations", "saleStationId", 1);
        assertEquals("科技园售后站二期", StubServer.str(saved, "stationName"));
        assertEquals("2", StubServer.str(saved, "serviceType"));
        // The address row was not touched, and the area code still reads 440305 after the save.
        assertEquals("440305", StubServer.str(saved, "distCode"));
    }

    @Test
    public void addsAStationThenGoesOnToItsDevices() {
        // No item is passed in add mode.
        final MyStationDetailAc_ ac = open(1, null);
        ac.findViewById(R.id.tv_addstation).performClick();
        // Saving a blank form stops at the first check, with the message asking for the station
        // name.
        assertEquals("请填写场站名称", MyTests.dialogText());

        content(ac, 1).setText("滨海售后站");
        content(ac, 5).setText("郑工");
        content(ac, 6).setText("13900000009");
        // Tapping the operator row starts the operator search screen instead of a popup.
        content(ac, 0).performClick();
        Intent search = shadowOf(ac).getNextStartedActivity();
        final MyOperationSearchAc_ op = Robolectric.buildActivity(MyOperationSearchAc_.class, search).setup().get();
        // The search screen lists three operators at first, and searching with the key narrows
        // them to one.
        TestSupport.waitFor("the operators", () -> MyTests.rows(op.lv_station) == 3);
        op.et_key.setText("西城");
        op.bt_search.performClick();
        TestSupport.waitFor("the operators found", () -> MyTests.rows(op.lv_station) == 1
                && "西城新能源服务公司".equals(((ResOperationListItemBean) op.lv_station.getItemAtPosition(0)).orgName));
        shadowOf(op.lv_station).performItemClick(1); // the "no more" footer picks nothing
        assertFalse(op.isFinishing());
        shadowOf(op.lv_station).performItemClick(0);
        assertTrue(op.isFinishing());
        shadowOf(ac).receiveResult(search, shadowOf(op).getResultCode(), shadowOf(op).getResultIntent());
        assertEquals("西城新能源服务公司", row(ac, 0).getText());

        pick(ac, 2, "工业园区");
        pick(ac, 3, "专用站");
        pick(ac, 4, "全包维护");

        // The address row's button opens the map picker.
        row(ac, 7).findViewById(R.id.tv_button).performClick();
        Intent map = shadowOf(ac).getNextStartedActivity();
        final MyStationSelectAddressAc_ sel = Robolectric.buildActivity(MyStationSelectAddressAc_.class, map).setup().get();
        // The picker fills in the address of the map's centre only after a delay, so each poll
        // moves the clock on 2000 ms until the field has text.
        TestSupport.waitFor("the address of the map's centre", () -> {
            TestSupport.advance(2000);
            return sel.et_address.getText().length() > 0;
        });
        // Recorded before saving so the test can check that the same code reaches the new station
        // as distCode.
        String adCode = sel.adCode;
        sel.tv_save.performClick();
        shadowOf(ac).receiveResult(map, shadowOf(sel).getResultCode(), shadowOf(sel).getResultIntent());
        assertEquals(sel.et_address.getText().toString(), row(ac, 7).getText());

        ac.findViewById(R.id.tv_addstation).performClick();
        // In add mode, saving first creates the station on the server and then opens the
        // device-add screen for it, so the test waits for that start.
        TestSupport.waitFor("the device screen", () -> shadowOf(ac).peekNextStartedActivity() != null);
        Intent devices = shadowOf(ac).getNextStartedActivity();
        assertEquals(ServiceStationDeviceAddAc_.class.getName(), devices.getComponent().getClassName());
        // The new station is found by the id passed to the device screen, which ties that id to
        // the stored record.
        JsonObject saved = server.find("saleStations", "saleStationId", devices.getExtras().get("saleStationId"));
        assertEquals("滨海售后站", StubServer.str(saved, "stationName"));
        assertEquals("2", StubServer.str(saved, "orgId"));
        assertEquals("3", StubServer.str(saved, "construction"));
        assertEquals(adCode, StubServer.str(saved, "distCode"));
        // After the add succeeds, the title switches back to the detail title.
        assertEquals("售后场站详情", ac.tv_center.getText().toString());
    }

    @Test
    public void keepsTheAreaCodeOfAnAddressItWasGiven() {
        // A ResAddressBean that already has an area code, given to the picker directly.
        ResAddressBean given = new ResAddressBean();
        given.address = "深圳市南山区科技园";
        given.lat = 22.54;
        given.lng = 113.95;
        given.addressCode = "440305";
        MyStationSelectAddressAc.launch(caller, MyStationDetailAc.REQUEST_ADDRESS, given);
        final MyStationSelectAddressAc_ sel = Robolectric.buildActivity(MyStationSelectAddressAc_.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // now_lat stays 0 until the map's camera has moved to the given point, so 0 serves as "not
        // yet placed".
        TestSupport.waitFor("the map's camera", () -> sel.now_lat != 0);
        sel.tv_save.performClick();
        // Saving without moving the map returns the given address together with its own area code.
        ResAddressBean back = (ResAddressBean) shadowOf(sel).getResultIntent().getSerializableExtra("address");
        assertEquals("深圳市南山区科技园", back.address);
        assertEquals("440305", back.addressCode);
    }
}
