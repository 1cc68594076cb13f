/*
 * Solution list entry holding an id, a file string and a name.
 */
package com.cybero.yxg.my.bean;

import java.io.Serializable;

public class SolutionListItemBean implements Serializable {
    public Integer id;
    public String solutionFile;
    public String solutionName;
}
