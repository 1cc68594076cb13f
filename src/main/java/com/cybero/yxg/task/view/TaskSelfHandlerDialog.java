/*
 * Dialog for choosing a level from S, A, B, C or D and entering a description, then handing both
 * to a CallBack. The five level buttons share one listener that records the letter in backLevel
 * and restyles the buttons. OK reads the text and calls back with the current level. The close
 * icon and close button only dismiss, and OK does not dismiss the dialog itself.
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

import com.cybero.yxg.R;

public class TaskSelfHandlerDialog extends Dialog {
    private Button bt_close,bt_ok,bt_task_level_s,bt_task_level_a,bt_task_level_b,bt_task_level_c,bt_task_level_d;
    private ImageView iv_close;
    private EditText et_close_desc;
    private Context context;
    private CallBack callBack;
    /**
     * Defaults to S, so pressing OK without touching a level button reports S.
     */
    private String backLevel = "S";
    public TaskSelfHandlerDialog(@NonNull Context context) {
        super(context);
        // An empty BitmapDrawable replaces the window background, so only the layout's own drawing
        // is visible.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        this.context = context;
        // setContentView must run before init, since init looks up views in this layout.
        setContentView(R.layout.task_self_handle_dialog);
        init();
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    private void init() {
        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isShowing check skips dismiss when the dialog is already hidden.
                if(isShowing()){
                    dismiss();
                }
            }
        });
        et_close_desc = findViewById(R.id.et_close_desc);
        bt_task_level_s = findViewById(R.id.bt_task_level_s);
        bt_task_level_a = findViewById(R.id.bt_task_level_a);
        bt_task_level_b = findViewById(R.id.bt_task_level_b);
        bt_task_level_c = findViewById(R.id.bt_task_level_c);
        bt_task_level_d = findViewById(R.id.bt_task_level_d);
        setOnclickListener(bt_task_level_s);
        setOnclickListener(bt_task_level_a);
        setOnclickListener(bt_task_level_b);
        setOnclickListener(bt_task_level_c);
        setOnclickListener(bt_task_level_d);
        bt_close = findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isShowing()){
                    dismiss();
                }
            }
        });
        bt_ok = findViewById(R.id.bt_ok);
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String desc = et_close_desc.getText().toString();
                // An empty field sends the hint text instead, so the callback gets the visible
                // placeholder rather than an empty string.
                desc = TextUtils.isEmpty(desc)?et_close_desc.getHint().toString():desc;
                // setCallBack must be called before OK is pressed, because back is invoked with no
                // null check.
                callBack.back(backLevel,desc);
            }
        });
    }

    private void setOnclickListener(Button button){
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatches on the clicked view's id, so one listener serves all five buttons;
                // for example, tapping B sets backLevel to "B" and highlights B.
                switch (v.getId()){
                    case R.id.bt_task_level_s:
                        backLevel = "S";
                        resetTaskLevelView(bt_task_level_s);
                        break;
                    case R.id.bt_task_level_a:
                        backLevel = "A";
                        resetTaskLevelView(bt_task_level_a);
                        break;
                    case R.id.bt_task_level_b:
                        backLevel = "B";
                        resetTaskLevelView(bt_task_level_b);
                        break;
                    case R.id.bt_task_level_c:
                        backLevel = "C";
                        resetTaskLevelView(bt_task_level_c);
                        break;
                    case R.id.bt_task_level_d:
                        backLevel = "D";
                        resetTaskLevelView(bt_task_level_d);
                        break;
                }
            }
        });
    }

    /**
     * Resets all five buttons to the gray outline with theme-colored text, then marks the selected
     * one with the theme background and white text, so exactly one looks selected after each tap.
     */
    private void resetTaskLevelView(Button buttonSelected){
        bt_task_level_s.setBackgroundResource(R.drawable.util_btn_background_gray_stroke);
        bt_task_level_a.setBackgroundResource(R.drawable.util_btn_background_gray_stroke);
        bt_task_level_b.setBackgroundResource(R.drawable.util_btn_background_gray_stroke);
        bt_task_level_c.setBackgroundResource(R.drawable.util_btn_background_gray_stroke);
        bt_task_level_d.setBackgroundResource(R.drawable.util_btn_background_gray_stroke);
        bt_task_level_s.setTextColor(context.getResources().getColor(R.color.c_theme));
        bt_task_level_a.setTextColor(context.getResources().getColor(R.color.c_theme));
        bt_task_level_b.setTextColor(context.getResources().getColor(R.color.c_theme));
        bt_task_level_c.setTextColor(context.getResources().getColor(R.color.c_theme));
        bt_task_level_d.setTextColor(context.getResources().getColor(R.color.c_theme));
        buttonSelected.setBackgroundResource(R.drawable.util_btn_background_theme);
        buttonSelected.setTextColor(context.getResources().getColor(R.color.white));
    }

    public interface CallBack{
        public void back(String level,String desc);
    }
}
