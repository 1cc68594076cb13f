/*
 * One charging-pile entry from the dictionary data; the pile id is a String while the station id
 * is an Integer.
 */
package com.cybero.yxg.task.bean;

import java.io.Serializable;

// 数据字典 充电桩 item
public class ResCreatTaskPileItemBean implements Serializable {
    public Integer saleStationId = 0;                  // 站点id
    public String salePileId = "";                     // 充电桩id
    public String pileNo = "";                         // 充电桩编号
    public String pileName = "";                       // 充电桩名称
    public String serialNumber = "";                   // 充电桩设备号
    /**
     * This boxed timestamp starts at 0, so an unset warranty date reads as 0 and not null.
     */
    public Long warrantyDate = new Long(0);              // 充电桩维保日期
}
