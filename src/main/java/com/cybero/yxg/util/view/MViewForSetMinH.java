/*
 * Plain View whose measured height comes from its own minimum height rather than the height the
 * parent offers; width is measured normally.
 */
package com.cybero.yxg.util.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class MViewForSetMinH extends View {

    public MViewForSetMinH(Context context) {
        super(context);
    }

    public MViewForSetMinH(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MViewForSetMinH(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeping the size but switching the mode to UNSPECIFIED makes View's default measuring
        // return the suggested minimum height, taken from minHeight or the background.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec((MeasureSpec.getSize(heightMeasureSpec) ), MeasureSpec.UNSPECIFIED);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
