/*
 * Serializable pair of gun name and gun status, both held as text.
 */
package com.cybero.yxg.station.bean;

import java.io.Serializable;

public class ResStationPilesGunItemBean implements Serializable {
    public String gunName = "";
    public String gunStatus = "";
}
