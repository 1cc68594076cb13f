/*
 * Pins the default time zone to GMT+8 and checks UtilMethod's conversions between epoch
 * milliseconds and date strings in both directions. The original zone is restored afterward.
 */
package com.cybero.yxg.util.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class UtilMethodTest {

    @Test
    public void datesConvertBothWaysInThePatternsTheScreensUse() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        try {
            // Epoch 0 is 08:00 in GMT+8, and the one-argument form uses the full date and time
            // pattern.
            assertEquals("1970-01-01 08:00:00", UtilMethod.longToDataTime(0L));
            long t = UtilMethod.dataTimeToLong("2023-05-06 23:59:59", "yyyy-MM-dd HH:mm:ss");
            // 23:59:59 at GMT+8 is 15:59:59 UTC. May 6, 2023 begins at 1683331200 seconds, and
            // adding 57599 seconds gives 1683388799, which is 1683388799000 milliseconds.
            assertEquals(1683388799000L, t);
            assertEquals("2023-05-06", UtilMethod.longToDataTime(t, "yyyy-MM-dd"));
            assertEquals("20230506", UtilMethod.longToDataTime(t, "yyyyMMdd"));
            assertEquals("23:59:59", UtilMethod.longToDataTime(String.valueOf(t), "HH:mm:ss"));
            // A null pattern falls back to the full date and time pattern.
            assertEquals("2023-05-06 23:59:59", UtilMethod.longToDataTime(String.valueOf(t), null));
            // A null value or an empty string gives an empty string rather than an exception.
            assertEquals("", UtilMethod.longToDataTime((Long) null));
            assertEquals("", UtilMethod.longToDataTime("", null));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
