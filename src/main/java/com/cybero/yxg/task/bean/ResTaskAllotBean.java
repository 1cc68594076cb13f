/*
 * Holds the values of a task allocation, with the date and the start and end hours as Long
 * timestamps that start at 0 rather than null.
 */
package com.cybero.yxg.task.bean;

import java.io.Serializable;

public class ResTaskAllotBean implements Serializable {
    public String taskName;                                                 // 任务名称
    public String taskLevel = "";                                           // 任务级别（传数据字典文本值）
    public ResCreatTaskTemplateltemBean template = new ResCreatTaskTemplateltemBean();  // 模板
    public Long taskDate = new Long(0);                                       // 任务时间
    public Long taskStartHour = new Long(0);                                  // 任务执行开始时间
    public Long taskEndHour = new Long(0);                                    // 任务执行结束时间
    /**
     * The contact appears both as the nested wqInfo object and as the flat wqConsId and wqConsName
     * fields; the flat ones start at -1 and empty.
     */
    public ResCreatTaskLinkPeopleItemBean wqInfo = new ResCreatTaskLinkPeopleItemBean();  // 联络人信息
    public Integer wqConsId = -1;
    public String wqConsName = "";
    public String taskDesc = "";                                            // 任务描述
    /**
     * orgId starts at -1 here, while the list and detail beans start it at 0.
     */
    public Integer orgId = -1;
}
