// Stand-in for Matisse: where in-picker photos would go (the stand-in's system picker takes none).
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
  public final boolean isPublic;
  public final String authority;

  public CaptureStrategy(boolean isPublic, String authority) {
    this.isPublic = isPublic;
    this.authority = authority;
  }
}
