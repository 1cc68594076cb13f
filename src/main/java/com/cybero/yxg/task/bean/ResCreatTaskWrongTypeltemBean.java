/*
 * One fault-type entry that can nest child fault types in data, forming a tree of types and
 * sub-types.
 */
package com.cybero.yxg.task.bean;

import java.io.Serializable;
import java.util.ArrayList;

// 数据字典 故障类型 item
public class ResCreatTaskWrongTypeltemBean implements Serializable {
    public Integer id = 0;                          // 故障类型id
    public String text = "";                        // 故障类型名
    /**
     * Starts as an empty list, so an entry without children has an empty list rather than null.
     */
    public ArrayList<ResCreatTaskWrongTypeltemBean> data = new ArrayList<>();

    public ResCreatTaskWrongTypeltemBean() {
    }

    /**
     * Builds an entry from an id and text, with no children.
     */
    public ResCreatTaskWrongTypeltemBean(Integer id, String text) {
        this.id = id;
        this.text = text;
    }
}
