/*
 * Four flags relating the current user to one task, as its contact, creator, approver or former
 * contact; all start false.
 */
package com.cybero.yxg.task.bean;

import java.io.Serializable;

public class ResTaskListItemRoleBean implements Serializable {
    // 任务列表按钮判断
    public boolean isWqCons;               // 是否是当前任务的联络人
    public boolean isCreateBy;             // 是否是当前任务的创建人
    public boolean isApproval;             // 是否是当前任务的审批人
    public boolean isOldWqCons;            // 是否是原来的联络人
}
