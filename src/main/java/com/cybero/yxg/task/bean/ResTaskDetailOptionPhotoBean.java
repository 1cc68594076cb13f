package com.cybero.yxg.task.bean;

import java.io.Serializable;

public class ResTaskDetailOptionPhotoBean implements Serializable {
//"photoUrl"						图片地址
//"photoLong"						经度
//"photoLat"						纬度
//"photoAddr"						详细地址

    public String photoUrl = "";
    /**
     * Coordinates are kept as strings, empty by default, not as parsed numbers.
     */
    public String photoLong = "";
    public String photoLat = "";
    public String photoAddr = "";
}
