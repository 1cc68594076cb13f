/*
 * Hands each fling's vertical velocity to the wheel's scrollBy, ignores the horizontal velocity,
 * and returns true so the fling counts as handled.
 */
package com.cybero.yxg.util.view.kxtimepicker;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class KXLoopViewGestureListener extends GestureDetector.SimpleOnGestureListener {
  private final KXWheelView wheelView;

  public KXLoopViewGestureListener(KXWheelView wheelview) {
    this.wheelView = wheelview;
  }

  @Override
  public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    wheelView.scrollBy(velocityY);
    return true;
  }
}
