/*
 * Makes the test server offer a second version with versionCode 2 and isMust set to "1", whose
 * download cannot succeed, and then drives the update dialogs. From the start screen, confirming
 * the update leads to a retry-or-close dialog. From the main screen, the failure shows as a toast.
 * setUp grants storage permissions before any download starts, and tearDown settles pending work,
 * then destroys the main activity if a test built one.
 */
package com.cybero.yxg.util.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.cybero.yxg.TestSupport;
import com.cybero.yxg.YxgApplication;
import com.cybero.yxg.start.activity.MainAc_;
import com.cybero.yxg.start.activity.StartAc;
import com.cybero.yxg.start.activity.StartAc_;
import com.cybero.yxg.util.dialog.DialogForToast;
import com.cybero.yxg.util.dialog.DialogImgAndTextAndDouButton;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** A download that cannot reach its file (nothing listens on that port), or that the server refuses. */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdataUtilTest {

    private StubServer server;
    private ActivityController<MainAc_> main;

    @Before
    public void setUp() {
        server = TestSupport.server();
        shadowOf(YxgApplication.getInstence()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The copy leaves the first version row unchanged, and the new row becomes index 1, which
        // one test edits.
        JsonObject v = server.table("versions").get(0).deepCopy();
        v.addProperty("versionCode", 2);
        v.addProperty("isMust", "1");
        v.addProperty("downloadUrl", "https://update.example:8899/yxg/apk/yxg-1.1.apk");
        server.table("versions").add(v);
    }

    @After
    public void tearDown() {
        // Lets pending work finish before the activity is torn down.
        TestSupport.settle();
        if (main != null) {
            main.pause().stop().destroy(); // its tabs leave EventBus
        }
    }

    @Test
    public void atStartAFailedDownloadOffersRetryOrClose() {
        StartAc ac = Robolectric.buildActivity(StartAc_.class).setup().get();
        // bt_msgx confirms the update, which starts the download.
        TestSupport.shownDialog(VersionInfoDialog.class).findViewById(R.id.bt_msgx).performClick();
        Dialog retry = TestSupport.shownDialog(DialogImgAndTextAndDouButton.class);
        assertEquals("重试", ((TextView) retry.findViewById(R.id.bt_1)).getText().toString());
        retry.findViewById(R.id.bt_1).performClick();
        // The retry also fails, so the same dialog is shown again.
        TestSupport.waitFor("retry offered again", () -> retry.isShowing());
        // bt_0 closes the dialog and finishes the start activity.
        retry.findViewById(R.id.bt_0).performClick();
        assertTrue(ac.isFinishing());
    }

    @Test
    public void fromTheMainScreenAFailedDownloadIsToldOnTheMainThread() {
        assertEquals("下载失败，请稍后重试", downloadFromTheMainScreen());
    }

    @Test
    public void aDownloadTheServerRefusesIsToldAsAFailure() {
        // Points the download at the test server's own port, where that path is refused rather
        // than left unanswered.
        server.table("versions").get(1).addProperty("downloadUrl", "https://update.example:8889/yxg/apk/missing.apk");
        assertEquals("下载失败，请稍后重试", downloadFromTheMainScreen());
    }

    /** Signs in, checks for the update from the main screen, starts its download and reads the message shown after it. */
    private String downloadFromTheMainScreen() {
        TestSupport.signIn(server, "2");
        // The controller is kept in a field so tearDown can destroy the activity.
        main = Robolectric.buildActivity(MainAc_.class).setup();
        new VersionUpdataUtil(main.get()).netCheckUpdate();
        TestSupport.shownDialog(VersionInfoDialog.class).findViewById(R.id.bt_msgx).performClick();
        Dialog toast = TestSupport.shownDialog(DialogForToast.class);
        return ((TextView) toast.findViewById(R.id.tv_msg)).getText().toString();
    }
}
