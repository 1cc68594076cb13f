// Stand-in for Matisse: the options of a selection; forResult starts the system's image picker
// (ACTION_GET_CONTENT for the chosen types, several at once when maxSelectable > 1). The grid,
// orientation, counting and capture options belong to Matisse's own screen and change nothing here.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnSelectedListener;

import java.util.Set;

/**
 * Matisse's own screen stops the user at maxSelectable images, but the Intent built here carries
 * no count: a cap above one only sets EXTRA_ALLOW_MULTIPLE.
 */
public final class SelectionCreator {
  private final Activity activity;
  private final Set<MimeType> types;
  private int maxSelectable = 1;
  private OnSelectedListener listener;

  SelectionCreator(Activity activity, Set<MimeType> types) {
    this.activity = activity;
    this.types = types;
  }

  public SelectionCreator countable(boolean countable) { return this; }
  public SelectionCreator capture(boolean enable) { return this; }
  public SelectionCreator captureStrategy(CaptureStrategy strategy) { return this; }
  public SelectionCreator gridExpectedSize(int size) { return this; }
  public SelectionCreator restrictOrientation(int orientation) { return this; }
  public SelectionCreator thumbnailScale(float scale) { return this; }
  public SelectionCreator imageEngine(GlideEngine engine) { return this; }

  public SelectionCreator maxSelectable(int max) {
    if (max < 1) throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
    maxSelectable = max;
    return this;
  }

  public SelectionCreator setOnSelectedListener(OnSelectedListener listener) {
    this.listener = listener;
    return this;
  }

  public void forResult(int requestCode) {
    String[] mimes = new String[types.size()];
    int i = 0;
    for (MimeType t : types) mimes[i++] = t.mimeTypeName;
    Matisse.selection(activity, maxSelectable, listener);
    activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT)
        .setType("image/*")
        .addCategory(Intent.CATEGORY_OPENABLE)
        .putExtra(Intent.EXTRA_MIME_TYPES, mimes)
        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1), requestCode);
  }
}
