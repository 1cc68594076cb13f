package com.cybero.yxg.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.cybero.yxg.TestSupport;
import com.cybero.yxg.my.bean.UtilResDeviceDicBean;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import in.srain.cube.views.ptr.PtrFrameLayout;

/** What the user does on the screens of this area, shared by its tests. */
final class MyTests {

    private MyTests() {
    }

    static int rows(ListView lv) {
        return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** Drags the list up at its end, as the user does for the next page. */
    static void pullUp(PtrFrameLayout ptr) {
        ListView lv = (ListView) ptr.getChildAt(0);
        lv.setSelection(lv.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /** The message of the latest toast dialog. */
    static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString();
    }

    /** Waits for the toast dialog with that message and confirms it. */
    static void confirm(final String msg) {
        TestSupport.waitFor(msg, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && msg.equals(dialogText()));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
    }

    /** Taps a dictionary row of a device form and picks the entry with that text in the panel. */
    static void choose(View row, final View panel, ListView lv, String text) {
        row.performClick();
        TestSupport.waitFor("the panel", () -> panel.getVisibility() == View.VISIBLE);
        for (int p = 1; p < lv.getCount(); p++) {
            if (text.equals(((UtilResDeviceDicBean) lv.getItemAtPosition(p)).text)) {
                shadowOf(lv).performItemClick(p);
                assertEquals(View.GONE, panel.getVisibility());
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** In the date picker that is showing, moves the year on by that many and confirms. */
    static void pickDate(int years) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker year = find(root, NumberPicker.class, null);
        year.setValue(year.getValue() + years);
        find(root, Button.class, "确定").performClick();
    }

    static <T extends View> T find(View v, Class<T> type, String text) {
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type, text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** Opens the model chooser from the row, checks which model is marked, picks the one at that place. */
    static void chooseModel(Activity form, View row, String current, int pick) {
        row.performClick();
        Intent it = shadowOf(form).getNextStartedActivity();
        final ServiceStationDeviceAddChooseModelAc_ ac = Robolectric.buildActivity(ServiceStationDeviceAddChooseModelAc_.class, it).setup().get();
        TestSupport.waitFor("the models", () -> ac.lv_model.getCount() == 3);
        for (int p = 0; p < 3; p++) {
            View mark = ac.lv_model.getAdapter().getView(p, null, ac.lv_model).findViewById(R.id.iv_selected);
            assertEquals(((UtilResDeviceDicBean) ac.lv_model.getItemAtPosition(p)).text.equals(current),
                    mark.getVisibility() == View.VISIBLE);
        }
        shadowOf(ac.lv_model).performItemClick(pick);
        assertTrue(ac.isFinishing());
        shadowOf(form).receiveResult(it, shadowOf(ac).getResultCode(), shadowOf(ac).getResultIntent());
    }
}
