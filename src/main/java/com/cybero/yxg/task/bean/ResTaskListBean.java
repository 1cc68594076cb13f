/*
 * A task list response holding the group and personal task counts, both starting at 0, and the
 * tasks as a non-null list.
 */
package com.cybero.yxg.task.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ResTaskListBean implements Serializable {
    public Integer countGroupTasks = 0;     // 团队任务数量
    public Integer countPersonalTasks = 0;  // 个人任务数量
    public ArrayList<ResTaskListItemBean> tasks = new ArrayList<>();
}
