/*
 * Builds month-view calendar data and date strings from plain year, month and day numbers, with
 * months counted 1 to 12. Dates are formatted as yyyyMMdd by getDateStr and parsed with a
 * non-lenient SimpleDateFormat, so impossible days throw and are skipped. getCalenderData uses the
 * previous and next month helpers to pad the month out to whole Monday-to-Sunday weeks.
 */
package com.cybero.yxg.task.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class CalendarUtil {
    /**
     * 获取当前天的日期是属于当月的第几周
     */
    public int getWeekOfMonth(int y, int m, int d) {
        // Weeks run Monday to Sunday, as in getCalenderData, so the two number a day alike.
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        sdf.setLenient(false);
        try {
            calendar.setTime(sdf.parse(getDateStr(y, m, d)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar.get(Calendar.WEEK_OF_MONTH);

    }

    /**
     * 获取当月的日历
     */
    public ArrayList<DataBean> getCalenderData(int y, int m) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient, so a day past the month's end, such as day 31 of a 30-day month, throws
        // ParseException. Each loop below swallows it and goes on, which is how the loops cope
        // with months of different lengths.
        sdf.setLenient(false);
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        ArrayList<DataBean> calenderData = new ArrayList<>();

        //上月
        int previousM[] = getYearAndMonthForPreviousMonth(y, m);
        // Walks back from day 31 of the previous month, prepending days until it meets a Sunday,
        // so the list starts on a Monday. If the 1st is a Wednesday, the previous month's last
        // Monday and Tuesday are added as week 1; if the 1st is a Monday, nothing is added.
        for (int i = 31; i > 0; i--) {
            try {
                calendar.setTime(sdf.parse(getDateStr(previousM[0], previousM[1], i)));
                if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    break;
                }
                calenderData.add(0, new DataBean(previousM[0], previousM[1], i, 1));
            } catch (ParseException e) {
            }

        }

        //当月
        int weekOfMonth = 1;
        for (int i = 1; i < 32; i++) {
            try {
                calendar.setTime(sdf.parse(getDateStr(y, m, i)));
                // weekOfMonth ends as the week number of the month's last day and is reused for the
                // trailing days.
                weekOfMonth = calendar.get(Calendar.WEEK_OF_MONTH);
                calenderData.add(new DataBean(y, m, i, weekOfMonth));
            } catch (ParseException e) {
            }

        }

        //下月
        int nextM[] = getYearAndMonthForNextMonth(y, m);
        // Appends days until the first Monday. A 30-day month starting on a Wednesday gives 2
        // leading days, then 30 own days ending on a Thursday, then 3 trailing days: 35 entries,
        // five full weeks.
        for (int i = 1; i < 32; i++) {
            try {
                calendar.setTime(sdf.parse(getDateStr(nextM[0], nextM[1], i)));
                if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                    break;
                }
                calenderData.add(new DataBean(nextM[0], nextM[1], i, weekOfMonth));
            } catch (ParseException e) {
            }
        }
        return calenderData;
    }

    public class DataBean {
        public int year;
        public int month;
        public int day;
        public int weekOfMonth;

        DataBean(int y, int m, int d, int weekOfMonth) {
            this.year = y;
            this.month = m;
            this.day = d;
            this.weekOfMonth = weekOfMonth;
        }
    }

    /**
     * Month and day are zero-padded to two digits, so (y, 3, 5) gives the year followed by 0305,
     * the yyyyMMdd form parsed above.
     */
    public String getDateStr(int y, int m, int d) {
        String dateStr = "";
        dateStr += y;
        if (m < 10) {
            dateStr += ("0" + m);
        } else {
            dateStr += m;
        }
        if (d < 10) {
            dateStr += ("0" + d);
        } else {
            dateStr += d;
        }

        return dateStr;
    }

    public String getDateStr(int y, int m) {
        String dateStr = "";
        dateStr += y;
        if (m < 10) {
            dateStr += ("0" + m);
        } else {
            dateStr += m;
        }
        return dateStr;
    }

    /**
     * Dash-separated form: (y, 3, 5) gives the year followed by -03-05.
     */
    public String getDateStr_(int y, int m, int d) {
        String dateStr = "";
        dateStr += y;
        if (m < 10) {
            dateStr += ("-0" + m);
        } else {
            dateStr += ("-" + m);
        }
        if (d < 10) {
            dateStr += ("-0" + d);
        } else {
            dateStr += ("-" + d);
        }

        return dateStr;
    }

    public String getDateStr_(int y, int m) {
        String dateStr = "";
        dateStr += y;
        if (m < 10) {
            dateStr += ("-0" + m);
        } else {
            dateStr += ("-" + m);
        }
        return dateStr;
    }

    /**
     * Returns {year, month}; month 1 wraps to month 12 of the year before.
     */
    public int[] getYearAndMonthForPreviousMonth(int y, int m) {
        int ny = y;
        int nm = m - 1;
        if (nm == 0) {
            ny--;
            nm = 12;
        }
        return new int[]{ny, nm};
    }

    /**
     * Month 12 wraps to month 1 of the following year.
     */
    public int[] getYearAndMonthForNextMonth(int y, int m) {
        int ny = y;
        int nm = m + 1;
        if (nm == 13) {
            ny++;
            nm = 1;
        }
        return new int[]{ny, nm};
    }
}
