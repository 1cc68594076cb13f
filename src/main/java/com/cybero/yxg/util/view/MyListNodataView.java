/*
 * Empty-state background for lists: each constructor chains down to the three-argument one, which
 * inflates the no-data layout into this view.
 */
package com.cybero.yxg.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.cybero.yxg.R;

public class MyListNodataView extends RelativeLayout {
    public MyListNodataView(Context context, int textMarginTop) {
        this(context);
    }

    public MyListNodataView(Context context) {
        this(context, null);
    }

    public MyListNodataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyListNodataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Attaching to this makes the inflated layout this view's child, so no further setup is
        // needed.
        LayoutInflater.from(getContext()).inflate(R.layout.view_no_data_background, this, true);
    }
}
