// Stand-in for the bm PhotoView library: an ImageView that, after enable(), zooms with a pinch
// (1x to 4x of the fitted image) and pans the zoomed image with a drag.
package com.bm.library;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
  private static final float MAX_SCALE = 4;
  private final Matrix matrix = new Matrix();
  private boolean enabled;
  private float scale = 1;
  private ScaleGestureDetector scaler;
  private GestureDetector dragger;

  public PhotoView(Context context) {
    super(context);
  }

  public PhotoView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void enable() {
    enabled = true;
    scaler = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
      @Override
      public boolean onScale(ScaleGestureDetector d) {
        startMatrix();
        float f = Math.max(1 / scale, Math.min(MAX_SCALE / scale, d.getScaleFactor()));
        scale *= f;
        matrix.postScale(f, f, d.getFocusX(), d.getFocusY());
        setImageMatrix(matrix);
        return true;
      }
    });
    // Only pinch zoom and drag are handled in this stub, unlike the bm PhotoView, which also zooms
    // on a double tap.
    dragger = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
      @Override
      public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        if (scale <= 1) return false;
        startMatrix();
        matrix.postTranslate(-dx, -dy);
        setImageMatrix(matrix);
        return true;
      }
    });
  }

  /** the first gesture starts from the fitted image's matrix */
  private void startMatrix() {
    if (getScaleType() == ScaleType.MATRIX) return;
    matrix.set(getImageMatrix());
    scale = 1;
    setScaleType(ScaleType.MATRIX);
  }

  @Override
  public boolean onTouchEvent(MotionEvent e) {
    if (!enabled) return super.onTouchEvent(e);
    scaler.onTouchEvent(e);
    if (!scaler.isInProgress()) dragger.onTouchEvent(e);
    super.onTouchEvent(e);
    return true;
  }
}
