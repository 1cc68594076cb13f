/*
 * Horizontal progress bar built from a background image and a foreground image. setProPoint sizes
 * the foreground to a percentage of the background's width.
 */
package com.cybero.yxg.util.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cybero.yxg.R;

public class MyProBarView extends RelativeLayout {
    private ImageView iv_download_pro;

    public MyProBarView(Context context) {
        super(context);
        initView(context);
    }

    public MyProBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyProBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_my_pro_bar, this);
        iv_download_pro = findViewById(R.id.iv_download_pro);
    }

    /**
     * Cached background width in pixels. It stays 0 until the bar has been laid out, so each call
     * retries the lookup until a width is known.
     */
    int bgWidth = 0;

    ViewGroup.LayoutParams param;

    public void setProPoint(int point) {
        if (bgWidth == 0) {
            bgWidth = findViewById(R.id.iv_download_pro_bg).getWidth();
        }
        // Converts percent to pixels: for example, a 300 px background and point 40 give 3 × 40 =
        // 120 px. Values above 100 are capped at the full width.
        float proWidth = ((float)bgWidth / 100) * (float) point;
        if (proWidth > bgWidth) {
            proWidth = bgWidth;
        }
        if (param == null) {
            param = iv_download_pro.getLayoutParams();
        }
        param.width =  (int) proWidth;
        iv_download_pro.setLayoutParams(param);
    }
}
