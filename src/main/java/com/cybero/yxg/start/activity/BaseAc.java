/*
 * Base activity that stores itself in mActivity and swallows any touch-down arriving within 500 ms
 * of the last accepted one.
 */
package com.cybero.yxg.start.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

import com.cybero.yxg.util.tools.LogUtil;

public class BaseAc extends AppCompatActivity {
    public Activity mActivity;
    /**
     * Static, so the 500 ms window is shared by every instance of this class and its subclasses.
     */
    private static long lastClickTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isFastDoubleClick()) {
                LogUtil.e("BaseaAtivity","双击禁止");
                // The down event is consumed here, so the views under it never see the press
                // begin.
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A press at 1000 ms is accepted. One at 1300 ms (gap 300) is blocked, and lastClickTime
        // stays 1000. One at 1600 ms (gap 600) is accepted. A negative gap, from the clock going
        // back, counts as accepted.
        if (0 <= timeD && timeD <= 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

}
