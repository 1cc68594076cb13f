/*
 * Tests the start screen's routing and its update check against a stub server. Without a signed-in
 * user the start screen goes to LoginAc_, and with one it goes to MainAc_. If the versions table
 * offers a newer release, a VersionInfoDialog shows instead. Its button downloads the APK and
 * starts an install intent, and its close button, hidden for a forced release, carries on with the
 * normal route. setUp grants storage access, so only the test that denies it sees a permission
 * request.
 */
package com.cybero.yxg.start.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.cybero.yxg.TestSupport;
import com.cybero.yxg.YxgApplication;
import com.cybero.yxg.util.view.VersionInfoDialog;
import com.google.gson.JsonObject;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartAcTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // Granted here so that a download goes ahead without asking; one test denies both
        // permissions again.
        shadowOf(YxgApplication.getInstence()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A newer version on the server than the app's own (versionCode 1). */
    private void release(String isMust, String url) {
        // A deep copy of the first versions row keeps that row's other fields, and changing the
        // copy leaves the original row as it was.
        JsonObject v = server.table("versions").get(0).deepCopy();
        v.addProperty("versionCode", 2);
        v.addProperty("versionInfo", "1.修复已知问题");
        v.addProperty("apkName", "yxg-1.1.apk");
        v.addProperty("downloadUrl", url);
        v.addProperty("isMust", isMust);
        server.table("versions").add(v);
    }

    private StartAc start() {
        return Robolectric.buildActivity(StartAc_.class).setup().get();
    }

    private static String next(StartAc ac) {
        TestSupport.waitFor("next screen", () -> shadowOf(ac).peekNextStartedActivity() != null);
        return shadowOf(ac).getNextStartedActivity().getComponent().getClassName();
    }

    @After
    public void tearDown() {
        TestSupport.settle();
    }

    @Test
    public void withoutUserNoUpdateGoesToLogin() {
        StartAc ac = start();
        assertEquals(LoginAc_.class.getName(), next(ac));
        // isFinishing shows that the start screen closes itself once it has routed on.
        assertTrue(ac.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withUserReadsApprovalAndGoesToMain() {
        TestSupport.signIn(server, "1");
        // The flag is cleared first, so the true value asserted afterwards can only come from the
        // start screen's handling of the signed-in user.
        YxgApplication.getInstence().setHaveAuthorityPower(false);
        StartAc ac = start();
        assertEquals(MainAc_.class.getName(), next(ac));
        assertTrue(YxgApplication.getInstence().getHaveAuthorityPower());
    }

    @Test
    public void optionalUpdateCanBeClosedOrDownloadedAndInstalled() {
        release("0", "https://update.example:8889/yxg/apk/yxg-1.1.apk");
        StartAc ac = start();
        Dialog info = TestSupport.shownDialog(VersionInfoDialog.class);
        assertEquals("1.修复已知问题", ((TextView) info.findViewById(R.id.tv_update_msg)).getText().toString());
        assertEquals(View.VISIBLE, info.findViewById(R.id.iv_close).getVisibility());
        // The test waits for the installer intent instead of expecting it at once, and by then the
        // dialog must be gone.
        info.findViewById(R.id.bt_msgx).performClick();
        TestSupport.waitFor("installer", () -> shadowOf(ac).peekNextStartedActivity() != null);
        Intent install = shadowOf(ac).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertFalse(info.isShowing());

        // A second start with the same newer release shows the dialog again, and closing it leads
        // to login because no user is signed in.
        StartAc again = start();
        TestSupport.shownDialog(VersionInfoDialog.class).findViewById(R.id.iv_close).performClick();
        assertEquals(LoginAc_.class.getName(), next(again));
    }

    @Test
    public void updateAsksForStorageAndDownloadsOnlyWhenGranted() {
        shadowOf(YxgApplication.getInstence()).denyPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        release("0", "https://update.example:8889/yxg/apk/yxg-1.1.apk");
        StartAc ac = start();
        Dialog info = TestSupport.shownDialog(VersionInfoDialog.class);
        // The first pass answers the request with a denial, which must leave the dialog up. The
        // second pass grants it, which must dismiss the dialog and go on to the installer.
        for (int answer : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            info.findViewById(R.id.bt_msgx).performClick();
            // Advancing by zero lets work that is already due run, so the permission request has
            // been started before it is read.
            TestSupport.advance(0);
            ShadowActivity.IntentForResult asked = shadowOf(ac).getNextStartedActivityForResult();
            // The request arrives as an activity-for-result intent that lists the permissions
            // asked for. The reply echoes those names with one result per name, all set to this
            // pass's answer.
            String[] names = asked.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            assertEquals(2, names.length);
            int[] results = new int[names.length];
            Arrays.fill(results, answer);
            shadowOf(ac).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
            assertEquals(answer == PackageManager.PERMISSION_DENIED, info.isShowing());
        }
        TestSupport.waitFor("installer", () -> Intent.ACTION_VIEW.equals(shadowOf(ac).peekNextStartedActivity().getAction()));
    }

    @Test
    public void forcedUpdateHasNoClose() {
        // isMust "1" makes the release forced.
        release("1", "https://update.example:8889/yxg/apk/yxg-1.1.apk");
        StartAc ac = start();
        assertEquals(View.GONE, TestSupport.shownDialog(VersionInfoDialog.class).findViewById(R.id.iv_close).getVisibility());
        // With no way to close the dialog, the screen stays where it is and starts nothing.
        assertNull(shadowOf(ac).getNextStartedActivity());
    }
}
