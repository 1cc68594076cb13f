/*
 * Shows the user's account page. At start-up it reads the name, version and avatar from UserMsgSF,
 * and it has entries that open the service, solution and update screens, plus a logout that clears
 * four preference stores and opens the login screen. Tapping the avatar slides a photo menu up
 * from below the screen, where the user can view the current avatar full size, take a picture or
 * pick one from the media store. A new picture goes from onActivityResult to the avatar view, then
 * through Luban compression and an OssMananger upload, and the returned key is sent as photoURL
 * before the server's URL is saved. photoTemp holds whatever path or URL the avatar currently
 * shows and is shared by the viewer entry and the result handler.
 */
package com.cybero.yxg.my.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.cybero.yxg.YxgApplication;
import com.cybero.yxg.my.bean.ResStaffInfo;
import com.cybero.yxg.start.activity.BaseFm;
import com.cybero.yxg.start.activity.LoginAc_;
import com.cybero.yxg.util.andPermission.PermissionUtil;
import com.cybero.yxg.util.dialog.DialogForToast;
import com.cybero.yxg.util.net.DisplayImgUtil;
import com.cybero.yxg.util.net.HttpReq;
import com.cybero.yxg.util.net.HttpReqCallBack;
import com.cybero.yxg.util.net.OssMananger;
import com.cybero.yxg.util.net.ResBaseBean;
import com.cybero.yxg.util.sharedpreferences.MsgTaskFilterSF;
import com.cybero.yxg.util.sharedpreferences.StationAlarmFilterSF;
import com.cybero.yxg.util.sharedpreferences.StationFilterSF;
import com.cybero.yxg.util.sharedpreferences.UserMsgSF;
import com.cybero.yxg.util.tools.FileUtils;
import com.cybero.yxg.util.tools.LogUtil;
import com.cybero.yxg.util.tools.ToastUtil;
import com.cybero.yxg.util.tools.UtilForImg;
import com.cybero.yxg.util.tools.UtilMethod;
import com.cybero.yxg.util.view.VersionUpdataUtil;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 账户管理界面
 */
