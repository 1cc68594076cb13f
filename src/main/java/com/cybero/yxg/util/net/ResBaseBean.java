/*
 * Generic response envelope: an error code, zero by default, a message, empty by default, and a
 * typed payload.
 */
package com.cybero.yxg.util.net;

import java.io.Serializable;


public class ResBaseBean<E> implements Serializable {

    public int errorCode = 0;
    public String errorMsg = "";
    public E data;
}
