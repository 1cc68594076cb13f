/*
 * Stand-in for ultra-ptr's load-more variant (not served by any registry): a frame around one content
 * view. Pulling down at the top of the content starts onRefreshBegin, pulling up at its end starts
 * onLoadMoreBegin, each when the mode allows it; autoRefresh starts onRefreshBegin. Until
 * refreshComplete, no pull starts another one.
 */
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class PtrFrameLayout extends FrameLayout {

    public enum Mode {
        NONE, REFRESH, LOAD_MORE, BOTH
    }

    private Mode mode = Mode.BOTH;
    private PtrHandler handler;
    private final int slop;
    private float downY;
    private boolean pulling;
    private boolean refreshing;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPtrHandler(PtrHandler handler) {
        this.handler = handler;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    public void autoRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    refreshing = true;
                    handler.onRefreshBegin(PtrFrameLayout.this);
                }
            }
        });
    }

    public void refreshComplete() {
        refreshing = false;
        pulling = false;
        getContent().setTranslationY(0);
    }

    private View getContent() {
        return getChildAt(0);
    }

    private boolean canRefresh(float dy) {
        return !refreshing && dy > slop && (mode == Mode.REFRESH || mode == Mode.BOTH)
                && handler != null && handler.checkCanDoRefresh(this, getContent(), null);
    }

    private boolean canLoadMore(float dy) {
        return !refreshing && dy < -slop && (mode == Mode.LOAD_MORE || mode == Mode.BOTH) && handler instanceof PtrHandler2
                && ((PtrHandler2) handler).checkCanDoLoadMore(this, getContent(), null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && getContent() != null) {
            float dy = ev.getY() - downY;
            pulling = canRefresh(dy) || canLoadMore(dy);
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return true;
        }
        if (!pulling && getContent() != null) {
            pulling = canRefresh(dy) || canLoadMore(dy);
        }
        if (!pulling) {
            return super.onTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            getContent().setTranslationY(dy / 3);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            getContent().setTranslationY(0);
            pulling = false;
            if (canRefresh(dy)) {
                refreshing = true;
                handler.onRefreshBegin(this);
            } else if (canLoadMore(dy)) {
                refreshing = true;
                ((PtrHandler2) handler).onLoadMoreBegin(this);
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            refreshComplete();
        }
        return true;
    }
}
