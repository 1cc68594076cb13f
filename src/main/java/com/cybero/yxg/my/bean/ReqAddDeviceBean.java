/*
 * Request body for adding devices: one set of shared model, gun, protocol, date, mode and power
 * values, plus a piles list that gives each device's name and serial number.
 */
package com.cybero.yxg.my.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ReqAddDeviceBean implements Serializable {
    public Integer orgId;
    public Integer saleStationId;
    public String pileModelId;

    public String numberGun;
    public String pileGbProtocol;
    public String installDate;
    public String ortMode;
    public String ratePower;
    public String warrantyDate;
    public String powerMode;

    public ArrayList<ReqAddDeviceItemBean> piles;
}
