/*
 * Footer view for lists that inflates a bottom-text layout into itself, with an optional top
 * margin for its text view. All constructors end in the three-argument one, which calls init.
 */
package com.cybero.yxg.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybero.yxg.R;

public class MyListBottomView extends RelativeLayout {
    public MyListBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * -1 means keep the layout's own margin; any other value becomes the text's top margin in
     * pixels.
     */
    private int textMarginTop = -1;

    public MyListBottomView(Context context, int textMarginTop) {
        this(context);
        this.textMarginTop = textMarginTop;
        // init() has already run, so the margin is applied here
        if (textMarginTop != -1) {
            ((RelativeLayout.LayoutParams) findViewById(R.id.tv_bctext).getLayoutParams()).setMargins(0, textMarginTop, 0, 0);
        }
    }

    public MyListBottomView(Context context) {
        this(context, null);
    }

    public MyListBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_no_data_bottomview, this, true);
        TextView tv_bctext = view.findViewById(R.id.tv_bctext);
        // The cast requires the text view's parent in the inflated layout to be a RelativeLayout;
        // otherwise it throws ClassCastException.
        LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_bctext.getLayoutParams();
        if (textMarginTop != -1) {
            layoutParams.setMargins(0, textMarginTop, 0, 0);
        }
    }
}
