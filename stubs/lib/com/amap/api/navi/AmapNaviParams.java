// Stand-in for AMap's navigation SDK: a route request.
package com.amap.api.navi;

import com.amap.api.maps.model.Poi;

import java.util.List;

public class AmapNaviParams {
  private final Poi start, end;
  private final List<Poi> ways;
  private final AmapNaviType type;
  private boolean useInnerVoice;
  private AmapNaviTheme theme = AmapNaviTheme.BLUE;

  /** start null: from the device's position */
  public AmapNaviParams(Poi start, List<Poi> ways, Poi end, AmapNaviType type) {
    this.start = start;
    this.ways = ways;
    this.end = end;
    this.type = type;
  }

  public AmapNaviParams setUseInnerVoice(boolean use) {
    useInnerVoice = use;
    return this;
  }

  public AmapNaviParams setTheme(AmapNaviTheme theme) {
    this.theme = theme;
    return this;
  }

  public Poi getStart() { return start; }
  public List<Poi> getWays() { return ways; }
  public Poi getEnd() { return end; }
  public AmapNaviType getNaviType() { return type; }
  public boolean isUseInnerVoice() { return useInnerVoice; }
  public AmapNaviTheme getTheme() { return theme; }
}
