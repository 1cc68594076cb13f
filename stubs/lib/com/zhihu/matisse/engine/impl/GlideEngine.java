// Stand-in for Matisse: its Glide thumbnail loader (the stand-in's system picker draws its own).
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
