/*
 * Tests the station detail screen that opens from a search result. Each test gets a fresh stub
 * server, signs in as user "2" and builds a bare host activity. open() then launches the screen
 * with a bean holding only station id 1 and its name. The first test waits for the counts, then
 * checks the fold-out info panel and where the alarm, equipment and navigation controls lead. The
 * second makes the first load fail with a row the server cannot read. It checks the retry control
 * and the message shown when navigation is tapped too early, then removes the row and retries.
 */
package com.cybero.yxg.station.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.amap.api.navi.AmapNaviPage;
import com.cybero.yxg.R;
import com.cybero.yxg.TestSupport;
import com.cybero.yxg.station.bean.ResStationListItemBean;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StationSearchDetailAcTest {

    /**
     * Replaced in setUp for every test, so table changes made by one test do not reach the next.
     */
    private StubServer server;
    private Activity host;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.signIn(server, "2");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Only stationId and stationName are set, so the counts, address and pile numbers the test
     * checks must come from the stub server's answer for station 1.
     */
    private StationSearchDetailAc_ open() {
        ResStationListItemBean bean = new ResStationListItemBean();
        bean.stationId = 1;
        bean.stationName = "东城科技园充电站";
        // launchAc starts the screen from the host; Screens.next picks that start up and runs it
        // as StationSearchDetailAc_.
        StationSearchDetailAc.launchAc(host, bean);
        return Screens.next(host);
    }

    private static String text(TextView tv) {
        return tv.getText().toString();
    }

    @Test
    public void countsDetailsAndWhereTheyLead() {
        StationSearchDetailAc_ ac = open();
        // tv_warnNum reaching "3" marks the load as finished; the other fields are asserted only
        // after it.
        TestSupport.waitFor("the station's counts", () -> "3".equals(text(ac.tv_warnNum)));
        assertEquals("充电1", text(ac.tv_charging));
        assertEquals("2", text(ac.tv_fixedNum));
        assertEquals(View.VISIBLE, ac.iv_toDetail.getVisibility());
        assertEquals(View.GONE, ac.ll_info.getVisibility());
        // The arrow toggles ll_info. The first click shows it with the address and the AC pile
        // count, and a second click hides it again.
        ac.iv_openarrow.performClick();
        assertEquals(View.VISIBLE, ac.ll_info.getVisibility());
        assertEquals("东城区科技园路1号", text(ac.tv_address));
        assertEquals("2个", text(ac.tv_acPiles));
        ac.iv_openarrow.performClick();
        assertEquals(View.GONE, ac.ll_info.getVisibility());

        // Tapping the fixed count opens StationAlarmListAc_ with listType LIST_TYPE_HAVEDEALALARM;
        // the default of -1 makes a missing extra fail the check.
        ac.tv_fixedNum.performClick();
        Intent alarms = shadowOf(ac).getNextStartedActivity();
        assertEquals(StationAlarmListAc_.class.getName(), alarms.getComponent().getClassName());
        assertEquals(StationAlarmListAc.LIST_TYPE_HAVEDEALALARM, alarms.getIntExtra("listType", -1));
        ac.iv_toDetail.performClick();
        assertEquals(StationEquipmentDetailAc_.class.getName(), shadowOf(ac).getNextStartedActivity().getComponent().getClassName());
        ShadowLocationManager lm = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        // With only the network provider enabled, navigation still builds a request whose end is
        // this station, so GPS is not required.
        lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        ac.findViewById(R.id.iv_navigation).performClick();
        assertEquals("东城科技园充电站", AmapNaviPage.lastRequest.getEnd().getName());
        // Once both providers are off, the same tap opens the location source settings instead.
        lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ac.findViewById(R.id.iv_navigation).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(ac).getNextStartedActivity().getAction());
    }

    @Test
    public void retryAfterAFailedLoad() {
        JsonObject unreadable = new JsonObject(); // a row the server cannot read: the call fails (HTTP 500)
        unreadable.addProperty("stationId", 1);
        unreadable.addProperty("handleFlag", "x");
        // The row goes into the "warns" table before the screen opens, so the very first load
        // already fails.
        server.table("warns").add(unreadable);
        StationSearchDetailAc_ ac = open();
        // After a failed load tv_right becomes visible as a retry control, so polling its
        // visibility waits for the failed answer.
        TestSupport.waitFor("重试", () -> ac.tv_right.getVisibility() == View.VISIBLE);
        assertEquals("重试", text(ac.tv_right));
        // Navigation tapped before any data has loaded shows a dialog asking to wait or retry, and
        // no route is started.
        ac.findViewById(R.id.iv_navigation).performClick();
        TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg);
        assertEquals("还未获取到数据，请稍等或重试", text(msg));

        // The bad row is removed first so the retry can succeed; tv_right must hide again once the
        // counts are shown.
        server.table("warns").remove(unreadable);
        ac.tv_right.performClick();
        TestSupport.waitFor("the station's counts", () -> "3".equals(text(ac.tv_warnNum)));
        assertEquals(View.GONE, ac.tv_right.getVisibility());
    }
}
