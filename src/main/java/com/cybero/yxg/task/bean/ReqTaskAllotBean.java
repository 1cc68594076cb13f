/*
 * Request fields for allocating a task, with defaults of level "S", patternId and wqConsId -1,
 * taskFreq 0, and empty weeks and months strings.
 */
package com.cybero.yxg.task.bean;

public class ReqTaskAllotBean {
    public int taskId;  // 任务id
    public String taskName;   // 任务名称
    public String taskLevel = "S";
    public int patternId = -1;
    public int taskFreq = 0;
    public String taskDate;   // "2017-01-01"
    public String taskStartHour;
    public String taskEndHour;
    public int wqConsId = -1;
    public String weeks = "";
    public String months = "";
    public String taskDesc;
}
