/*
 * One charging-station entry from the dictionary data, carrying its project through orgId and
 * orgName along with its address and contact details.
 */
package com.cybero.yxg.task.bean;

import java.io.Serializable;

// 数据字典 充电站 item
public class ResCreatTaskStationItemBean implements Serializable {
    /**
     * It shares its name with the pile entry's saleStationId field, and all fields here start
     * non-null: the ids at 0 and the strings empty.
     */
    public Integer saleStationId = 0;                  // id
    public String stationNo = "";                      // 充电站编号
    public String stationName = "";                    // 充电站名称
    public Integer orgId = 0;                          // 实施项目编号
    public String orgName = "";                        // 实施项目名称
    public String address = "";                        // 充电站地址
    public String contact = "";                        // 充电站联系人
    public String contactPhone = "";                   // 充电站联系电话
}
