/*
 * Describes one calendar day by its timestamp and six colour flags, three for all tasks and three
 * for personal tasks.
 */
package com.cybero.yxg.task.bean;

import java.io.Serializable;

public class ResCalendarBean implements Serializable {
    /**
     * This boxed Long starts at 0, so an unset day reads as timestamp zero rather than null.
     */
    public Long date = new Long(0);            // 时间戳
    public boolean groupRed;                   // 全部任务红色
    public boolean groupBlue;                  // 全部任务蓝色
    public boolean groupGray;                  // 全部任务灰色
    public boolean personalRed;                // 个人任务红色
    public boolean personalBlue;               // 个人任务蓝色
    public boolean personalGray;               // 个人任务灰色

    /**
     * Sets every flag to false, which a boolean field already holds by default.
     */
    public ResCalendarBean() {
        groupRed = false;
        groupBlue = false;
        groupGray = false;
        personalRed = false;
        personalBlue = false;
        personalGray = false;
    }
}
