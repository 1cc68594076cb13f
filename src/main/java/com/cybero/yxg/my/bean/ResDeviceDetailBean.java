package com.cybero.yxg.my.bean;

import java.io.Serializable;

/**
 * 通过商品售后服务编号直接查询到的商品信息
 */
public class ResDeviceDetailBean implements Serializable {
    public Integer salePileId;//设备ID

    public String pileName;//设备名称
    public String serialNumber;//出厂编号
    public String orgName;//所属销售组织

    public String stationName;//服务场站
    public Integer saleStationId;//服务场站id
    /**
     * These dictionary items have String ids, unlike Dict's int id.
     */
    public UtilResDeviceDicBean pileModelDict;//设备型号
    public UtilResDeviceDicBean numberGunDict;//枪口数
    public UtilResDeviceDicBean pileGbProtocolDict;//国标协议
    /**
     * Dates come back as Long values here, while the request beans send them as Strings.
     */
    public Long installDate;//设备安装日期
    public Long warrantyDate;//设备保修日期
    public UtilResDeviceDicBean ortModeDict;//工作方式
    public UtilResDeviceDicBean powerModeDict;//电源方式
    public Double ratePower;//额定功率

}
