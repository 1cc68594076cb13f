// Stand-in for Android-PickerView's TimePickerView: a dialog with one NumberPicker per part that the
// options' type shows (year, month 1-12, day, hour, minute, second), kept between startDate and
// endDate; "确定" hands the chosen Date to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.Locale;

public class TimePickerView {
  private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
      Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
  private final PickerOptions o;
  private final Calendar cal = Calendar.getInstance(), start, end;
  private final NumberPicker[] pickers = new NumberPicker[6];
  private Dialog dialog;

  public TimePickerView(PickerOptions options) {
    o = options;
    start = options.startDate != null ? options.startDate : at(1900, 0, 1, 0, 0, 0);
    end = options.endDate != null ? options.endDate : at(2100, 11, 31, 23, 59, 59);
    if (options.date != null) cal.setTimeInMillis(options.date.getTimeInMillis());
    cal.set(Calendar.MILLISECOND, 0);
    clamp();
  }

  private static Calendar at(int y, int m, int d, int h, int mi, int s) {
    Calendar c = Calendar.getInstance();
    c.set(y, m, d, h, mi, s);
    return c;
  }

  public void show() {
    if (dialog == null) build();
    dialog.show();
  }

  public boolean isShowing() {
    return dialog != null && dialog.isShowing();
  }

  public void dismiss() {
    if (dialog != null) dialog.dismiss();
  }

  /**
   * Builds a plain Dialog in code. It ignores layoutRes, customListener, decorView, isDialog, the
   * lunar calendar and the divider and gravity options, which the real TimePickerView applies.
   */
  private void build() {
    Context c = o.context;
    LinearLayout root = new LinearLayout(c);
    root.setOrientation(LinearLayout.VERTICAL);
    root.setBackgroundColor(o.bgColorWheel != 0 ? o.bgColorWheel : Color.WHITE);
    LinearLayout bar = new LinearLayout(c);
    bar.setGravity(Gravity.CENTER_VERTICAL);
    if (o.bgColorTitle != 0) bar.setBackgroundColor(o.bgColorTitle);
    Button cancel = button(c, o.textContentCancel != null ? o.textContentCancel : "取消", o.textColorCancel);
    TextView title = new TextView(c);
    title.setText(o.textContentTitle);
    title.setGravity(Gravity.CENTER);
    title.setTextSize(o.textSizeTitle);
    title.setTextColor(o.textColorTitle != 0 ? o.textColorTitle : Color.BLACK);
    Button ok = button(c, o.textContentConfirm != null ? o.textContentConfirm : "确定", o.textColorConfirm);
    bar.addView(cancel);
    bar.addView(title, new LinearLayout.LayoutParams(0, -2, 1));
    bar.addView(ok);
    root.addView(bar);
    LinearLayout row = new LinearLayout(c);
    row.setGravity(Gravity.CENTER);
    String[] labels = {o.label_year, o.label_month, o.label_day, o.label_hours, o.label_minutes, o.label_seconds};
    String[] units = {"年", "月", "日", "时", "分", "秒"};
    for (int i = 0; i < 6; i++) {
      if (o.type == null || i >= o.type.length || !o.type[i]) continue;
      NumberPicker p = pickers[i] = new NumberPicker(c);
      p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
      p.setWrapSelectorWheel(o.cyclic);
      if (i > 0) p.setFormatter(v -> String.format(Locale.US, "%02d", v));
      p.setOnValueChangedListener((picker, oldV, newV) -> {
        read();
        if (o.timeSelectChangeListener != null) o.timeSelectChangeListener.onTimeSelectChanged(cal.getTime());
      });
      row.addView(p);
      TextView unit = new TextView(c);
      unit.setText(labels[i] != null ? labels[i] : units[i]);
      unit.setTextColor(o.textColorCenter != 0 ? o.textColorCenter : Color.BLACK);
      row.addView(unit);
    }
    root.addView(row);
    refresh();
    cancel.setOnClickListener(v -> dialog.dismiss());
    ok.setOnClickListener(v -> {
      read();
      dialog.dismiss();
      // The view argument is always null here. The real TimePickerView passes the view that was
      // clicked.
      if (o.timeSelectListener != null) o.timeSelectListener.onTimeSelect(cal.getTime(), null);
    });
    dialog = new Dialog(c);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(root);
    dialog.setCanceledOnTouchOutside(o.cancelable);
  }

  private Button button(Context c, String text, int color) {
    Button b = new Button(c);
    b.setText(text);
    b.setTextSize(o.textSizeSubmitCancel);
    if (color != 0) b.setTextColor(color);
    return b;
  }

  /** Takes the shown parts from the pickers (a day past the month's end becomes its last day) and keeps the range. */
  private void read() {
    int[] v = new int[6];
    for (int i = 0; i < 6; i++) {
      v[i] = pickers[i] != null ? pickers[i].getValue() - (i == 1 ? 1 : 0) : cal.get(FIELDS[i]);
    }
    cal.set(v[0], v[1], 1, v[3], v[4], v[5]);
    cal.set(Calendar.DAY_OF_MONTH, Math.min(v[2], cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
    clamp();
    refresh();
  }

  private void clamp() {
    if (cal.before(start)) cal.setTimeInMillis(start.getTimeInMillis());
    if (cal.after(end)) cal.setTimeInMillis(end.getTimeInMillis());
  }

  private void refresh() {
    // The range limits only the year picker. The other pickers show their full span, and clamp
    // pulls the date back afterwards. The real picker narrows its months and days at the ends of
    // the range.
    int[] min = {start.get(Calendar.YEAR), 1, 1, 0, 0, 0};
    int[] max = {end.get(Calendar.YEAR), 12, cal.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
    for (int i = 0; i < 6; i++) {
      NumberPicker p = pickers[i];
      if (p == null) continue;
      p.setMinValue(min[i]);
      p.setMaxValue(max[i]);
      p.setValue(cal.get(FIELDS[i]) + (i == 1 ? 1 : 0));
    }
  }
}
