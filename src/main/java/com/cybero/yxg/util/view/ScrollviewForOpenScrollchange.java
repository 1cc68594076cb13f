/*
 * ScrollView that forwards every scroll position change to one registered listener, passing itself
 * along with the new and old offsets.
 */
package com.cybero.yxg.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollviewForOpenScrollchange extends ScrollView {

    /**
     * Callback receiving the new x and y scroll offsets, followed by the previous ones.
     */
    public interface ScrollViewListener {
        void onScrollChanged(ScrollviewForOpenScrollchange scrollView,
                             int x, int y, int oldx, int oldy);
    }

    /**
     * Holds at most one listener; setting another replaces it, and null stops the callbacks.
     */
    private ScrollViewListener scrollViewListener = null;

    public ScrollviewForOpenScrollchange(Context context) {
        super(context);
    }

    public ScrollviewForOpenScrollchange(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollviewForOpenScrollchange(Context context, AttributeSet attrs,
                                         int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base handling runs before the listener is told.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

}
