/*
 * One earlier task in an equipment's history, with every field preset so that none is null: taskId
 * at -1, strings empty and each dictionary field a new bean.
 */
package com.cybero.yxg.task.bean;

import com.cybero.yxg.start.bean.ResUtilDictBean;

public class ResTaskEquipHistoryBean {
    public int taskId = -1;  // 任务id
    public String taskName = "";  // 任务名称
    public String taskLevel = "";    // 任务级别
    public Long createTime = new Long(0);  // 任务创建时间
    public ResUtilDictBean taskTypeDict = new ResUtilDictBean();    // 任务类型
    public ResUtilDictBean faultTypeDict = new ResUtilDictBean();   // 故障类型
    public ResUtilDictBean faultDetailDict = new ResUtilDictBean();   // 故障子类型
    public ResUtilDictBean taskStatusDict = new ResUtilDictBean();   // 任务状态

}
