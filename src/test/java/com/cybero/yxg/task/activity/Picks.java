/*
 * Helpers the task screen tests use to act as the user under Robolectric. They catch a screen
 * started for a result, run it and feed its result back. They also count and tap list rows, set
 * the wheels of a picker dialog, read the toast dialog and walk a view tree. One helper fakes the
 * device's GPS fix. Apart from Started, the helpers keep no state of their own: they read the
 * shadows of the activity or dialog given, or of the latest dialog, so each acts on whatever was
 * started or shown last.
 */
package com.cybero.yxg.task.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cybero.yxg.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** What the tests of these screens do as the user: pickers, rows, dialogs, the device's position. */
final class Picks {

    /**
     * Only static helpers and the nested class; no instances are made.
     */
    private Picks() {
    }

    /** The screen that from started for a result, running; done() hands its result back. */
    static final class Started<T extends Activity> {
        final T ac;
        private final Activity from;
        /**
         * The request taken from the starting activity, kept so done() can answer exactly that
         * request.
         */
        private final ShadowActivity.IntentForResult req;

        Started(Activity from, Class<T> cls) {
            this.from = from;
            // Must run right after the screen was started for a result: it takes the next
            // started-for-result entry from the starting activity and asserts the target class.
            req = shadowOf(from).getNextStartedActivityForResult();
            assertEquals(cls.getName(), req.intent.getComponent().getClassName());
            // Also drops the plain started-activity entry for the same start, so a later
            // next(from) sees only what is started afterwards.
            shadowOf(from).getNextStartedActivity();
            // The target is built from the request's own intent, so it sees the same extras the
            // real start passed.
            ac = Robolectric.buildActivity(cls, req.intent).setup().get();
        }

        void done() {
            // Hands the target's result code and result intent back to the starting activity, as
            // the system would when the target finishes.
            shadowOf(from).receiveResult(req.intent, shadowOf(ac).getResultCode(), shadowOf(ac).getResultIntent());
        }
    }

    /** The rows of a list, without its header and footer views. */
    static int rows(ListView lv) {
        Adapter a = lv.getAdapter();
        // A ListView wraps its adapter in HeaderViewListAdapter when it has header or footer
        // views. The wrapped count excludes them: a list with one header and four items reports 5,
        // while rows() answers 4.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter().getCount() : a.getCount();
    }

    static void tapRow(ListView lv, int position) {
        // The row view is built from the adapter with no recycled view, so the row need not be
        // laid out. The position is passed as both position and id, and it indexes
        // lv.getAdapter(), header views included.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
    }

    /** Sets the wheels of the open time picker in order (year, month 1-12, day / hour, minute, second) and confirms. */
    static void pickTime(int... values) {
        // Wheels are collected from the latest dialog in tree order, and values are assigned in
        // that order. Wheels beyond the values given stay as they are, while more values than
        // wheels throws IndexOutOfBoundsException.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = views(root, NumberPicker.class);
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        // Every button labelled "确定" is clicked, which confirms the picker.
        for (Button b : views(root, Button.class)) {
            if ("确定".contentEquals(b.getText())) {
                b.performClick();
            }
        }
    }

    /** The message of the latest toast dialog. */
    static String toast() {
        // Unlike TaskTestSupport.toast, this throws NullPointerException when no dialog was shown
        // or the dialog has no tv_msg.
        Dialog d = ShadowDialog.getLatestDialog();
        return ((TextView) d.findViewById(R.id.tv_msg)).getText().toString();
    }

    /**
     * Walks the tree depth-first, root first, and adds each view that is an instance of type, so
     * nested matches follow their parent in the list.
     */
    static <T extends View> List<T> views(View v, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(v)) {
            found.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) v).getChildAt(i), type));
            }
        }
        return found;
    }

    static void position(double lat, double lng) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Permissions are granted and GPS is enabled before the fix is set, so a screen reading
        // the last known location gets it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    static Intent next(Activity from) {
        // Takes the next intent started from the activity, or null when none is pending.
        return shadowOf(from).getNextStartedActivity();
    }
}
