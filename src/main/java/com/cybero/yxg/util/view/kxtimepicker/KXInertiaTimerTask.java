/*
 * Continues a fling after the finger lifts: each timer tick moves the wheel's total scroll by
 * velocity/100, then cuts the velocity's size by 20. The first run caps the velocity at ±2000, so
 * 2000 moves 20 and then 1980 moves 19. Once the size is 20 or less, the task cancels the timer
 * and asks the wheel to align. A positive velocity lowers totalScrollY.
 */
package com.cybero.yxg.util.view.kxtimepicker;

import java.util.TimerTask;

public final class KXInertiaTimerTask extends TimerTask {
  private final KXWheelView mWheelView;
  private float mCurrentVelocityY;
  private final float mFirstVelocityY;

  public KXInertiaTimerTask(KXWheelView mWheelView, float velocityY) {
    this.mWheelView = mWheelView;
    mFirstVelocityY = velocityY;
    // Integer.MAX_VALUE marks that the first run has not yet set the working velocity.
    mCurrentVelocityY = Integer.MAX_VALUE;
  }

  @Override
  public final void run() {
    if (mCurrentVelocityY == Integer.MAX_VALUE) {
      if (Math.abs(mFirstVelocityY) > 2000F) {
        if (mFirstVelocityY > 0.0F) {
          mCurrentVelocityY = 2000F;
        } else {
          mCurrentVelocityY = -2000F;
        }
      } else {
        mCurrentVelocityY = mFirstVelocityY;
      }
    }
    if (Math.abs(mCurrentVelocityY) >= 0.0F && Math.abs(mCurrentVelocityY) <= 20F) {
      mWheelView.cancelFuture();
      // 2000：惯性滚动结束，平滑对齐
      mWheelView.getHandler().sendEmptyMessage(2000);
      return;
    }
    int step = (int) (mCurrentVelocityY / 100F);
    mWheelView.setTotalScrollY(mWheelView.getTotalScrollY() - step);
    if (!mWheelView.isLoop()) {
      float itemHeight = mWheelView.getItemHeight();
      float top = (-mWheelView.getInitPosition()) * itemHeight;
      float end = ((float) mWheelView.getItemsCount() - 1 - mWheelView.getInitPosition()) * itemHeight;
      // Without looping, a move to within a quarter item of either end resets that end to the
      // position before this tick. The scroll is then pinned there and the velocity set to ±40,
      // which decays to 20 so the next tick ends the fling.
      if ((double) mWheelView.getTotalScrollY() - (double) itemHeight * 0.25D < (double) top) {
        top = mWheelView.getTotalScrollY() + step;
      } else if ((double) mWheelView.getTotalScrollY() + (double) itemHeight * 0.25D > (double) end) {
        end = mWheelView.getTotalScrollY() + step;
      }
      if (mWheelView.getTotalScrollY() <= top) {
        mCurrentVelocityY = 40F;
        mWheelView.setTotalScrollY((int) top);
      } else if (mWheelView.getTotalScrollY() >= end) {
        mWheelView.setTotalScrollY((int) end);
        mCurrentVelocityY = -40F;
      }
    }
    if (mCurrentVelocityY < 0.0F) {
      mCurrentVelocityY = mCurrentVelocityY + 20F;
    } else {
      mCurrentVelocityY = mCurrentVelocityY - 20F;
    }
    // 1000：刷新滚轮
    mWheelView.getHandler().sendEmptyMessage(1000);
  }
}
