/*
 * Service station record whose fields after orgId carry the extra detail values. Fields start
 * non-null (empty strings, 0.0 and fresh Dict objects), so a detail form can read a dictionary's
 * text or the coordinates before data arrives. Only orgId starts null, and pileCount holds the
 * station's device count.
 */
package com.cybero.yxg.my.bean;

import java.io.Serializable;

/**
 * 我的>>服务场站>>列表的单个服务场站信息
 */
public class ResServiceStationDetail implements Serializable{
    public int saleStationId = 0;//场站id
    public String orgName = "";
    public String stationName = "";
    public Integer orgId;
    //------------- 场站详情所需额外信息 ---------------
    public Dict constructionDict = new Dict();//建设场所字典项
    public Dict stationTypeDict = new Dict();//场站类型字典项
    public Dict serviceTypeDict = new Dict();//场站维护方式字典项
    public String stationContact = "";//维护人
    public String stationTel = "";
    public String address = "";
    public Double stationLng = 0.00;//经度
    public Double stationLat = 0.00;//纬度
    public String provCode = "";//省份
    public String cityCode = "";//城市
    public String distCode = "";//区域

    public int pileCount = 0;//电桩数量
}
