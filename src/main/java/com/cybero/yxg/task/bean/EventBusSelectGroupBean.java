/*
 * Carries a task-group filter and a task-status filter together in one serializable message, both
 * set through the constructor.
 */
package com.cybero.yxg.task.bean;

import java.io.Serializable;

public class EventBusSelectGroupBean implements Serializable {
    public int taskGroupType;  // -1 个人任务 ; 0 全部 ; 其他类型
    public int taskStatus;     // -1 全部 ; 其他就按任务状态传

    public EventBusSelectGroupBean(int taskGroupType, int taskStatus) {
        this.taskGroupType = taskGroupType;
        this.taskStatus = taskStatus;
    }
}
