/*
 * One device row for add requests: a name, a serial number, and a flag that
 * ServiceStationDeviceAddSameViewGroup checks before it shows an error.
 */
package com.cybero.yxg.my.bean;

import java.io.Serializable;

public class ReqAddDeviceItemBean implements Serializable{
    public String pileName = "";
    public String serialNumber = "";
    public Boolean flag = false;
}
