/*
 * Shows a modal loading dialog with a looping frame animation while a request runs.
 */
package com.cybero.yxg.util.net;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.Window;
import android.widget.ImageView;

import com.cybero.yxg.R;
import com.cybero.yxg.util.tools.LogUtil;

public class DialogForHttpReqLoading extends Dialog {

    public DialogForHttpReqLoading(Context context) {
        super(context, R.style.Transparent_http_loading);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.http_loading_dialog);
        // Not cancelable, so the back key cannot close it and callers must dismiss it themselves.
        setCancelable(false);
    }

    public void showDialog(){

        ImageView iv_load = findViewById(R.id.iv_load);
        // The drawable is reassigned on each call. It must be an animation list, since it is cast
        // to AnimationDrawable and started before the window shows.
        iv_load.setImageResource(R.drawable.http_img_array_loading);
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_load.getDrawable();
        animationDrawable.start();

        try {
            show();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(getContext().toString());
        }

    }

}
