/*
 * Serializable id-and-text dictionary entry, the item type listed and picked in MyBottomListPop.
 */
package com.cybero.yxg.my.bean;

import java.io.Serializable;

public class Dict implements Serializable {
    public int id = 0;
    public String text = "";
}
