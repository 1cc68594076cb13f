// Stand-in for Matisse: from(activity).choose(types)... starts the system's image picker (see
// SelectionCreator); obtainPathResult turns what it sent back (one uri or a ClipData of several)
// into at most maxSelectable file paths: file uris by their path, content uris copied to files in
// the app's cache dir ("matisse").
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zhihu.matisse.listener.OnSelectedListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
  private static Context context;
  private static int maxSelectable = 1;
  private static OnSelectedListener selectedListener;
  private final Activity activity;

  private Matisse(Activity activity) {
    this.activity = activity;
  }

  public static Matisse from(Activity activity) {
    return new Matisse(activity);
  }

  public SelectionCreator choose(Set<MimeType> types) {
    return new SelectionCreator(activity, types);
  }

  static void selection(Activity activity, int max, OnSelectedListener listener) {
    context = activity.getApplicationContext();
    maxSelectable = max;
    selectedListener = listener;
  }

  /**
   * Matisse reads these paths from an extra that its own picker screen puts into the result
   * intent. This stub instead works them out from the uris the system picker returns, and caps
   * them at the maxSelectable last passed to forResult.
   */
  public static List<String> obtainPathResult(Intent data) {
    List<Uri> uris = new ArrayList<>();
    ClipData clip = data.getClipData();
    if (clip != null) {
      for (int i = 0; i < clip.getItemCount() && uris.size() < maxSelectable; i++) uris.add(clip.getItemAt(i).getUri());
    } else if (data.getData() != null) {
      uris.add(data.getData());
    }
    List<String> paths = new ArrayList<>();
    for (Uri u : uris) {
      String p = path(u);
      if (p != null) paths.add(p);
    }
    if (selectedListener != null) selectedListener.onSelected(uris, paths);
    return paths;
  }

  private static String path(Uri uri) {
    if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
    if (context == null) return null;
    ContentResolver r = context.getContentResolver();
    File dir = new File(context.getCacheDir(), "matisse"), out = null;
    try (InputStream in = r.openInputStream(uri)) {
      if (in == null || !dir.isDirectory() && !dir.mkdirs()) return null;
      out = new File(dir, System.nanoTime() + (isPng(r, uri) ? ".png" : ".jpg"));
      try (OutputStream o = new FileOutputStream(out)) {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
      }
      return out.getPath();
    } catch (Exception e) {
      if (out != null) out.delete();
      return null;
    }
  }

  private static boolean isPng(ContentResolver r, Uri uri) {
    try {
      return "image/png".equals(r.getType(uri));
    } catch (RuntimeException e) { // a provider that does not tell
      return false;
    }
  }
}
