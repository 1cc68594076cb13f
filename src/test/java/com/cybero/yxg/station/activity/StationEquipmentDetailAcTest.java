/*
 * Tests the charger list of one station, opened with a bean that carries only the station's id and
 * name. Each row shows its guns as image spans in tv_all_guns, which dots counts. Tapping a row's
 * arrow opens that pile's gun details, and only one row is open at a time. The repair-history link
 * either reports that there is no history or starts the equipment history screen with the pile's
 * equipId.
 */
package com.cybero.yxg.station.activity;

import static com.cybero.yxg.station.activity.Screens.row;
import static com.cybero.yxg.station.activity.Screens.rows;
import static com.cybero.yxg.station.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.cybero.yxg.TestSupport;
import com.cybero.yxg.station.bean.ResStationListItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StationEquipmentDetailAcTest {

    /**
     * Counts the ImageSpans in the gun text: pile P0101 has two, and row 3 has one.
     */
    private static int dots(View row) {
        Spanned guns = (Spanned) ((TextView) row.findViewById(R.id.tv_all_guns)).getText();
        return guns.getSpans(0, guns.length(), ImageSpan.class).length;
    }

    /**
     * Builds the row afresh through Screens.row, so its visibility shows the adapter's current
     * state after a tap.
     */
    private static boolean open(StationEquipmentDetailAc_ ac, int i) {
        return row(ac.lv_equipment_station, i).findViewById(R.id.ll_bottominfo).getVisibility() == View.VISIBLE;
    }

    @Test
    public void chargersWithLiveGunDataOneOpenAtATime() {
        TestSupport.signIn(TestSupport.server(), "2");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ResStationListItemBean station = new ResStationListItemBean();
        station.stationId = 1;
        station.stationName = "东城科技园充电站";
        StationEquipmentDetailAc.launchAc(host, station);
        StationEquipmentDetailAc_ ac = Screens.next(host);
        TestSupport.waitFor("4 piles", () -> rows(ac.lv_equipment_station) == 4);
        View first = row(ac.lv_equipment_station, 0);
        assertEquals("P0101", text(first, R.id.tv_equipment_no));
        assertEquals("正常", text(first, R.id.tv_equipment_status_desc));
        assertEquals(2, dots(first));
        assertEquals(1, dots(row(ac.lv_equipment_station, 3))); // a gun of unknown state shows "-"

        first.findViewById(R.id.iv_openarrow).performClick();
        // The row opens only after the tap's work has finished, so the test waits for it instead
        // of checking at once.
        TestSupport.waitFor("pile 1's guns", () -> open(ac, 0));
        View live = row(ac.lv_equipment_station, 0);
        // The two child views in ll_bottominfo match the two gun spans counted on the closed row.
        assertEquals(2, ((LinearLayout) live.findViewById(R.id.ll_bottominfo)).getChildCount());
        assertEquals("A枪 电压: 380V,  电流: 120A,  SOC: 65%;", text(live, R.id.tv_bms));
        assertEquals("当日0次", text(live, R.id.tv_offline_count));
        assertEquals("120kw", text(live, R.id.tv_power_rating));

        // A second tap on the same arrow closes the row again.
        live.findViewById(R.id.iv_openarrow).performClick();
        assertEquals(false, open(ac, 0));
        row(ac.lv_equipment_station, 1).findViewById(R.id.iv_openarrow).performClick();
        TestSupport.waitFor("pile 2's guns", () -> open(ac, 1));
        assertEquals(false, open(ac, 0));

        // Row 2's pile has no history, so a message dialog shows and no new screen is started.
        row(ac.lv_equipment_station, 2).findViewById(R.id.tv_repairhistory).performClick();
        TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg);
        assertEquals("没有维护历史记录", msg.getText().toString());
        row(ac.lv_equipment_station, 0).findViewById(R.id.tv_repairhistory).performClick();
        Intent history = shadowOf(ac).getNextStartedActivity();
        // Only the intent is checked here; the history screen itself is never built.
        assertEquals("com.cybero.yxg.task.activity.TaskEquipmentHistoryAc_", history.getComponent().getClassName());
        assertEquals(1, history.getIntExtra("equipId", -1));
    }
}
