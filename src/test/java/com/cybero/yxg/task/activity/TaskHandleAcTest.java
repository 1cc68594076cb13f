/*
 * Drives TaskHandleAc_, where a worker signed in as "2" fills a task's template and hands the task
 * in or returns it. The template views sit in ll_model in a fixed order (text, photos, photos with
 * position, position, materials), and the tests reach each by its index. Photos come from the
 * camera or the gallery through choose, with image writing real JPEG files for the gallery
 * results; the position comes from Picks.position. What is sent is checked in the StubServer's
 * task records.
 */
package com.cybero.yxg.task.activity;

import static com.cybero.yxg.TestSupport.signIn;
import static com.cybero.yxg.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.cybero.yxg.TestSupport;
import com.cybero.yxg.task.TaskTestSupport;
import com.cybero.yxg.task.bean.ResCreatTaskWrongTypeltemBean;
import com.cybero.yxg.task.view.TaskModelGpsView;
import com.cybero.yxg.util.net.DialogForHttpReqLoading;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TaskHandleAcTest {

    private StubServer s;

    @Before
    public void setUp() {
        s = TestSupport.server();
        signIn(s, "2");
        // Camera, storage and location permissions are granted up front, so the screen goes
        // straight to the camera, gallery or location instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The place every photo and position item reads until a test moves it.
        Picks.position(39.9, 116.4);
    }

    private static TaskHandleAc_ open(int taskId) {
        TaskHandleAc_ ac = Robolectric.buildActivity(TaskHandleAc_.class, new Intent().putExtra("taskId", taskId)).setup().get();
        // The template views are added only once the task has arrived, so the screen is ready when
        // ll_model has children.
        waitFor("the task", () -> ac.ll_model.getChildCount() > 0);
        return ac;
    }

    /** Taps "拍照" or "选择图片" in the dialog that adding a photo opens; returns what the screen started. */
    private static ShadowActivity.IntentForResult choose(TaskHandleAc ac, View add, int which) {
        add.performClick();
        ShadowDialog.getLatestDialog().findViewById(which).performClick();
        return shadowOf(ac).getNextStartedActivityForResult();
    }

    /**
     * The stream is closed by try-with-resources before the Uri is returned, so the 40 by 30 JPEG
     * is complete when the screen reads it.
     */
    private static Uri image(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(f);
    }

    /**
     * Options are the task's template entries as stored by the server, in template order.
     */
    private static JsonObject option(JsonObject task, int i) {
        return task.getAsJsonArray("options").get(i).getAsJsonObject();
    }

    /** A worker fills the template (text, a photo from the gallery), picks the fault type and hands the task in; a refused upload leaves the task as it was; 处理 before the task has arrived does nothing. */
    @Test
    public void workerHandsInTheTask() throws Exception {
        ActivityController<TaskHandleAc_> early = Robolectric.buildActivity(TaskHandleAc_.class, new Intent().putExtra("taskId", 3));
        synchronized (s) { // the stand-in answers nothing meanwhile
            // The click is made while the lock holds back the server, before the task has arrived;
            // the test then checks it started nothing that breaks the later run.
            early.setup().get().bt_handle.performClick();
        }
        TestSupport.settle();
        // The early screen is destroyed so that only the second one reacts to later results and
        // toasts.
        early.destroy();
        TaskHandleAc_ ac = open(3);
        assertEquals("已派发 / A级", ac.tv_level_status.getText().toString());
        assertEquals(2, ac.ll_devices.getChildCount());
        ac.bt_handle.performClick();
        // Handing in with the template empty is refused on the spot with a toast.
        assertEquals("请完善模板必填内容", TaskTestSupport.toast());

        ((EditText) ac.ll_model.getChildAt(0).findViewById(R.id.et_desc)).setText("巡检正常");
        // Template item 1 takes photos; the gallery result carries a single image as its data Uri.
        ShadowActivity.IntentForResult picker = choose(ac, ac.ll_model.getChildAt(1).findViewById(R.id.iv_add), R.id.tv_to_select_img);
        shadowOf(ac).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(image("a.jpg")));
        assertEquals(1, ((ViewGroup) ac.ll_model.getChildAt(1).findViewById(R.id.ll_photo)).getChildCount());

        ac.tv_wrong_type.performClick();
        ShadowActivity.IntentForResult wrong = shadowOf(ac).getNextStartedActivityForResult();
        assertEquals(TaskCreatWrongTypeAc_.class.getName(), wrong.intent.getComponent().getClassName());
        shadowOf(ac).receiveResult(wrong.intent, Activity.RESULT_OK, new Intent()
                .putExtra("firstWrong", new ResCreatTaskWrongTypeltemBean(2, "通信故障"))
                .putExtra("secondWrong", new ResCreatTaskWrongTypeltemBean(21, "离线")));
        // The two fault picks are shown joined with a dash.
        assertEquals("通信故障-离线", ac.tv_wrong_type.getText().toString());

        // An empty "ossObjects" table makes the photo upload fail, so the hand-in stops before the
        // task is changed.
        s.tables.put("ossObjects", Collections.emptyList());
        ac.bt_handle.performClick();
        waitFor("the upload refused", () -> "模板图片上传失败、请稍后重试".equals(TaskTestSupport.toast()));
        // After the failure no loading dialog may still be showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse("the loading dialog closes", d instanceof DialogForHttpReqLoading && d.isShowing());
        }
        // Status "2" is the status before the hand-in, so the refused upload changed nothing.
        assertEquals("2", TaskTestSupport.status(s, 3));
        s.tables.remove("ossObjects");
        // With the table removed, the upload and the hand-in go through and the screen finishes.
        ac.bt_handle.performClick();
        waitFor("the task handed in", ac::isFinishing);
        assertEquals("处理成功", TaskTestSupport.toast());
        JsonObject t = TaskTestSupport.task(s, 3);
        assertEquals("3", TaskTestSupport.status(s, 3));
        assertEquals("巡检正常", option(t, 0).get("content").getAsString());
        // The photo is sent as the URL it was uploaded to, not the local file.
        assertTrue(option(t, 1).getAsJsonArray("photoList").get(0).getAsString().startsWith("https://oss.example:8889/yxg/oss/task/"));
        // The second pick, 21, is what is stored as faultDetailDict.
        assertEquals("21", t.getAsJsonObject("faultDetailDict").get("id").getAsString());
    }

    /** Photos: the camera (a cancelled shot adds nothing), the gallery with the position, 重新定位, at most three, delete and view; the position item. */
    @Test
    public void photosFromCameraAndGallery() throws Exception {
        TaskHandleAc_ ac = open(1);
        // Item 2 holds plain photos and item 3 photos with their place.
        View photos = ac.ll_model.getChildAt(2), located = ac.ll_model.getChildAt(3);
        ViewGroup shown = photos.findViewById(R.id.ll_photo);
        ShadowActivity.IntentForResult camera = choose(ac, photos.findViewById(R.id.iv_add), R.id.tv_to_take_photo);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A cancelled shot adds no photo.
        shadowOf(ac).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertEquals(0, shown.getChildCount());
        camera = choose(ac, photos.findViewById(R.id.iv_add), R.id.tv_to_take_photo);
        // An OK from the camera adds a photo even with no result data.
        shadowOf(ac).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(1, shown.getChildCount());
        shown.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        assertEquals(0, shown.getChildCount());

        ShadowActivity.IntentForResult picker = choose(ac, located.findViewById(R.id.iv_add), R.id.tv_to_select_img);
        Intent two = new Intent();
        // A gallery result with two images comes as ClipData, one item per image.
        two.setClipData(new ClipData("images", new String[]{"image/jpeg"}, new ClipData.Item(image("b.jpg"))));
        two.getClipData().addItem(new ClipData.Item(image("c.jpg")));
        shadowOf(ac).receiveResult(picker.intent, Activity.RESULT_OK, two);
        ViewGroup items = located.findViewById(R.id.ll_photo_gps);
        waitFor("the photos with their place", () -> items.getChildCount() == 2);
        TextView address = items.getChildAt(0).findViewById(R.id.tv_address);
        String first = address.getText().toString();
        assertTrue(first, first.length() > 0);
        Picks.position(31.2, 121.5);
        items.getChildAt(0).findViewById(R.id.tv_position_again).performClick();
        // 重新定位 reads the position again, here the one just set, and the address changes.
        waitFor("the new place", () -> !first.equals(address.getText().toString()));
        picker = choose(ac, located.findViewById(R.id.iv_add), R.id.tv_to_select_img);
        shadowOf(ac).receiveResult(picker.intent, Activity.RESULT_OK, two);
        // The same two images again would make four, but the item stops at three and hides its add
        // button.
        waitFor("a third photo, no more", () -> items.getChildCount() == 3);
        assertEquals(View.GONE, located.findViewById(R.id.iv_add).getVisibility());
        TaskModelGpsView position = (TaskModelGpsView) ac.ll_model.getChildAt(4);
        position.findViewById(R.id.tv_icon).performClick();
        waitFor("the item's position", () -> position.findViewById(R.id.ll_address).getVisibility() == View.VISIBLE);
        // The position item shows the latest position set, 31.2.
        assertEquals("31.2", position.getOption().posLat);

        items.getChildAt(1).findViewById(R.id.iv_photo).performClick();
        Intent show = shadowOf(ac).getNextStartedActivity();
        assertEquals(TaskImgShowAc_.class.getName(), show.getComponent().getClassName());
        // The viewer gets the tapped photo as a .jpg path.
        assertTrue(show.getStringExtra("imgUrl").endsWith(".jpg"));
    }

    /** Materials: add a row, pick from the task's materials (search, next page), change the count, delete. */
    @Test
    public void materialRows() {
        TaskHandleAc_ ac = open(1);
        // Item 5 holds the material rows, which start empty until tv_add_item adds one.
        View materials = ac.ll_model.getChildAt(5);
        ViewGroup rows = materials.findViewById(R.id.ll_material);
        materials.findViewById(R.id.tv_add_item).performClick();
        View row = rows.getChildAt(0);
        row.findViewById(R.id.tv_add).performClick();
        // The count cannot be raised before a material is chosen.
        assertEquals("请选择物料", TaskTestSupport.toast());

        row.findViewById(R.id.tv_name).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView list = picker.findViewById(R.id.lv_material);
        waitFor("the materials", () -> list.getCount() == 20);
        // Selecting the last of the 20 rows and idling puts the list at its end for the pull-up.
        list.setSelection(19);
        shadowOf(Looper.getMainLooper()).idle();
        TaskTestSupport.pull(picker.findViewById(R.id.ptr_material), -300);
        // The second page adds two, for 22.
        waitFor("the next page", () -> list.getCount() == 22);
        ((EditText) picker.findViewById(R.id.et_key)).setText("模块");
        picker.findViewById(R.id.bt_search).performClick();
        waitFor("the found materials", () -> list.getCount() == 4);
        // Picking a row fills the row's name and closes the dialog.
        list.performItemClick(null, 0, 0);
        assertTrue(!picker.isShowing());

        assertEquals("充电模块", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.findViewById(R.id.tv_add).performClick();
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_num)).getText().toString());
        // Two of the material at 350.0 each make 700.0; one less brings the total back to 350.0.
        assertEquals("700.0", ((TextView) row.findViewById(R.id.tv_total)).getText().toString());
        row.findViewById(R.id.tv_minus).performClick();
        assertEquals("350.0", ((TextView) row.findViewById(R.id.tv_total)).getText().toString());
        // Inside a row, tv_add_item removes that row, leaving none.
        row.findViewById(R.id.tv_add_item).performClick();
        assertEquals(0, rows.getChildCount());
    }

    /** 退回: the reason chosen in the dialog, with a note, goes to the server and the task is returned. */
    @Test
    public void workerReturnsTheTask() {
        TaskHandleAc_ ac = open(3);
        ac.bt_back.performClick();
        Dialog back = ShadowDialog.getLatestDialog();
        ((EditText) back.findViewById(R.id.et_content)).setText("路程太远");
        // The reason preselected in the dialog is sent with the note, joined by a slash, and the
        // task moves to status "4".
        back.findViewById(R.id.bt_back).performClick();
        waitFor("the task returned", ac::isFinishing);
        assertEquals("退回成功", TaskTestSupport.toast());
        assertEquals("4", TaskTestSupport.status(s, 3));
        assertEquals("非本人负责区域/路程太远", TaskTestSupport.task(s, 3).get("taskRejReason").getAsString());
    }
}
