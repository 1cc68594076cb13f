/*
 * One material from a material list, giving its id, name and unit price; the boxed id stays null
 * until set.
 */
package com.cybero.yxg.task.bean;

import java.io.Serializable;

public class ResMaterialListItemBean implements Serializable {
    public Integer matId;      // 物料id
    public String matName;     // 物料名称
    public double matPrice;    // 物料单价
}
