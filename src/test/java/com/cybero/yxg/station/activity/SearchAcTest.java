/*
 * Tests the operator search screen and the station search screen, each launched from a bare
 * Activity host after signing in as user "2". A search for part of a name must list the server's
 * matches, and a second search replaces the list. Tapping a match opens that operator's station
 * list or that station's detail screen. Screens.next builds each started screen from its intent,
 * so the next screen can be checked directly.
 */
package com.cybero.yxg.station.activity;

import static com.cybero.yxg.station.activity.Screens.row;
import static com.cybero.yxg.station.activity.Screens.rows;
import static com.cybero.yxg.station.activity.Screens.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.cybero.yxg.R;
import com.cybero.yxg.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Searching operators and stations by name. */
@RunWith(RobolectricTestRunner.class)
public class SearchAcTest {

    private Activity host;

    @Before
    public void setUp() {
        TestSupport.signIn(TestSupport.server(), "2");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void operatorByNameOpensItsStations() {
        OperationSearchAc.launchAc(host);
        OperationSearchAc_ ac = Screens.next(host);
        assertEquals("运营商搜索", ac.tv_center.getText().toString());
        ac.et_key.setText("公司");
        ac.bt_search.performClick();
        // "公司" matches three operators, and the narrower "西城" matches one; rows counts the data
        // only, without headers or footers.
        TestSupport.waitFor("3 operators", () -> rows(ac.lv_station) == 3);
        ac.et_key.setText("西城");
        ac.bt_search.performClick();
        TestSupport.waitFor("1 operator", () -> rows(ac.lv_station) == 1);
        ac.lv_station.performItemClick(row(ac.lv_station, 0), 0, 0);
        // row builds a fresh view from the adapter, so this marker shows the item state the tap
        // left behind, not the view that was clicked.
        assertEquals(View.VISIBLE, row(ac.lv_station, 0).findViewById(R.id.iv_selected).getVisibility());
        StationListAc_ list = Screens.next(ac);
        // The station list takes the chosen operator's name as its title.
        assertEquals("西城新能源服务公司", list.tv_center.getText().toString());
        TestSupport.waitFor("its station", () -> rows(list.lv_station) == 1);
        assertEquals("西城商业广场充电站", text(row(list.lv_station, 0), R.id.tv_station_name));
    }

    @Test
    public void stationByNameOpensItsDetail() {
        StationSearchAc.launchAc(host);
        StationSearchAc_ ac = Screens.next(host);
        assertEquals("场站搜索", ac.tv_center.getText().toString());
        ac.et_key.setText("东城");
        ac.bt_search.performClick();
        TestSupport.waitFor("2 stations", () -> rows(ac.lv_station) == 2);
        assertEquals("东城区物流园三路8号", text(row(ac.lv_station, 1), R.id.tv_stationaddress));
        ac.lv_station.performItemClick(row(ac.lv_station, 1), 1, 1);
        // The detail screen takes the tapped station's name as its title.
        StationSearchDetailAc_ detail = Screens.next(ac);
        assertEquals("东城物流园充电站", detail.tv_center.getText().toString());
    }
}
