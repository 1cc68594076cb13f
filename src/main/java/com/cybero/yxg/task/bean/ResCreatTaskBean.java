/*
 * Holds the ID of a newly created task; it starts at 0 rather than null.
 */
package com.cybero.yxg.task.bean;

import java.io.Serializable;

// 调用创建任务接口，获取创建后的任务ID
public class ResCreatTaskBean implements Serializable {
    public Integer taskId = 0;
}
