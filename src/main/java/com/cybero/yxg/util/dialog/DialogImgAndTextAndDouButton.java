/*
 * A modal dialog built by chaining: build(activity), then setMsg, setBt0Msg, setBt1Msg and
 * setListener, each returning the dialog for the next call. Clicks on bt_0, bt_1 and iv_close all
 * go to onClick, which closes the dialog and maps the view id to the matching listener method.
 */
package com.cybero.yxg.util.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cybero.yxg.R;

/**
 * A picture, a message and two buttons (bt0 left, bt1 right) with a close button. Each click
 * closes the dialog and then tells the listener.
 */
public class DialogImgAndTextAndDouButton extends Dialog implements View.OnClickListener {

    private ClickListener listener;

    public static DialogImgAndTextAndDouButton build(Activity activity) {
        return new DialogImgAndTextAndDouButton(activity);
    }

    /**
     * Private, so instances come from build(Activity).
     */
    private DialogImgAndTextAndDouButton(Context context) {
        super(context, R.style.Transparent);
        setContentView(R.layout.util_dialog_img_text_dou_button);
        // Not cancelable, so the back key and outside touches do not close it; the three buttons
        // do.
        setCancelable(false);
        findViewById(R.id.bt_0).setOnClickListener(this);
        findViewById(R.id.bt_1).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    public DialogImgAndTextAndDouButton setMsg(String msg) {
        ((TextView) findViewById(R.id.tv_msg)).setText(msg);
        return this;
    }

    public DialogImgAndTextAndDouButton setBt0Msg(String msg) {
        ((TextView) findViewById(R.id.bt_0)).setText(msg);
        return this;
    }

    public DialogImgAndTextAndDouButton setBt1Msg(String msg) {
        ((TextView) findViewById(R.id.bt_1)).setText(msg);
        return this;
    }

    public DialogImgAndTextAndDouButton setListener(ClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes first in every case, also without a listener; the listener then runs
        // with the dialog already gone.
        dismiss();
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.bt_0:
                listener.bt0Click();
                break;
            case R.id.bt_1:
                listener.bt1Click();
                break;
            case R.id.iv_close:
                listener.closeBtClick();
                break;
        }
    }

    public interface ClickListener {
        void bt0Click();

        void bt1Click();

        void closeBtClick();
    }
}
