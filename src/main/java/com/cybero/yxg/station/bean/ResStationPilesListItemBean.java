/*
 * Serializable holder for one pile row; it nests a ResUtilDictBean, an optional
 * ResStationPilesListBottomItemBean and a list of summary guns.
 */
package com.cybero.yxg.station.bean;

import com.cybero.yxg.start.bean.ResUtilDictBean;

import java.io.Serializable;
import java.util.ArrayList;

public class ResStationPilesListItemBean implements Serializable {
    public int pileId = 0;
    public String pileAddr = "";
    public String pileNo = "";
    public String pileName = "";
    public String pileStatus = "";
    /**
     * Created with the row, so alrNoDict is non-null unless it is reassigned.
     */
    public ResUtilDictBean alrNoDict = new ResUtilDictBean();

    /**
     * Stays null until the bottom details are attached.
     */
    public ResStationPilesListBottomItemBean resStationPilesListBottomItemBean = null;

    public boolean openViewStatus = false;
    /**
     * A boxed Integer, so it can be null where the int ids default to 0.
     */
    public Integer salePileId;
    /**
     * Not initialised, so it is null until a list is assigned.
     */
    public ArrayList<ResStationPilesGunItemBean> guns ;
}
