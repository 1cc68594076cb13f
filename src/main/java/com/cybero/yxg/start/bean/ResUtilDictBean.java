/*
 * Id and description pair. Both fields default to empty strings instead of null.
 */
package com.cybero.yxg.start.bean;

import java.io.Serializable;

public class ResUtilDictBean implements Serializable {

    public String id="";
    public String desc="";
}
