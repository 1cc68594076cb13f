/*
 * Update-check response. Every field has a non-null default, so a missing value reads as 0, an
 * empty string or a zero Long.
 */
package com.cybero.yxg.start.bean;

import java.io.Serializable;

public class ResCheckUpdateBean implements Serializable {


    public int versionCode = 0;
    public String versionName="";//21234
    public String downloadUrl="";
    public String apkName="";
    public Long versionDate=new Long(0);//1456865036000
    public String versionInfo="";//安卓升级
    public String isMust="";//true
    public String fileSize="";//2083
}
