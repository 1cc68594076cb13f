/*
 * Opens the detail screen for pile 1, checks its fields, and then moves to the edit screen. There
 * it changes the serial, the gun count, the model and the service end date. It shows that an empty
 * rated power blocks the submit, then submits and checks the stored pile. Finally it hands the
 * edit screen's result back to the detail screen, which then finishes with RESULT_OK.
 */
package com.cybero.yxg.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cybero.yxg.TestSupport;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceStationDeviceEditAcTest {

    @Test
    public void showsADeviceAndEditsIt() {
        StubServer server = TestSupport.server();
        TestSupport.signIn(server, "2");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceStationDeviceDetailAc.launch(caller, 10001, 1);
        final ServiceStationDeviceDetailAc_ detail = Robolectric.buildActivity(ServiceStationDeviceDetailAc_.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // The fields stay empty until the detail request returns, so the test waits on the serial.
        TestSupport.waitFor("the device", () -> "SN2023050001".equals(detail.tv_serial_no.getText().toString()));
        assertEquals("双枪", detail.tv_gun_no.getText().toString());
        assertEquals("DC-60kW-2G", detail.tv_device_model.getText().toString());
        assertEquals("2026-05-10", detail.tv_service_end_date.getText().toString());

        detail.bt_edit.performClick();
        Intent editIt = shadowOf(detail).getNextStartedActivity();
        ServiceStationDeviceEditAc_ edit = Robolectric.buildActivity(ServiceStationDeviceEditAc_.class, editIt).setup().get();
        assertEquals("KJY01", edit.et_pil_no.getText().toString());
        assertEquals("2023-05-10", edit.tv_install_date.getText().toString());
        edit.et_serial_no.setText("SN2023050009");
        MyTests.choose(edit.ll_gun_no, edit.ll_choose, edit.lv_choose, "单枪");
        // The chooser must mark the current model; position 2 is picked, which is stored as
        // pileModelId 3.
        MyTests.chooseModel(edit, edit.ll_device_model, "DC-60kW-2G", 2);
        assertEquals("DC-120kW-2G", edit.tv_device_model.getText().toString());
        edit.ll_service_end_date.performClick();
        // The end date starts at 2026-05-10, and moving the year on by one gives 2027-05-10.
        MyTests.pickDate(1);
        assertEquals("2027-05-10", edit.tv_service_end_date.getText().toString());

        edit.et_design_power.setText("");
        edit.bt_submit.performClick();
        // Confirming the message only closes the dialog; the form stays open with its other edits
        // kept.
        MyTests.confirm("请填写额定功率");
        assertTrue(!edit.isFinishing());
        edit.et_design_power.setText("120");
        edit.bt_submit.performClick();
        MyTests.confirm("修改成功");
        assertTrue(edit.isFinishing());
        JsonObject saved = server.find("salePiles", "salePileId", 1);
        assertEquals("SN2023050009", StubServer.str(saved, "serialNumber"));
        // Choosing single gun is stored as numberGun 1.
        assertEquals("1", StubServer.str(saved, "numberGun"));
        assertEquals("3", StubServer.str(saved, "pileModelId"));
        assertEquals(120, saved.get("ratePower").getAsDouble(), 0);
        // warrantyDate is stored as a millisecond timestamp, so it is formatted back to a
        // yyyy-MM-dd date for the comparison.
        assertEquals("2027-05-10", new SimpleDateFormat("yyyy-MM-dd").format(new Date(saved.get("warrantyDate").getAsLong())));

        shadowOf(detail).receiveResult(editIt, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // A successful edit makes the detail screen finish too, passing RESULT_OK to its own
        // caller.
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }
}
