package com.cybero.yxg.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cybero.yxg.R;

/**
 * Shows a message in place of a system Toast (ToastUtil). Its "确定" closes it and runs the click
 * set with setClick; without one, a touch outside also closes it.
 */
public class DialogForToast extends Dialog {

    private TextView tv_msg;
    private View.OnClickListener click;

    public DialogForToast(Context context) {
        super(context, R.style.Transparent);
        setContentView(R.layout.util_dialog_toast);
        setCanceledOnTouchOutside(true);
        tv_msg = findViewById(R.id.tv_msg);
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (click != null) {
                    click.onClick(v);
                }
            }
        });
    }

    public void setMsg(String msg) {
        tv_msg.setText(msg);
    }

    /** The click must be answered: the dialog no longer closes on its own. */
    public void setClick(View.OnClickListener click) {
        this.click = click;
        setCancelable(false);
    }
}
