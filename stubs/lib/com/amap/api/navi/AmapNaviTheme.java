// Stand-in for AMap's navigation SDK: the look of the route page.
package com.amap.api.navi;

public enum AmapNaviTheme { BLUE, WHITE, BLACK }
