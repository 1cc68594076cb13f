// Stand-in for AMap's search SDK: the answer type of forward geocoding, which the stand-in never makes.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
