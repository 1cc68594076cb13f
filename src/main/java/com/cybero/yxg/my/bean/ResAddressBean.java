/*
 * Address lookup result holding text, longitude, latitude and an address code, defaulting to empty
 * and 0.0.
 */
package com.cybero.yxg.my.bean;

import java.io.Serializable;

/**
 * 通过地址获得的地址信息模型
 */
public class ResAddressBean implements Serializable {
    public String address = "";
    public Double lng = 0.00;
    public Double lat = 0.00;
    public String addressCode = "";
}
