/*
 * Response bean in which every field starts as an empty string. A field missing from the payload
 * therefore reads as empty, not null.
 */
package com.cybero.yxg.start.bean;

import java.io.Serializable;

public class ResCheckCodeBean implements Serializable {

    public String consId="";
    public String key="";
    public String isTaskApproval="";
    public String consName = "";
    public String codeType="";
    public String phoneNo="";
    public String photoURL="";
}
