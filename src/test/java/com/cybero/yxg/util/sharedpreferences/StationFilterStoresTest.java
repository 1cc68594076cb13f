/*
 * Saves values to StationFilterSF, rereads them after a reset of the stores, and checks that
 * clearSetting makes the getters return -1 or "-1". StationAlarmFilterSF keeps a code list, and it
 * reads a null level and a cleared code list as "-1". setUp resets the stores so each test starts
 * from nothing.
 */
package com.cybero.yxg.util.sharedpreferences;

import static org.junit.Assert.assertEquals;

import com.cybero.yxg.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The two filter stores of the stations tab: what they keep, what they read when empty or cleared. */
@RunWith(RobolectricTestRunner.class)
public class StationFilterStoresTest {

    @Before
    public void setUp() {
        TestSupport.resetStores();
    }

    @Test
    public void stationFilterIsKeptUntilCleared() {
        StationFilterSF.getInstance().saveStationType(0);
        StationFilterSF.getInstance().saveEquipmentType(1);
        StationFilterSF.getInstance().saveEquipmentStatus("0,2,");
        TestSupport.resetStores(); // read back from the file
        StationFilterSF sf = StationFilterSF.getInstance();
        assertEquals(0, sf.getStationType());
        assertEquals(1, sf.getEquipmentType());
        assertEquals("0,2,", sf.getEquipmentStatus());

        sf.clearSetting();
        assertEquals(-1, sf.getStationType());
        assertEquals(-1, sf.getEquipmentType());
        // A cleared status string reads "-1", not an empty string.
        assertEquals("-1", sf.getEquipmentStatus());
    }

    @Test
    public void alarmFilterKeepsCodesAndReadsNoneAsMinusOne() {
        StationAlarmFilterSF sf = StationAlarmFilterSF.getInstance();
        sf.saveAlarmObj("1,3,");
        // Saving null makes the level read as "-1".
        sf.saveAlarmLevel(null);
        assertEquals("1,3,", sf.getAlarmObj());
        assertEquals("-1", sf.getAlarmLevel());

        sf.clearSetting();
        assertEquals("-1", sf.getAlarmObj());
    }
}
