/*
 * Draws a vertical wheel of texts from android:entries that the user drags or flings, painting
 * blue the item within half a row of the centre. totalScrollY is the one offset everything reads:
 * touch moves change it directly, the handler on the main looper snaps it to a whole row on
 * message 2000, and onDraw places each item from it, initPosition and itemHeight. A fling is found
 * by KXLoopViewGestureListener and run on by KXInertiaTimerTask on a Timer; both receive this
 * view, and the public getters, setTotalScrollY and getHandler expose its state.
 */
package com.cybero.yxg.util.view.kxtimepicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;

/**
 * A wheel of the texts of android:entries: the item on the centre line is the chosen one. A fling
 * (KXLoopViewGestureListener) lets it run on and slow down (KXInertiaTimerTask); the handler's
 * message 1000 redraws it, 2000 aligns the nearest item to the centre line.
 */
public class KXWheelView extends View {

    private CharSequence[] items;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private Timer timer;
    private KXInertiaTimerTask task;
    private float totalScrollY;
    private final float itemHeight;
    private int initPosition;
    private float lastY;

    /**
     * Bound to the main looper, so a message sent from another thread, such as the Timer's, is
     * handled on the UI thread; any message other than 2000 only redraws.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2000 && getItemsCount() > 0) {
                // With itemHeight 40 and totalScrollY 55, round(1.375) = 1 picks the item one
                // below initPosition and totalScrollY becomes 40; the clamp keeps the wheel from
                // resting past its first or last item.
                int index = Math.round(totalScrollY / itemHeight) + initPosition;
                index = Math.max(0, Math.min(getItemsCount() - 1, index));
                totalScrollY = (index - initPosition) * itemHeight;
            }
            invalidate();
        }
    };

    public KXWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        items = a.getTextArray(0);
        a.recycle();
        paint.setTextSize(16 * getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
        // A row is 2.5 text heights, so at density 2 the text is 32px and a row 80px; itemHeight
        // is fixed once built.
        itemHeight = paint.getTextSize() * 2.5f;
        gestureDetector = new GestureDetector(context, new KXLoopViewGestureListener(this));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centre = getHeight() / 2f;
        for (int i = 0; i < getItemsCount(); i++) {
            // Item i sits (i - initPosition) rows below the centre, shifted up by the scroll; rows
            // more than one itemHeight outside the view are not drawn.
            float y = centre + (i - initPosition) * itemHeight - totalScrollY;
            if (y > -itemHeight && y < getHeight() + itemHeight) {
                paint.setColor(Math.abs(y - centre) < itemHeight / 2 ? Color.parseColor("#00a0ff") : Color.parseColor("#999999"));
                // y is the row's centre; adding a third of the text size lowers the baseline so
                // the glyphs look centred on it.
                canvas.drawText(items[i].toString(), getWidth() / 2f, y + paint.getTextSize() / 3, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first; on ACTION_UP its result is true when the listener
        // handled the gesture, such as a fling, and then no snap is sent here.
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running fling so the finger takes over the offset.
                cancelFuture();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates: moving the finger up lowers Y, raises totalScrollY and
                // moves the items up.
                totalScrollY += lastY - event.getRawY();
                lastY = event.getRawY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (!flung) {
                    handler.sendEmptyMessage(2000);
                }
                break;
        }
        // Consuming every event keeps the MOVE and UP events of the gesture coming to this view.
        return true;
    }

    /** Runs on after a fling at velocityY (pixels per second). */
    public void scrollBy(float velocityY) {
        cancelFuture();
        if (timer == null) {
            // One daemon Timer is made and reused; each fling cancels the old task first and
            // schedules a new one every 5 ms.
            timer = new Timer(true);
        }
        task = new KXInertiaTimerTask(this, velocityY);
        timer.schedule(task, 0, 5);
    }

    public void cancelFuture() {
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /**
     * Callers get this main-looper handler with its snap logic instead of the handler View would
     * otherwise give.
     */
    @Override
    public Handler getHandler() {
        return handler;
    }

    public float getTotalScrollY() {
        return totalScrollY;
    }

    public void setTotalScrollY(float totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    /**
     * The wheel has ends, matching the clamp in the handler.
     */
    public boolean isLoop() {
        return false;
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public int getInitPosition() {
        return initPosition;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }
}
