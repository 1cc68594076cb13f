package com.cybero.yxg.task.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Locale;

public class CalendarUtilTest {

    /** Under a Sunday-first locale, a Sunday's week is the row of the Monday-first month grid that holds it. */
    @Test
    public void aSundaysWeekIsItsGridRow() {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.US);
        try {
            CalendarUtil util = new CalendarUtil();
            // 2024-06-02 is a Sunday; June 2024 starts on a Saturday
            for (CalendarUtil.DataBean d : util.getCalenderData(2024, 6)) {
                if (d.month == 6 && d.day == 2) {
                    assertEquals(d.weekOfMonth, util.getWeekOfMonth(2024, 6, 2));
                }
            }
        } finally {
            Locale.setDefault(before);
        }
    }
}
