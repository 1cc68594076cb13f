/*
 * Serializable holder for one gun's detail, where every value, including voltage, current and soc,
 * is kept as a String that defaults to empty.
 */
package com.cybero.yxg.station.bean;

import java.io.Serializable;

public class ResStationPilesGunDetailItemBean implements Serializable {
    public String gunName  = "";
    public String gunStatus  = "";
    public String voltage  = "";
    public String current  = "";
    public String soc  = "";
    public String licensePlate  = "";
    public String manu  = "";
    public String consName  = "";
    public String phoneNo  = "";
}
