/*
 * Serializable pair of pileNo and pileName with a selectedStatus flag that starts false.
 */
package com.cybero.yxg.station.bean;

import java.io.Serializable;

public class ResStationAlarmSearchItemBean implements Serializable {
    public String pileNo = "";
    public String pileName = "";
    public boolean selectedStatus = false;
}
