/*
 * One row of the task list, with status, type and entry point held as dictionary beans and a role
 * bean whose flags drive the list's buttons.
 */
package com.cybero.yxg.task.bean;

import com.cybero.yxg.start.bean.ResUtilDictBean;

import java.io.Serializable;

public class ResTaskListItemBean implements Serializable {
    public Integer taskId = 0;                      // 任务id
    public String taskName = "";                      // 任务名称
    public ResUtilDictBean taskStatusDict = new ResUtilDictBean(); // 任务状态
    public Long taskDate = new Long(0);             // 任务日期
    /**
     * This is the only field here without an initialiser, so it can be null while every other
     * field starts with a value.
     */
    public String taskDateDesc;                     // 任务日期描述
    public String wqConsName = "";                     // 联络人
    public String createBy = "";
    public String taskLevel = "";                     // 任务级别
    public ResUtilDictBean taskTypeDict = new ResUtilDictBean();   // 任务类型
    public ResUtilDictBean alrNoDict = new ResUtilDictBean();      // 发生入口
    public String stationName = "";                   // 充电站名称
    public String pileNo = "";                        // 桩编号
    public ResTaskListItemRoleBean roleMap = new ResTaskListItemRoleBean();
    public Integer orgId = 0;                      //  项目id
}
