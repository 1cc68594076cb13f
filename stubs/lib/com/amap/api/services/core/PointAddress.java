// Part of the AMap stand-ins (no class of AMap's SDK): the address of a point for the search and
// location stand-ins, from the platform Geocoder when it answers, else the coordinates as text.
// Blocks: call it off the main thread.
package com.amap.api.services.core;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.util.List;
import java.util.Locale;

public final class PointAddress {
  public final String format, province, city, district, adCode;

  private PointAddress(String format, String province, String city, String district, String adCode) {
    this.format = format;
    this.province = province;
    this.city = city;
    this.district = district;
    this.adCode = adCode;
  }

  public static PointAddress of(Context context, double lat, double lng) {
    try {
      if (Geocoder.isPresent()) {
        List<Address> list = new Geocoder(context, Locale.CHINA).getFromLocation(lat, lng, 1);
        if (list != null && !list.isEmpty()) {
          Address a = list.get(0);
          String line = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
          if (line == null) line = join(a.getAdminArea(), a.getLocality(), a.getSubLocality(), a.getThoroughfare(), a.getFeatureName());
          return new PointAddress(line, a.getAdminArea(), a.getLocality(), a.getSubLocality(), a.getPostalCode());
        }
      }
    } catch (Exception ignored) {
      // no geocoder answer: fall back to the coordinates
    }
    return new PointAddress(String.format(Locale.US, "%.6f, %.6f", lat, lng), null, null, null, "");
  }

  private static String join(String... parts) {
    StringBuilder b = new StringBuilder();
    for (String p : parts) if (p != null) b.append(p);
    return b.toString();
  }
}
