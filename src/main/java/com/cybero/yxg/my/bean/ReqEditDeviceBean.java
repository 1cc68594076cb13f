/*
 * Request body for editing one existing device, identified by salePileId, with its station, name
 * and serial number. The dictionary-backed fields travel as string ids, and rated power is a
 * Double, unlike the String used in ReqAddDeviceBean.
 */
package com.cybero.yxg.my.bean;

import java.io.Serializable;

public class ReqEditDeviceBean implements Serializable {
    //--------------------  设备详情信息  -------------------//
    public Integer salePileId;
    public Integer saleStationId;
    public String pileName;
    public String serialNumber;

    //--------------------  设备型号字典项 -------------------//
    public String pileModelId;

    //--------------------  枪口数字典项 -------------------//
    public String numberGun;

    //--------------------  国标协议字典项 -------------------//
    public String pileGbProtocol;

    //--------------------  设备安装日期 -------------------//
    public String installDate;

    //--------------------  工作方式字典项 -------------------//
    public String ortMode;

    //--------------------  额定功率 -------------------//
    public Double ratePower;

    //--------------------  设备质保日期 -------------------//
    public String warrantyDate;

    //--------------------  电源方式字典项 -------------------//
    public String powerMode;
}