@EFragment(R.layout.my_fm)
public class MyFm extends BaseFm {
    @ViewById
    protected FrameLayout fl_head;
    @ViewById
    protected ImageView iv_head;
    @ViewById
    protected LinearLayout ll_service_station;
    @ViewById
    protected LinearLayout ll_solution;
    @ViewById
    protected LinearLayout ll_update_version;
    @ViewById
    protected TextView tv_version;
    @ViewById
    protected TextView tv_name;
    @ViewById
    protected Button bt_logout;
    @ViewById
    protected FrameLayout fl_update_header;
    @ViewById
    protected TextView tv_select_img;
    @ViewById
    protected TextView tv_camare;
    @ViewById
    protected TextView tv_big_img;
    @ViewById
    protected TextView tv_cancel;
    @ViewById
    protected View v_update_header;
    /**
     * Created in init; the update-check click depends on it being set first.
     */
    private VersionUpdataUtil updataUtil;
    /**
     * Created in init and reused for both outcomes of the avatar update request.
     */
    DialogForToast dialogForToast;
    /**
     * Absolute path of the file the camera was told to write; onActivityResult reads the picture
     * back from here for the take-photo request.
     */
    String takePhotoPath;
    /**
     * Every listed id goes through this one handler, which chooses the action by view id. An id
     * listed here without a matching case does nothing.
     */
    @Click({R.id.bt_logout, R.id.iv_head, R.id.tv_big_img, R.id.ll_service_station, R.id.ll_solution, R.id.tv_camare, R.id.tv_cancel, R.id.tv_select_img, R.id.v_update_header, R.id.ll_update_version})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_logout:
                // Clears the user store and the three filter stores before opening the login
                // screen, then finishes the host activity so that back does not return to this
                // page.
                UserMsgSF.getInstance().clearSetting();
                MsgTaskFilterSF.getInstance().clearSetting();
                StationAlarmFilterSF.getInstance().clearSetting();
                StationFilterSF.getInstance().clearSetting();
                LoginAc_.launch(mActivity);
                getActivity().finish();
                break;
            case R.id.iv_head:
                // The avatar works as a toggle: it opens or closes the menu depending on its
                // current visibility.
                if (fl_update_header.getVisibility() == View.VISIBLE) {
                    closePhotoMennu();
                } else {
                    openPhotoMennu();
                }
                break;
            case R.id.ll_service_station:
                MyCustomerServiceAc.launch(getActivity());
                break;
            case R.id.ll_solution:
                SolutionListAc.launch(getActivity());
                break;
            case R.id.ll_update_version:
                updataUtil.netCheckUpdate();
                break;
            case R.id.tv_big_img:
                // photoTemp is empty only when no photo was saved at start-up and none has been
                // taken or picked since.
                if (TextUtils.isEmpty(photoTemp)) {
                    ToastUtil.showToast(getContext(), "没有设置图片");
                } else {
                    List<String> list = new ArrayList<>();
                    list.add(photoTemp);
                    // The viewer gets a one-element list, starting at index 0.
                    ShowBigImgActivity_.launchAc(getActivity(), 0, list);
                }
                // The menu closes whether or not there was an image to show.
                closePhotoMennu();
                break;
            case R.id.tv_camare:
                // The camera is opened only from the permission success callback.
                checkCameraPerssion();
                break;
            case R.id.tv_cancel:
                closePhotoMennu();
                break;
            case R.id.tv_select_img:
                choosePhoto();
                break;
            case R.id.v_update_header:
                closePhotoMennu();
                break;
        }
    }

    /**
     * Runs after the views are bound, so the view fields are non-null here. The update helper and
     * the dialog are built here, which means clicks and upload results must not arrive before
     * this.
     */
    @AfterViews
    protected void init() {
        updataUtil = new VersionUpdataUtil(mActivity);
        dialogForToast = new DialogForToast(mActivity);
        String userName = UserMsgSF.getInstance().getUserName();
        if (!TextUtils.isEmpty(userName)) {
            tv_name.setText(userName);
        }
        // Seeds photoTemp with the saved URL so that "view full size" works before any new photo
        // is chosen.
        photoTemp = UserMsgSF.getInstance().getUserPhoto();
        if (!TextUtils.isEmpty(photoTemp)) {
            DisplayImgUtil.displayImg(mActivity, iv_head, photoTemp, R.mipmap.my_head_img, R.mipmap.my_head_img);
        }
        // For example, a version name "1.2.0" is shown as "V1.2.0". An empty name leaves the
        // layout's text unchanged.
        String versionName = UtilMethod.getVersionName(YxgApplication.getInstence());
        if (!TextUtils.isEmpty(versionName)) {
            tv_version.setText("V" + versionName);
        }
    }

    /**
     * Makes the menu visible first, then animates translationY from the screen height to 0, so it
     * slides up from just below the screen. On a 1920-pixel-high display it starts 1920 px below
     * its resting place and arrives there in 300 ms.
     */
    private void openPhotoMennu() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int height = size.y;
        fl_update_header.setVisibility(View.VISIBLE);
        ObjectAnimator transAnim = ObjectAnimator.ofFloat(fl_update_header, "translationY", height, 0);
        transAnim.setDuration(300);
        transAnim.start();
    }

    /**
     * The reverse slide, from 0 down to the screen height. Visibility becomes GONE only in
     * onAnimationEnd so the slide stays visible. Until then, the avatar tap and onBackCanClose
     * still treat the menu as open.
     */
    private void closePhotoMennu() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int height = size.y;
        ObjectAnimator transAnim = ObjectAnimator.ofFloat(fl_update_header, "translationY", 0, height);
        transAnim.setDuration(300);
        transAnim.start();
        transAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                fl_update_header.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

    }

    // 拍照
    private void takePhoto() {
        // The file is created in the external storage root and named by the current time in
        // milliseconds, for example 1700000000000.jpg.
        takePhotoPath = Environment.getExternalStorageDirectory().getPath();
        File file = new File(takePhotoPath, System.currentTimeMillis() + ".jpg");
        Intent takePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes to this Uri, so the result handler reads the picture from
        // takePhotoPath rather than from the result intent.
        takePhoto.putExtra(MediaStore.EXTRA_OUTPUT, UtilForImg.getUriFromFile(file));
        startActivityForResult(takePhoto, reqCodeToTakePhoto);
        takePhotoPath = file.getAbsolutePath();
    }

    /**
     * Asks for camera access and both storage permissions in one request. Denial does nothing, so
     * the menu stays open.
     */
    private void checkCameraPerssion() {
        PermissionUtil.requestPermission(getActivity(), new PermissionUtil.SettingPermissionCallBack() {
            @Override
            public void success() {
                LogUtil.i("权限--成功");
                takePhoto();
            }

            @Override
            public void fail() {
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    // 选取照片
    public void choosePhoto() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The picked image comes back in onActivityResult under reqCodeToChoosePhoto as a content
        // Uri.
        startActivityForResult(intent, reqCodeToChoosePhoto);
    }

    /**
     * These two codes tell the results apart in onActivityResult, so they must stay distinct.
     */
    final int reqCodeToTakePhoto = 0;
    final int reqCodeToChoosePhoto = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == reqCodeToTakePhoto) {
            // Only a confirmed capture continues; otherwise the menu stays as it was.
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            String imgPath = takePhotoPath;
            // The avatar shows the local file at once, before compression and upload finish.
            DisplayImgUtil.displayImg(getContext(), iv_head, imgPath, R.mipmap.my_head_img, R.mipmap.my_head_img);
            photoTemp = imgPath;
            ossUploadFile(imgPath);
            closePhotoMennu();
        } else if (requestCode == reqCodeToChoosePhoto) {
            // For a pick, success is judged only by the presence of a Uri.
            if (data == null || data.getData() == null) {
                LogUtil.e("onActivityResult获取数据失败");
                return;
            }
            Uri uri = data.getData();
            String path = getRealPathFromUri(getContext(), uri);
            // A provider with no file path for the image (not the media store) is logged and
            // ignored like a result with no Uri.
            if (path == null) {
                LogUtil.e("onActivityResult获取图片路径失败");
                return;
            }
            DisplayImgUtil.displayImg(getContext(), iv_head, path, R.mipmap.my_head_img, R.mipmap.my_head_img);
            photoTemp = path;
            ossUploadFile(path);
            closePhotoMennu();
        }
    }

    /**
     * Path or URL currently shown in the avatar. It is set at init and replaced by each taken or
     * picked photo.
     */
    private String photoTemp;

    /**
     * Queries only the DATA column and reads the first row; null when the provider gives no
     * cursor, no row or no such column. The cursor is closed in finally even if reading it throws.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            return column_index < 0 ? null : cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Kept in a field so onDestroy can detach the listener from the shared OssMananger instance.
     */
    private OssMananger mananger;

    /**
     * Registers the upload listener before compression starts, so an upload that finishes quickly
     * still reaches it. The order is compress, then upload, then the profile update.
     */
    private void ossUploadFile(String path) {
        mananger = OssMananger.getInstance();
        mananger.setOnUploadListener(new OssMananger.OnUploadListener() {
            @Override
            public void onUploadSucced(final String keyStr) {
                // The upload callback is posted to the main looper so the request and the result
                // dialog run on the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {// 切换到主线程
                    @Override
                    public void run() {
                        netToUpdateUserInfo(keyStr);
                    }
                });
            }

            @Override
            public void onFail() {
            }
        });
        // Compressed copies go to a "luban" folder in the external cache dir. If that folder
        // cannot be created, they go to the external storage root instead.
        String targetPath = getContext().getExternalCacheDir() + "/luban";
        if (!FileUtils.createOrExistsDir(targetPath)) {
            targetPath = Environment.getExternalStorageDirectory().getPath();
        }
        Luban.with(getContext())
                .load(new File(path))                     //传入要压缩的图片
                .setTargetDir(targetPath)                        //设置压缩后文件存储位置
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        LogUtil.i("开始压缩");
                    }

                    @Override
                    public void onSuccess(File file) {
                        mananger.uploadFile(file, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(e.getMessage());
                    }
                }).launch();
    }

    /**
     * Sends the uploaded key as photoURL. Only a non-empty URL in the reply is saved to UserMsgSF.
     * An empty reply shows a separate message and keeps the old cached URL, although the avatar
     * already shows the new local image.
     */
    private void netToUpdateUserInfo(String photo) {
        Map<String, Object> map = new HashMap<>();
        map.put("photoURL", photo);
        HttpReq.build(mActivity)
                .setHttpMode(3)
                .setUrl("https://api.example:8889/yxg/wqCons")
                .setParamMap(map)
                .setHttpReqCallBack(new HttpReqCallBack<ResStaffInfo>(new TypeToken<ResBaseBean<ResStaffInfo>>() {}) {
                    @Override
                    public void succeed(ResStaffInfo data) {
                        if (data != null && !TextUtils.isEmpty(data.photoURL)) {
                            /* 刷新本地缓存地址 */
                            UserMsgSF.getInstance().saveUserPhoto(data.photoURL);
                            dialogForToast.setMsg("上传成功");
                            dialogForToast.show();
                        } else {
                            /* 上传失败，返回地址为空 */
                            dialogForToast.setMsg("返回头像地址为空");
                            dialogForToast.show();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                    }

                    @Override
                    public void onUnSucceed(int code, String msg) {
                        super.onUnSucceed(code, msg);
                    }
                }).startRequest();
    }

    private void netToGetUserInfo() {
        HttpReq.build(mActivity)
                .setHttpMode(2)
                .setUrl("https://api.example:8889/yxg/wqCons")
                .setHttpReqCallBack(new HttpReqCallBack<ResStaffInfo>(new TypeToken<ResBaseBean<ResStaffInfo>>() {}) {
                    @Override
                    public void succeed(ResStaffInfo data) {
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                    }

                    @Override
                    public void onUnSucceed(int code, String msg) {
                        super.onUnSucceed(code, msg);
                    }
                }).startRequest();
    }

    /**
     * Returns false while the menu is visible, so the first back press only closes the menu.
     * Otherwise it returns true and the host may close.
     */
    @Override
    public boolean onBackCanClose() {
        if (fl_update_header.getVisibility() == View.VISIBLE) {
            closePhotoMennu();
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the listener on the shared manager so a later upload result no longer calls into
        // this fragment.
        if (mananger != null) {
            mananger.setOnUploadListener(null);
        }
    }
}
