/*
 * One content item of a task detail; optionType gives its kind, and the class keeps separate
 * fields for text content, position, plain photos, GPS photos and materials.
 */
package com.cybero.yxg.task.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ResTaskDetailOptionBean implements Serializable {
    public String type = "";                      // 任务详情Item类型
    public String name = "";
    public Integer optionType = 0;                // 任务类型： 1.文本 2.单选 3.数字 4.时间 5.材料 6.地址 7.图片
    public Integer optionId;                      // 任务细分类型id
    public String content = "";
    public ArrayList<String> photoList = new ArrayList<>();   // 图片列表
    public String posLong = "";
    public String posLat = "";
    public String posAddr = "";
    /**
     * Unlike photoList, this list and materialList have no initialiser, so they start null.
     */
    public ArrayList<ResTaskDetailOptionPhotoBean> photoListGPS;  // 带gps图片列表
    public ArrayList<ResTaskDetailOptionMaterialBean> materialList;  // 材料列表
}
