/*
 * One implementation-project entry from the dictionary data; every field is initialised, the id to
 * 0 and the strings to empty, so none reads as null.
 */
package com.cybero.yxg.task.bean;

import java.io.Serializable;

// 数据字典 实施项目 item
public class ResCreatTaskOperationItemBean implements Serializable {
    public Integer orgId = 0;              // 实施项目id
    public String orgName = "";            // 实施项目名称
    public String sortNo = "";             // "01010103"
    public String orgNo = "";              // "000001"
}
