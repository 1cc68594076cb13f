/*
 * One device row in a list: id, name and serial number.
 */
package com.cybero.yxg.my.bean;

import java.io.Serializable;

/**
 * 设备列表信息
 */
public class ResDeviceBean implements Serializable {
    public Integer salePileId;
    public String pileName;
    public String serialNumber;
}
