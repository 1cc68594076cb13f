/*
 * Serializable holder for a pile's extra figures and its detailed gun list.
 */
package com.cybero.yxg.station.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ResStationPilesListBottomItemBean implements Serializable {
    /**
     * Defaults to -1 rather than 0, unlike most other ids in these holders.
     */
    public int pileId =-1;
    public String onlineRate  = "";
    public int lastOfflineCount  = 0;
    public int totalPower  = 0;
    /**
     * Left null until assigned, so readers must check it before iterating.
     */
    public ArrayList<ResStationPilesGunDetailItemBean> guns;
}
