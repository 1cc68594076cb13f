/*
 * One material used in a task, with its id, name, quantity, unit price and total price.
 */
package com.cybero.yxg.task.bean;

import java.io.Serializable;

public class ResTaskDetailOptionMaterialBean implements Serializable {
    public Integer matId;                          // 物料的id
    public String matName = "";                    // 材料名称
    public Integer materialQuant = 0;              // 材料数量
    /**
     * The prices are boxed Doubles without initialisers, so they stay null until set, while the
     * quantity starts at 0.
     */
    public Double matPrice;                        // 材料单价
    public Double materialTotal;                   // 材料总价
}
