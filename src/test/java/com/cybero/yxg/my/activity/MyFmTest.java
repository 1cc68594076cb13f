/*
 * Exercises the personal tab fragment under Robolectric. Each test signs user "2" in against a
 * fresh server, then hosts the fragment, either through open() or inside the main activity. It
 * taps the fragment's views and checks the intents it starts, the dialogs it shows, the
 * shared-preference stores and the server's tables. Server calls finish asynchronously, so results
 * that depend on them are awaited with TestSupport.waitFor rather than asserted right after a
 * click. Camera and gallery results are handed back with receiveResult on the same intent the
 * fragment started.
 */
package com.cybero.yxg.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.bm.library.PhotoView;
import com.cybero.yxg.TestSupport;
import com.cybero.yxg.start.activity.MainAc_;
import com.cybero.yxg.util.dialog.DialogForToast;
import com.cybero.yxg.util.sharedpreferences.MsgTaskFilterSF;
import com.cybero.yxg.util.sharedpreferences.StationAlarmFilterSF;
import com.cybero.yxg.util.sharedpreferences.StationFilterSF;
import com.cybero.yxg.util.sharedpreferences.UserMsgSF;
import com.cybero.yxg.util.tools.UtilMethod;
import com.cybero.yxg.util.view.VersionInfoDialog;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyFmTest {
    private StubServer server;
    /**
     * Set by open(), and every call builds a new activity, so shadowOf(host) only sees the intents
     * started by the latest fragment.
     */
    private FragmentActivity host;
    private MyFm_ fm;

    @Before
    public void setUp() {
        // Tests sign in after this and before open(), so the fragment starts with a user already
        // stored.
        server = TestSupport.server();
    }

    /** The tab, as MainAc's pager holds it, in a plain activity. */
    private void open() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fm = new MyFm_();
        // commitNow runs the transaction at once, so the fragment's view fields exist when open()
        // returns; a plain commit would leave them unset until the looper ran.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fm).commitNow();
    }

    @Test
    public void showsTheUserOpensItsRowsAndLogsOut() {
        TestSupport.signIn(server, "2");
        open();
        assertEquals("李维修", fm.tv_name.getText().toString());
        // The label is "V" followed by the app's version name, so a version name of 1.0 would read
        // "V1.0".
        assertEquals("V" + UtilMethod.getVersionName(host), fm.tv_version.getText().toString());

        fm.ll_service_station.performClick();
        // getNextStartedActivity removes the intent it returns, so each click's intent is checked
        // in the order the clicks were made.
        assertEquals(MyCustomerServiceAc_.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        fm.ll_solution.performClick();
        assertEquals(SolutionListAc_.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // The filters are set to values other than their defaults first, so the checks after
        // logout show that logout resets them: station type to -1, alarm object to "-1" and the
        // task filter to empty.
        StationFilterSF.getInstance().saveStationType(1);
        StationAlarmFilterSF.getInstance().saveAlarmObj("1,");
        MsgTaskFilterSF.getInstance().setMsgTaskFilterValues("1,6,");
        fm.bt_logout.performClick();
        assertTrue(TextUtils.isEmpty(UserMsgSF.getInstance().getUserId()));
        assertEquals(-1, StationFilterSF.getInstance().getStationType());
        assertEquals("-1", StationAlarmFilterSF.getInstance().getAlarmObj());
        assertTrue(TextUtils.isEmpty(MsgTaskFilterSF.getInstance().getMsgTaskFilterValues()));
        assertEquals("com.cybero.yxg.start.activity.LoginAc_",
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // Besides opening the login screen, logout finishes the activity that hosts the tab.
        assertTrue(host.isFinishing());
    }

    @Test
    public void offersANewerVersion() {
        // The copy keeps every field of the first version row and changes only the code and the
        // release notes, so the server now lists a second row with versionCode 2 for the update
        // check to offer.
        JsonObject newer = server.table("versions").get(0).deepCopy();
        newer.addProperty("versionCode", 2);
        newer.addProperty("versionInfo", "修复若干问题");
        server.table("versions").add(newer);
        TestSupport.signIn(server, "2");
        open();
        fm.ll_update_version.performClick();
        // The dialog only appears once the version request returns, hence the wait instead of a
        // direct check.
        TestSupport.waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof VersionInfoDialog
                && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void onTheMainScreenSaysWhenThereIsNoNewerVersion() {
        TestSupport.signIn(server, "2");
        // Unlike open(), this runs the tab inside the real main activity and finds it among that
        // activity's fragments.
        ActivityController<MainAc_> main = Robolectric.buildActivity(MainAc_.class).setup();
        try {
            for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof MyFm_) {
                    ((MyFm_) f).ll_update_version.performClick();
                }
            }
            // Waits for the toast dialog whose message means the installed version is already the
            // latest.
            TestSupport.waitFor("当前已是最新版本", () -> ShadowDialog.getLatestDialog() instanceof DialogForToast
                    && "当前已是最新版本".equals(MyTests.dialogText()));
        } finally {
            // Kept in finally so that a failed wait still drains pending work and destroys the
            // activity before the next test.
            TestSupport.settle();
            main.pause().stop().destroy(); // its tabs leave EventBus
        }
    }

    @Test
    public void takesUploadsAndStoresANewHeadPhoto() throws Exception {
        // Granting these up front lets the fragment go straight to starting the camera intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        TestSupport.signIn(server, "2");
        open();
        fm.iv_head.performClick();
        fm.tv_camare.performClick();
        Intent camera = shadowOf(host).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        // takePhotoPath is the file the camera was asked to write, and no camera runs here, so the
        // test writes a 64x48 JPEG there itself after creating the parent directory.
        File photo = new File(fm.takePhotoPath);
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The null data matches a camera result where the photo was written to the given file.
        shadowOf(host).receiveResult(camera, Activity.RESULT_OK, null);
        // The fragment uploads the file and then saves the returned URL, so the wait ends once the
        // stored photo is non-empty.
        TestSupport.waitFor("the stored photo", () -> !TextUtils.isEmpty(UserMsgSF.getInstance().getUserPhoto()));

        String url = UserMsgSF.getInstance().getUserPhoto();
        // The URL saved locally must equal the staff row's photoURL for consId 2, which shows that
        // the upload also updated the server record.
        assertEquals(url, StubServer.str(server.find("staff", "consId", "2"), "photoURL"));
        assertEquals("上传成功", MyTests.dialogText());
    }

    @Test
    public void leavesAPickedImageWithNoFilePathAlone() {
        TestSupport.signIn(server, "2");
        open();
        fm.iv_head.performClick();
        fm.tv_select_img.performClick();
        // Read before picking so it can be compared after the result is delivered.
        String photo = UserMsgSF.getInstance().getUserPhoto();
        Intent pick = shadowOf(host).getNextStartedActivity();
        assertEquals("android.intent.action.PICK", pick.getAction());
        // a cloud provider's image, not in the media store
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://cloud.example/photos/1")));
        // A content URI outside the media store gives no file path, so the choose panel stays open
        // and the stored photo is left unchanged.
        assertEquals(View.VISIBLE, fm.fl_update_header.getVisibility());
        assertEquals(photo, UserMsgSF.getInstance().getUserPhoto());
    }

    @Test
    public void showsTheHeadPhotoFullScreen() {
        TestSupport.signIn(server, "2");
        open();
        // With no photo stored, the full-screen button shows a "no picture set" message and starts
        // nothing.
        fm.tv_big_img.performClick();
        assertEquals("没有设置图片", MyTests.dialogText());

        UserMsgSF.getInstance().saveUserPhoto("https://oss.example:8889/yxg/oss/head/1.jpg");
        // A new fragment is opened so that it starts with the photo URL just saved.
        open();
        fm.iv_head.performClick();
        fm.tv_big_img.performClick();
        Intent big = shadowOf(host).getNextStartedActivity();
        assertEquals(ShowBigImgActivity_.class.getName(), big.getComponent().getClassName());
        // The started activity is built from the same intent to check that it shows exactly one
        // page holding a PhotoView.
        ShowBigImgActivity_ ac = Robolectric.buildActivity(ShowBigImgActivity_.class, big).setup().get();
        assertEquals(1, ac.vp_photo.getAdapter().getCount());
        assertTrue(ac.vp_photo.getChildAt(0) instanceof PhotoView);
    }
}
