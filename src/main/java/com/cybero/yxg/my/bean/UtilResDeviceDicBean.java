/*
 * Dictionary entry with a String id and text, used for the device detail fields of
 * ResDeviceDetailBean.
 */
package com.cybero.yxg.my.bean;

import java.io.Serializable;

public class UtilResDeviceDicBean implements Serializable {
    public String id;
    public String text;
}
