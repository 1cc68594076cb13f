/*
 * Request fields for allocating an existing task again; taskLevel defaults to "S", and patternId
 * and wqConsId default to -1 until set.
 */
package com.cybero.yxg.task.bean;

public class ReqTaskAllotAgainBean {
    public int taskId;  // 任务id
    public String taskLevel = "S";
    public int patternId = -1;
    public String taskDate;   // "2017-01-01"
    public String taskStartHour;
    public String taskEndHour;
    public int wqConsId = -1;
    public String taskDesc;
}
