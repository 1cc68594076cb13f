/*
 * Walks through the add-device form, opened by its launch helper from a bare caller activity. The
 * same-device screen collects several units, each with its own pile number and serial number. The
 * model chooser, the dictionary panels and the date pickers fill in the rest of the form, and
 * submitting creates one pile per unit on the server. Each child screen's result is handed back to
 * the form with receiveResult on the intent that started it.
 */
package com.cybero.yxg.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.cybero.yxg.TestSupport;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceStationDeviceAddAcTest {

    /**
     * Row i must already exist; rows after the first only appear once bt_add_same has been
     * clicked.
     */
    static void unit(ServiceStationDeviceAddSameAc ac, int i, String name, String serial) {
        View row = ac.ll_.getChildAt(i);
        ((EditText) row.findViewById(R.id.et_pile_no)).setText(name);
        ((EditText) row.findViewById(R.id.et_serial_no)).setText(serial);
    }

    @Test
    public void addsSeveralUnitsOfOneDevice() {
        final StubServer server = TestSupport.server();
        TestSupport.signIn(server, "2");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceStationDeviceAddAc.launch(caller, 10000, 1, "科技园售后站", 1, "东城充电运营公司");
        final ServiceStationDeviceAddAc_ add = Robolectric.buildActivity(ServiceStationDeviceAddAc_.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        assertEquals("科技园售后站", add.tv_station_name.getText().toString());

        add.ll_device_name.performClick();
        Intent sameIt = shadowOf(add).getNextStartedActivity();
        final ServiceStationDeviceAddSameAc_ same = Robolectric.buildActivity(ServiceStationDeviceAddSameAc_.class, sameIt).setup().get();
        unit(same, 0, "KJY03", "SN2023050002");
        same.bt_add_same.performClick();
        unit(same, 1, "KJY04", "SN2024010001");
        same.bt_save.performClick();
        // Serial SN2023050002 already exists, so the save is refused with the "serial number
        // already exists" message on the first row only, and the second row's message stays empty.
        TestSupport.waitFor("the refusal", () -> "出厂编号已存在".equals(
                ((TextView) same.ll_.getChildAt(0).findViewById(R.id.tv_error_msg)).getText().toString()));
        assertEquals("", ((TextView) same.ll_.getChildAt(1).findViewById(R.id.tv_error_msg)).getText().toString());
        // Changing only the rejected serial is enough for the next save to go through and finish
        // the screen.
        unit(same, 0, "KJY03", "SN2024010002");
        same.bt_save.performClick();
        TestSupport.waitFor("the units", same::isFinishing);
        shadowOf(add).receiveResult(sameIt, shadowOf(same).getResultCode(), shadowOf(same).getResultIntent());
        // The label shows the number of units handed back, here two.
        assertEquals("已添加2个", add.tv_device_name.getText().toString());

        // Passing null as the current model means no model may be marked yet; position 0 is then
        // picked.
        MyTests.chooseModel(add, add.ll_device_model, null, 0);
        MyTests.choose(add.ll_gun_no, add.ll_choose, add.lv_choose, "双枪");
        MyTests.choose(add.ll_pil_ort_model, add.ll_choose, add.lv_choose, "直流");
        MyTests.choose(add.ll_power_model, add.ll_choose, add.lv_choose, "功率分配");
        MyTests.choose(add.ll_GB_model, add.ll_choose, add.lv_choose, "GB/T 27930-2015");
        add.et_design_power.setText("60");
        add.ll_install_date.performClick();
        // pickDate(0) keeps the year the picker shows, while the service end date is moved three
        // years on.
        MyTests.pickDate(0);
        add.ll_service_end_date.performClick();
        MyTests.pickDate(3);

        add.bt_submit.performClick();
        MyTests.confirm("添加成功");
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        List<String> serials = new ArrayList<>();
        // Counts station 1's piles with model 1 and two guns and collects their serials.
        for (JsonObject pile : server.table("salePiles")) {
            if ("1".equals(StubServer.str(pile, "saleStationId")) && "1".equals(StubServer.str(pile, "pileModelId"))
                    && "2".equals(StubServer.str(pile, "numberGun"))) {
                serials.add(StubServer.str(pile, "serialNumber"));
            }
        }
        // Four match: the two units just added and two rows the server already held with the same
        // station, model and gun count.
        assertEquals(4, serials.size());
        assertTrue(serials.contains("SN2024010002") && serials.contains("SN2024010001"));
    }
}
