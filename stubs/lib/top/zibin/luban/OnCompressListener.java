// Stand-in for the Luban image compressor: its listener, called on the main looper.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
  void onStart();

  void onSuccess(File file);

  void onError(Throwable e);
}
