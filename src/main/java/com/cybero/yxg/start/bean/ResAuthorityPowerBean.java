/*
 * Response body of the approval-permission request. StartAc reads only isTaskApproval from it.
 */
package com.cybero.yxg.start.bean;

import java.io.Serializable;

public class ResAuthorityPowerBean implements Serializable{

    public String isTaskApproval;//是否有审批相关权限”：（01为有，02为无）
    public Integer saleGroupId;//营销组id(无营销组则为null)
    public String wqConsName;//营销组名称
}
