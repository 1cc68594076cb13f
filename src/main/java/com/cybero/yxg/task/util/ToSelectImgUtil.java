package com.cybero.yxg.task.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.cybero.yxg.R;
import com.cybero.yxg.util.andPermission.PermissionUtil;
import com.cybero.yxg.util.tools.LogUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnSelectedListener;

import java.util.List;

/**
 * 进行图片选择 或者拍照片
 */
public class ToSelectImgUtil {
  /**
   * Used both to ask for permissions and as the activity that receives the picker result.
   */
  private final Activity activity;

  public ToSelectImgUtil(Activity activity) {
    this.activity = activity;
  }

  /**
   * 进行图片选择
   * @param req_code  请求码 识别是图片或者照片用
   * @param much  选择照片或者图片的数量
   */
  public void toSelectImg(final int req_code, final int much) {
    // The picker opens only after camera and storage permissions are granted. On denial nothing
    // happens.
    PermissionUtil.requestPermission(activity, new PermissionUtil.SettingPermissionCallBack() {
      @Override
      public void success() {
        LogUtil.i("权限--成功");
        selectImg(req_code, much);
      }
      @Override
      public void fail() {
      }
    }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
  }

  /**
   * select image from gallery
   */
  private void selectImg(int requestCode, int much) {
    // The selection is delivered to the activity's onActivityResult under requestCode, and
    // the onSelected listener does nothing. Only JPEG and PNG are offered, at most much of them,
    // in portrait.
    Matisse.from(activity)
      .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
      .countable(true)
      .capture(false)
      .captureStrategy(new CaptureStrategy(true, "com.cybero.yxg.fileprovider"))
      .maxSelectable(much)
      .gridExpectedSize(activity.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
      .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
      .thumbnailScale(0.85f)
      .imageEngine(new GlideEngine())
      .setOnSelectedListener(new OnSelectedListener() {
        @Override
        public void onSelected(
          @NonNull List<Uri> uriList, @NonNull List<String> pathList) {
        }
      })
      .forResult(requestCode);
  }
}
