// Stand-in for AMap's navigation SDK: the route page's callback (the app passes none).
package com.amap.api.navi;

public interface INaviInfoCallback {
}
