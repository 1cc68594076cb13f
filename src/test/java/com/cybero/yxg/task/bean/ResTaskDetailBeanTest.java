package com.cybero.yxg.task.bean;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class ResTaskDetailBeanTest {

    /** A detail with its piles is serializable, as a screen's extra is. */
    @Test
    public void aDetailWithPilesIsSerializable() throws Exception {
        ResTaskDetailBean detail = new ResTaskDetailBean();
        detail.piles = new ArrayList<>();
        detail.piles.add(detail.new PileItemBean());
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(detail);
    }
}
