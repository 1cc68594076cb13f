/*
 * Tests the main screen's four tabs and its press-back-twice exit, signed in as user "2". icon
 * reads which mipmap each tab's ImageView was created from, so a "dwn" id marks the selected tab
 * and a "nor" id the others. The controller is kept in screen so that tearDown can take the
 * activity through pause, stop and destroy.
 */
package com.cybero.yxg.start.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.ImageView;

import com.cybero.yxg.R;
import com.cybero.yxg.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainAcTest {

    private ActivityController<MainAc_> screen;

    private static int icon(MainAc ac, int tab) {
        ImageView iv = ac.tl_tab.getTabAt(tab).getCustomView().findViewById(R.id.iv);
        return shadowOf(iv.getDrawable()).getCreatedFromResId();
    }

    @After
    public void tearDown() {
        TestSupport.settle();
        screen.pause().stop().destroy(); // its tabs leave EventBus
    }

    @Test
    public void fourTabsSwitchTheirIconsAndTwoBacksLeave() {
        TestSupport.signIn(TestSupport.server(), "2");
        screen = Robolectric.buildActivity(MainAc_.class).setup();
        MainAc ac = screen.get();
        assertEquals(4, ac.tl_tab.getTabCount());
        assertEquals(R.mipmap.tab_alarm_btn_dwn, icon(ac, 0));
        assertEquals(R.mipmap.tab_station_btn_nor, icon(ac, 2));

        // Selecting tab 2 must move the pager to page 2 and swap the icons of both tab 0 and tab
        // 2.
        ac.tl_tab.getTabAt(2).select();
        assertEquals(2, ac.vh_vp.getCurrentItem());
        assertEquals(R.mipmap.tab_alarm_btn_nor, icon(ac, 0));
        assertEquals(R.mipmap.tab_station_btn_dwn, icon(ac, 2));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only warns with a Toast and leaves the task where it is; the
        // second, the same event sent again, moves the task to the back.
        ac.dispatchKeyEvent(back);
        assertEquals("连续点击2次关闭应用", ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(ac).isTaskMovedToBack());
        ac.dispatchKeyEvent(back);
        assertTrue(shadowOf(ac).isTaskMovedToBack());
    }
}
