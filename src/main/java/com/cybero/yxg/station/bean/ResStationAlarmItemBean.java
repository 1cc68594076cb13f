/*
 * Serializable holder for one alarm row, all text except handleFlag, plus an openViewStatus flag
 * that starts false.
 */
package com.cybero.yxg.station.bean;

import java.io.Serializable;

public class ResStationAlarmItemBean implements Serializable {

    public String alrNo = "";//CODE
    public String recId = "";

    public String pileNo = "";
    public String objType = "";
    public String dataTime = "";
    public String pileName = "";
    /**
     * Starts at -1, so a flag that was never set stays distinct from 0 or any other non-negative
     * value.
     */
    public int handleFlag = -1;
    public String alrDesc = "";
    public String alrLevel = "";
    public String userName = "";
    public String handleTime = "";

    public boolean openViewStatus = false;
}
