/*
 * Response envelope with no payload: an error code, a message and a total count.
 */
package com.cybero.yxg.util.net;

import java.io.Serializable;


public class ResNodataBaseBean implements Serializable {

    public int errorCode = 0;
    public String errorMsg = "";
    public int total = 0;
}
