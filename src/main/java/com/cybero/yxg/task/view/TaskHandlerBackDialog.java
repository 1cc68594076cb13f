/*
 * Dialog for sending a task back with a reason. The user picks a radio option and may add free
 * text, and the back button hands the combined text to the CallBack. The close icon and close
 * button only dismiss. The back button does not dismiss, so the callback's owner decides when to
 * close the dialog.
 */
package com.cybero.yxg.task.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cybero.yxg.R;

public class TaskHandlerBackDialog extends Dialog {
  private RadioGroup rg_back;
  private ImageView iv_close;
  private EditText et_content;
  private Button bt_close;
  private Button bt_back;
  private CallBack callBack;

  public TaskHandlerBackDialog(@NonNull Context context) {
    super(context);
    getWindow().setBackgroundDrawable(new BitmapDrawable());
    setContentView(R.layout.task_handle_back_dialog);
    init();
  }

  public void setCallBack(CallBack callBack) {
    this.callBack = callBack;
  }

  private void init() {
    rg_back = findViewById(R.id.rg_back);
    iv_close = findViewById(R.id.iv_close);
    iv_close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (TaskHandlerBackDialog.this.isShowing()) {
          TaskHandlerBackDialog.this.dismiss();
        }
      }
    });
    et_content = findViewById(R.id.et_content);
    bt_close = findViewById(R.id.bt_close);
    bt_close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (TaskHandlerBackDialog.this.isShowing()) {
          TaskHandlerBackDialog.this.dismiss();
        }
      }
    });
    bt_back = findViewById(R.id.bt_back);
    bt_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        // rg_back must have a checked button at this point; the reason text is read from it.
        RadioButton radioButton = findViewById(rg_back.getCheckedRadioButtonId());

        // Joins the chosen reason and the typed note with a slash: reason R and note N give R/N,
        // and an empty note leaves just R. The result is trimmed.
        String content = radioButton.getText().toString()
          + (TextUtils.isEmpty(et_content.getText().toString()) ? "" : ("/" + et_content.getText().toString()));

        // setCallBack must have been called before the user taps back.
        callBack.back(content.trim());
      }
    });
  }

  public interface CallBack {
    void back(String content);
  }
}
