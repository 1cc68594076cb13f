/*
 * Untitled, cancelable dialog offering two choices: take a photo or pick an image. The caller
 * attaches what each does through the two setters, which work any time after construction because
 * the views are found in the constructor.
 */
package com.cybero.yxg.task.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cybero.yxg.R;

public class TaskHandleChooseImgDialog extends Dialog {
  private TextView tv_to_take_photo;
  private TextView tv_to_select_img;

  public TaskHandleChooseImgDialog(@NonNull Context context) {
    super(context);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // An empty BitmapDrawable draws nothing, so only the layout's own background shows.
    getWindow().setBackgroundDrawable(new BitmapDrawable());
    setContentView(R.layout.task_handle_choose_img_dialog);
    setCancelable(true);

    tv_to_take_photo = findViewById(R.id.tv_to_take_photo);
    tv_to_select_img = findViewById(R.id.tv_to_select_img);

  }

  /**
   * 拍照 点击事件
   */
  public void setTakePhotoClickListener(View.OnClickListener clickListener) {
    tv_to_take_photo.setOnClickListener(clickListener);
  }

  /**
   * 选择图片
   */
  public void setSelectImgClickListener(View.OnClickListener clickListener) {
    tv_to_select_img.setOnClickListener(clickListener);
  }

}
