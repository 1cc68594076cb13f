/*
 * Drives the nearby-stations screen under Robolectric. The test signs in as user "2" against the
 * stub server and fakes a GPS fix. It then launches the list in LIST_TYPE_NEAR mode and waits for
 * two station rows. Next it taps a row's navigation icon twice: first with GPS on, checking the
 * request last handed to AmapNaviPage, then with every provider off, expecting the system location
 * settings screen. The providers are switched off only after the first navigation check, so that
 * check runs while a provider is enabled.
 */
package com.cybero.yxg.station.activity;

import static com.cybero.yxg.station.activity.Screens.row;
import static com.cybero.yxg.station.activity.Screens.rows;
import static com.cybero.yxg.station.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.amap.api.navi.AmapNaviPage;
import com.cybero.yxg.R;
import com.cybero.yxg.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class StationListAcTest {

    @Test
    public void nearbyStationsAndNavigationToOne() {
        TestSupport.signIn(TestSupport.server(), "2");
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted on the shadow application before the screen
        // starts, so the screen can read the faked position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager lm = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9087);
        here.setLongitude(116.3975);
        // The fix carries the current time, so it is a fresh last-known location rather than one
        // with a zero timestamp.
        here.setTime(System.currentTimeMillis());
        lm.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StationListAc.launchAc(host, StationListAc.LIST_TYPE_NEAR);
        // Screens.next takes the activity that launchAc started from the host; it runs as
        // StationListAc_, whose views the test reads directly.
        StationListAc_ ac = Screens.next(host);
        assertEquals("附近的场站", ac.tv_center.getText().toString());
        // The stations arrive asynchronously, so the test polls until exactly two rows are listed
        // instead of asserting at once.
        TestSupport.waitFor("the 2 stations within 5 km", () -> rows(ac.lv_station) == 2);
        assertEquals("东城科技园充电站", text(row(ac.lv_station, 0), R.id.tv_station_name));
        assertEquals("东城物流园充电站", text(row(ac.lv_station, 1), R.id.tv_station_name));

        // Tapping the second row's navigation icon must build a route whose end is that station;
        // the latitude is compared within 1e-9.
        row(ac.lv_station, 1).findViewById(R.id.iv_navigation).performClick();
        assertEquals("东城物流园充电站", AmapNaviPage.lastRequest.getEnd().getName());
        assertEquals(39.93, AmapNaviPage.lastRequest.getEnd().getCoordinate().latitude, 1e-9);

        // With both GPS and network disabled, a navigation tap starts no route and opens the
        // location source settings; the check reads the action of the next intent started from the
        // screen.
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        row(ac.lv_station, 0).findViewById(R.id.iv_navigation).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(ac).getNextStartedActivity().getAction());
    }
}
