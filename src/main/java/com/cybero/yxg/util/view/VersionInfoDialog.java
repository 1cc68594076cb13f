/*
 * Shows a titleless version-update dialog from the util_dialog_version_info layout, with a message
 * text, an update button and a close icon. All three constructors run the same setup, and initView
 * then caches the three views. Callers then supply the message, the two click handlers and whether
 * the close icon is shown.
 */
package com.cybero.yxg.util.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cybero.yxg.R;

public class VersionInfoDialog extends Dialog {

    /**
     * Held as a plain View, but setUpdateMsg casts it to TextView, so this layout element must be
     * a TextView.
     */
    private View tv_update_msg;
    private View bt_msgx;
    private View iv_close;

    public VersionInfoDialog(@NonNull Context context) {
        super(context);
        // Window features must be requested before setContentView or Android throws, so every
        // constructor keeps this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A BitmapDrawable with no bitmap draws nothing, so the window's default dialog background
        // is replaced by an empty one.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.util_dialog_version_info);
        initView();
    }

    public VersionInfoDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.util_dialog_version_info);
        initView();
    }

    protected VersionInfoDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.util_dialog_version_info);
        initView();
    }

    /**
     * Must run after setContentView, because before that findViewById returns null and every
     * setter below would throw.
     */
    private void initView() {
        tv_update_msg = findViewById(R.id.tv_update_msg);
        bt_msgx = findViewById(R.id.bt_msgx);
        iv_close = findViewById(R.id.iv_close);
    }

    /**
     * true hides the close icon with GONE so it also takes no layout space, and false shows it
     * again.
     */
    public void setIsMust(boolean ismust) {
        if (ismust) {
            iv_close.setVisibility(View.GONE);
        } else {
            iv_close.setVisibility(View.VISIBLE);
        }
    }

    public void setUpdateOnclick(View.OnClickListener click) {
        bt_msgx.setOnClickListener(click);
    }

    public void setDismissOnclick(View.OnClickListener click) {
        iv_close.setOnClickListener(click);
    }

    public void setUpdateMsg(String msg) {
        ((TextView) tv_update_msg).setText(msg);
    }
}
