/*
 * Serializable holder for one row's orgId, orgName, station and pile counts, plus a selectedStatus
 * flag that starts false.
 */
package com.cybero.yxg.station.bean;

import java.io.Serializable;

public class ResOperationListItemBean implements Serializable{

    public int orgId = 0;
    public String orgName = "";
    public int stationSum = 0;
    public int pileSum = 0;
    public boolean selectedStatus = false;
}
