// Stand-in for Matisse: told of the selection (by the stand-in when the result is read).
package com.zhihu.matisse.listener;

import android.net.Uri;

import java.util.List;

public interface OnSelectedListener {
  void onSelected(List<Uri> uriList, List<String> pathList);
}
