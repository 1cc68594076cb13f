// Stand-in for AMap's map SDK: a named place, the ends of a route.
package com.amap.api.maps.model;

public class Poi {
  private final String name, poiId;
  private final LatLng coordinate;

  public Poi(String name, LatLng coordinate, String poiId) {
    this.name = name;
    this.coordinate = coordinate;
    this.poiId = poiId;
  }

  public String getName() { return name; }
  public LatLng getCoordinate() { return coordinate; }
  public String getPoiId() { return poiId; }
}
