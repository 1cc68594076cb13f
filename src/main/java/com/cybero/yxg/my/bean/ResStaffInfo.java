/*
 * Staff profile values: an after-sales group id, an approval flag kept as a String, a photo URL
 * and a customer name.
 */
package com.cybero.yxg.my.bean;

import java.io.Serializable;

public class ResStaffInfo implements Serializable{
    public int saleGroupId;// 售后组织id
    public String  isTaskApproval;// 是否账单待审核
    public String photoURL;// 头像URL
    public String wqConsName;// 客户名称
}
