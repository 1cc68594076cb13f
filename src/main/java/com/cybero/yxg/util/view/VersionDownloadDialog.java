/*
 * Dialog with no title that shows download progress. It uses util_dialog_version_download as its
 * layout and shows the window without its default background.
 */
package com.cybero.yxg.util.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cybero.yxg.R;

/**
 * All three constructors run the same three steps. requestWindowFeature has to come before
 * setContentView, or the platform throws.
 */
public class VersionDownloadDialog extends Dialog {

    View mpb_download;
    View tv_jdts;
    public VersionDownloadDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A BitmapDrawable with no bitmap draws nothing, so this takes away the window's default
        // background.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.util_dialog_version_download);
    }

    public VersionDownloadDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.util_dialog_version_download);
    }

    protected VersionDownloadDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.util_dialog_version_download);
    }

    /**
     * Finds each view on the first call and caches it, so later progress updates skip the lookup.
     * Example: percent 45 moves the bar to 45 and makes the label text end in "45%". The view with
     * id mpb_download must be a MyProBarView, or the cast fails.
     */
    public void setProPoint(int percent){
        if(mpb_download == null ){
            mpb_download = findViewById(R.id.mpb_download);
        }
        ((MyProBarView) mpb_download).setProPoint(percent);

        if(tv_jdts == null ){
            tv_jdts = findViewById(R.id.tv_jdts);
        }
        ((TextView)tv_jdts).setText("升级中......"+percent+"%");
    }
}
