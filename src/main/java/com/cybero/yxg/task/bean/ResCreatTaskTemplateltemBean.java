package com.cybero.yxg.task.bean;

import java.io.Serializable;

// 数据字典 模板 item
public class ResCreatTaskTemplateltemBean implements Serializable {
    /**
     * Defaults of 0 and an empty string keep both fields non-null at construction.
     */
    public Integer templateId = 0;          // 模板编号
    public String templateName = "";        // 模板名称
}
