/*
 * Checks only that the service-station screen starts under Robolectric with one view under its
 * content frame and does not finish itself as it opens.
 */
package com.cybero.yxg.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceStationAcTest {

    @Test
    public void opensWithItsLayout() {
        ServiceStationAc_ ac = Robolectric.buildActivity(ServiceStationAc_.class).setup().get();
        assertEquals(1, ((ViewGroup) ac.findViewById(android.R.id.content)).getChildCount());
        assertFalse(ac.isFinishing());
    }
}
