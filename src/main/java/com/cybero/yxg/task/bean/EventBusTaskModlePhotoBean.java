/*
 * Holds an index and a cSize value together in one serializable message, both set by the
 * constructor.
 */
package com.cybero.yxg.task.bean;

import java.io.Serializable;

public class EventBusTaskModlePhotoBean implements Serializable {
    public int index;
    public int cSize;

    public EventBusTaskModlePhotoBean(int index, int cSize) {
        this.index = index;
        this.cSize = cSize;
    }
}
