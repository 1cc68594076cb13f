/*
 * Minimal station list row with id, organization name and station name, defaulting to 0 and empty.
 */
package com.cybero.yxg.my.bean;

import java.io.Serializable;

/**
 * 我的>>服务场站>>列表的单个服务场站信息
 */
public class ResServiceStationItem implements Serializable{
    public int saleStationId = 0;//场站id
    public String orgName = "";
    public String stationName = "";

}
