// Stand-in for the Luban image compressor: on a worker thread, decodes the image scaled down by a
// power of two until its longer side is at most 1280 px and writes it as a JPEG (quality 60) into the
// target directory; onStart, then onSuccess(new file) or onError, come on the main looper.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Luban {
  private static final int MAX_SIDE = 1280, QUALITY = 60;

  public static Builder with(Context context) {
    return new Builder(context);
  }

  public static class Builder {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private File file;
    private String targetDir;
    private OnCompressListener listener;

    Builder(Context context) {
      this.context = context;
    }

    public Builder load(File file) {
      this.file = file;
      return this;
    }

    public Builder setTargetDir(String targetDir) {
      this.targetDir = targetDir;
      return this;
    }

    public Builder setCompressListener(OnCompressListener listener) {
      this.listener = listener;
      return this;
    }

    public void launch() {
      // With no target directory, this stub writes to a "luban" folder in the app's cache, which
      // may not be the folder the library itself uses.
      final File dir = targetDir != null ? new File(targetDir) : new File(context.getCacheDir(), "luban");
      main.post(() -> { if (listener != null) listener.onStart(); });
      new Thread(() -> {
        try {
          final File out = compress(file, dir);
          main.post(() -> { if (listener != null) listener.onSuccess(out); });
        } catch (final Exception e) {
          main.post(() -> { if (listener != null) listener.onError(e); });
        }
      }).start();
    }
  }

  static File compress(File in, File dir) throws IOException {
    if (in == null || !in.isFile()) throw new IOException("no image file: " + in);
    BitmapFactory.Options o = new BitmapFactory.Options();
    o.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(in.getPath(), o);
    o.inSampleSize = 1;
    while (Math.max(o.outWidth, o.outHeight) / o.inSampleSize > MAX_SIDE) o.inSampleSize *= 2;
    o.inJustDecodeBounds = false;
    Bitmap b = BitmapFactory.decodeFile(in.getPath(), o);
    if (b == null) throw new IOException("not an image: " + in);
    if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot make " + dir);
    File out = new File(dir, System.currentTimeMillis() + "" + (int) (Math.random() * 1000) + ".jpg");
    try (OutputStream s = new FileOutputStream(out)) {
      if (!b.compress(Bitmap.CompressFormat.JPEG, QUALITY, s)) throw new IOException("cannot write " + out);
    } finally {
      b.recycle();
    }
    return out;
  }
}
