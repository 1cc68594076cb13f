/*
 * Checks the device list of station 1 page by page. It first copies pile 1 into rows 4 to 28,
 * giving 25 more devices on that station. It then checks that the first page shows 20 rows with no
 * end marker, and that a page refused because the sign-in lapsed is fetched again by the next
 * pull. The second page brings the count to 27 and adds the end marker. Finally, tapping a row and
 * the add button start the detail and add screens with the right ids.
 */
package com.cybero.yxg.my.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cybero.yxg.R;
import com.cybero.yxg.TestSupport;
import com.cybero.yxg.my.bean.ResDeviceBean;
import com.cybero.yxg.task.TaskTestSupport;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceStationDeviceListAcTest {

    @Test
    public void listsAStationsDevicesByPagesAndOpensThem() {
        StubServer server = TestSupport.server();
        TestSupport.signIn(server, "2");
        for (int i = 4; i <= 28; i++) {
            // Each copy keeps pile 1's station and fields, changing only its id and serial.
            JsonObject row = server.find("salePiles", "salePileId", 1).deepCopy();
            row.addProperty("salePileId", i);
            row.addProperty("serialNumber", "SN-T" + i);
            server.table("salePiles").add(row);
        }
        // ServiceStationDeviceListAc's @Click names the two ids by number
        assertEquals(2131230763, R.id.bt_add);
        assertEquals(2131230918, R.id.iv_left);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceStationDeviceListAc.launch(caller, 1, "科技园售后站", 1, "东城充电运营公司");
        final ServiceStationDeviceListAc_ ac = Robolectric.buildActivity(ServiceStationDeviceListAc_.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // The first page holds 20 rows, headers and footers not counted.
        TestSupport.waitFor("the first page", () -> MyTests.rows(ac.lv_device) == 20);
        TestSupport.waitFor("no end marker under a full page, rows scrolled off or not",
                () -> { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    return ac.lv_device.getFooterViewsCount() == 0; });
        // a page refused (the sign-in lapsed) is asked for again by the next pull; a pull before
        // the refusal arrives is refused
        TestSupport.withLapsedKey(() -> MyTests.pullUp(ac.ptr_device));
        TaskTestSupport.pull(ac.ptr_device, -300);
        // Lets the refused request finish before the pull that is expected to succeed.
        TestSupport.settle();
        MyTests.pullUp(ac.ptr_device);
        // 27 rows: the 25 copies plus the two rows the station already had.
        TestSupport.waitFor("the second page", () -> MyTests.rows(ac.lv_device) == 27);
        TestSupport.waitFor("the end marker under the last page",
                () -> { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    return ac.lv_device.getFooterViewsCount() == 1; });
        ResDeviceBean first = (ResDeviceBean) ac.lv_device.getItemAtPosition(1);
        assertEquals("SN2023050001", first.serialNumber);

        // Position 1 holds pile 1, so tapping it starts the detail screen with salePileId 1.
        shadowOf(ac.lv_device).performItemClick(1);
        Intent detail = shadowOf(ac).getNextStartedActivity();
        assertEquals(ServiceStationDeviceDetailAc_.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getExtras().get("salePileId"));

        ac.bt_add.performClick();
        Intent add = shadowOf(ac).getNextStartedActivity();
        assertEquals(ServiceStationDeviceAddAc_.class.getName(), add.getComponent().getClassName());
        // The add screen receives the station id and operator name the list was launched with.
        assertEquals(1, add.getExtras().get("saleStationId"));
        assertEquals("东城充电运营公司", add.getExtras().get("orgName"));
    }
}
