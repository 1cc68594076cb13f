/*
 * Response to a device access check: an isAccess result, a message, and pile rows that reuse
 * ReqAddDeviceItemBean.
 */
package com.cybero.yxg.my.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ResDeviceAccessBean implements Serializable {
    public Boolean isAccess;
    public String message;
    public ArrayList<ReqAddDeviceItemBean> piles;
}
