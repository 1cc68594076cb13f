/*
 * Serializable holder for one station row: pile and order counts, location, fee and contact text,
 * and two flags that start false.
 */
package com.cybero.yxg.station.bean;

import java.io.Serializable;

public class ResStationListItemBean implements Serializable {

    public int stationId = 0;
    public String stationName = "";

    public int freeNum = 0;
    public int takenNum = 0;
    public int faultNum = 0;

    public int offlineNum = 0;
    public int totalOrders = 0;
    public int currentOrders = 0;

    public int unfinishedOrders = 0;
    public int warnNum = 0;
    public int fixedNum = 0;
    /**
     * Held as text beside the int counts, so this class does not compute it from fixedNum or any
     * other field.
     */
    public String fixedRate = "";

    public int piles = 0;
    public int dcPiles = 0;
    public int acPiles = 0;

    /**
     * Longitude and latitude both default to 0.0, so a row whose coordinates were never set reads
     * as the point 0, 0 rather than as missing.
     */
    public double stationLng = 0.0;
    public double stationLat = 0.0;
    public String address = "";
    public String busineHours = "";
    public String stationTel = "";
    public String electricityFee = "";
    public String serviceFee = "";
    public String parkFee = "";


    /**
     * An int flag, not a boolean, that defaults to 0.
     */
    public int isAccess = 0;

    /**
     * Both flags start false and are plain fields that nothing in this class reads or changes.
     */
    public boolean openViewStatus = false;
    public boolean selectedStatus = false;
}
