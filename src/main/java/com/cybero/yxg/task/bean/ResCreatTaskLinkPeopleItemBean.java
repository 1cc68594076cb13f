/*
 * One contact entry from the dictionary data; the id starts at 0 and the name starts empty, so
 * neither is null.
 */
package com.cybero.yxg.task.bean;

import java.io.Serializable;

// 数据字典 联络人 item
public class ResCreatTaskLinkPeopleItemBean implements Serializable {
    public Integer wqConsId = 0;                     // 联络人id
    public String wqConsName = "";                   // 联络人名称
}
