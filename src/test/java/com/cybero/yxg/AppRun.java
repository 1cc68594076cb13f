/*
 * Walks the app from its launcher activity through each screen it starts by itself, printing the
 * visible texts of every screen and of each newly shown dialog. TestSupport.server starts the
 * StubServer and clears stored state first; each activity is then built from the intent the
 * previous one started. After printing a screen the main looper is idled for up to five seconds
 * waiting for a next started activity, and the walk ends when none comes.
 */
package com.cybero.yxg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start as a phone runs it, with the stand-in server: the manifest's launcher activity,
 * then each screen it moves on to, printing what each one shows. Run by the README's command
 * (mvn -B -q test -Dtest=AppRun); it is not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() throws Exception {
        TestSupport.server();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Dialog shown = null;
        while (intent != null) {
            Activity screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            System.out.println("== " + screen.getClass().getSimpleName());
            print(screen.getWindow().getDecorView(), "   ");
            intent = null;
            // Polls every 20 ms for at most 5000 ms of wall time; idling the looper lets queued
            // answers and posts run so the screen can start its successor.
            for (long end = System.currentTimeMillis() + 5000; intent == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(screen).getNextStartedActivity();
                Dialog dialog = ShadowDialog.getLatestDialog();
                // shown holds the last dialog printed, so a dialog is printed once even though
                // getLatestDialog keeps returning it on every poll.
                if (dialog != null && dialog != shown && dialog.isShowing()) {
                    shown = dialog;
                    System.out.println("   -- dialog");
                    print(dialog.getWindow().getDecorView(), "      ");
                }
            }
        }
        System.out.println("== waits for the user");
    }

    private static void print(View v, String indent) {
        // INVISIBLE and GONE views are skipped together with all their children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            // The text if there is any, otherwise the hint in square brackets; a view with neither
            // prints nothing.
            String text = tv.getText().length() > 0 ? tv.getText().toString() : tv.getHint() == null ? "" : "[" + tv.getHint() + "]";
            if (!text.isEmpty()) {
                System.out.println(indent + text);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent);
            }
        }
    }
}
