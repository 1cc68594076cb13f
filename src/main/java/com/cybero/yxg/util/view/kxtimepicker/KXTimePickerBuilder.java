/*
 * Builds a time picker from the pickerview library by filling one PickerOptions object through
 * setters that each write fields and return this, so calls can be chained before build(). The
 * constructor sets the picker type, context and selection listener, clears the date range, turns
 * on dialog style and applies default colours for the centre and outer text and both buttons;
 * later setters override these. Each build() call turns the same options object into a new
 * TimePickerView.
 */
package com.cybero.yxg.util.view.kxtimepicker;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class KXTimePickerBuilder {
  /**
   * A single options object lives for the builder's whole lifetime; every setter and every build()
   * uses it, and getmPickerOptions hands it out directly.
   */
  private PickerOptions mPickerOptions;

  /**
   * 此类为pickerview中TimePickerBuilder的仿写类
   */
  public KXTimePickerBuilder(Context context, OnTimeSelectListener listener) {
    // TYPE_PICKER_TIME marks these options as belonging to the time picker that build() creates.
    mPickerOptions = new PickerOptions(PickerOptions.TYPE_PICKER_TIME);
    mPickerOptions.context = context;
    mPickerOptions.timeSelectListener = listener;
    setRangDate(null, null);
    isDialog(true);
    // Defaults are blue for the selected text and the confirm button, and greys for the outer text
    // and the cancel button; parseColor reads the #RRGGBB strings.
    setTextColorCenter(Color.parseColor("#00a0ff"));
    setTextColorOut(Color.parseColor("#999999"));
    setSubmitColor(Color.parseColor("#00a0ff"));
    setCancelColor(Color.parseColor("#666666"));
  }

  /**
   * 设置滚轮文字对齐方式
   */
  public KXTimePickerBuilder setGravity(int gravity) {
    mPickerOptions.textGravity = gravity;
    return this;
  }

  /**
   * 设置年月日时分秒的显示与否
   *
   * @param type 例如：
   *             new boolean[]{false, true, true, false, false, false}
   *             // 分别对应年月日时分秒 [是否显示]
   */
  public KXTimePickerBuilder setType(boolean[] type) {
    // Replaces only the visibility array; unlike setTypeForDate and setTypeForTime, it leaves the
    // title unchanged.
    mPickerOptions.type = type;
    return this;
  }

  //标题文字相关

  /**
   * 只显示年月日，标题为“选择日期”
   */
  public KXTimePickerBuilder setTypeForDate() {
    // Writes both the type and the title, so an earlier setTitleText is overwritten; call
    // setTitleText afterwards to keep a custom title.
    mPickerOptions.type = new boolean[]{true, true, true, false, false, false};
    mPickerOptions.textContentTitle = "选择日期";
    return this;
  }

  /**
   * 只显示时分秒，标题为“选择时间”
   */
  public KXTimePickerBuilder setTypeForTime() {
    // Works like setTypeForDate but for hour, minute and second, and it too replaces any earlier
    // title.
    mPickerOptions.type = new boolean[]{false, false, false, true, true, true};
    mPickerOptions.textContentTitle = "选择时间";
    return this;
  }

  /**
   * 确定按钮文字
   */
  public KXTimePickerBuilder setSubmitText(String textContentConfirm) {
    mPickerOptions.textContentConfirm = textContentConfirm;
    return this;
  }

  /**
   * 是否显示为对话框样式
   */
  public KXTimePickerBuilder isDialog(boolean isDialog) {
    // The constructor already sets this to true.
    mPickerOptions.isDialog = isDialog;
    return this;
  }

  /**
   * 取消按钮文字
   */
  public KXTimePickerBuilder setCancelText(String textContentCancel) {
    mPickerOptions.textContentCancel = textContentCancel;
    return this;
  }

  /**
   * 标题文字
   */
  public KXTimePickerBuilder setTitleText(String textContentTitle) {
    // Shares the title field with setTypeForDate and setTypeForTime, so whichever runs last wins.
    mPickerOptions.textContentTitle = textContentTitle;
    return this;
  }

//颜色相关

  /**
   * 确定按钮文字颜色
   */
  public KXTimePickerBuilder setSubmitColor(int textColorConfirm) {
    mPickerOptions.textColorConfirm = textColorConfirm;
    return this;
  }

  /**
   * 取消按钮文字颜色
   */
  public KXTimePickerBuilder setCancelColor(int textColorCancel) {
    mPickerOptions.textColorCancel = textColorCancel;
    return this;
  }

  /**
   * 设置外部布局
   */
  public KXTimePickerBuilder setDecorView(ViewGroup decorView) {
    mPickerOptions.decorView = decorView;
    return this;
  }

  /**
   * 滚轮背景颜色
   */
  public KXTimePickerBuilder setBgColor(int bgColorWheel) {
    mPickerOptions.bgColorWheel = bgColorWheel;
    return this;
  }

  /**
   * 标题背景颜色 Title background color
   */
  public KXTimePickerBuilder setTitleBgColor(int bgColorTitle) {
    mPickerOptions.bgColorTitle = bgColorTitle;
    return this;
  }

  /**
   * 标题颜色 Title color
   */
  public KXTimePickerBuilder setTitleColor(int textColorTitle) {
    mPickerOptions.textColorTitle = textColorTitle;
    return this;
  }

//字体大小

  /**
   * 取消、确定按钮文字大小
   */
  public KXTimePickerBuilder setSubCalSize(int textSizeSubmitCancel) {
    mPickerOptions.textSizeSubmitCancel = textSizeSubmitCancel;
    return this;
  }

  /**
   * 标题文字大小
   */
  public KXTimePickerBuilder setTitleSize(int textSizeTitle) {
    mPickerOptions.textSizeTitle = textSizeTitle;
    return this;
  }

  /**
   * 滚轮文字大小
   */
  public KXTimePickerBuilder setContentTextSize(int textSizeContent) {
    mPickerOptions.textSizeContent = textSizeContent;
    return this;
  }

  /**
   * 设置默认选中的时间
   */
  public KXTimePickerBuilder setDate(Calendar date) {
    mPickerOptions.date = date;
    return this;
  }

  /**
   * 设置自定义布局
   */
  public KXTimePickerBuilder setLayoutRes(int res, final CustomListener customListener) {
    // The layout resource and its listener are always written together in this one call.
    mPickerOptions.layoutRes = res;
    mPickerOptions.customListener = customListener;
    return this;
  }

  /**
   * 设置选择的时间范围
   */
  public KXTimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
    // Both dates are stored as given; the constructor passes null for both.
    mPickerOptions.startDate = startDate;
    mPickerOptions.endDate = endDate;
    return this;
  }

  /**
   * 显示条目间距倍数
   */
  public KXTimePickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
    mPickerOptions.lineSpacingMultiplier = lineSpacingMultiplier;
    return this;
  }

  /**
   * 分割线颜色
   */
  public KXTimePickerBuilder setDividerColor(int dividerColor) {
    mPickerOptions.dividerColor = dividerColor;
    return this;
  }

  /**
   * 分割线样式
   */
  public KXTimePickerBuilder setDividerType(WheelView.DividerType dividerType) {
    mPickerOptions.dividerType = dividerType;
    return this;
  }

  /**
   * 选中项字体颜色
   */
  public KXTimePickerBuilder setTextColorCenter(int textColorCenter) {
    mPickerOptions.textColorCenter = textColorCenter;
    return this;
  }

  /**
   * Colour for text outside the selected centre row, the partner of setTextColorCenter; the
   * constructor sets it to grey.
   */
  public KXTimePickerBuilder setTextColorOut(int textColorOut) {
    mPickerOptions.textColorOut = textColorOut;
    return this;
  }

  /**
   * 是否循环滚动
   */
  public KXTimePickerBuilder isCyclic(boolean cyclic) {
    mPickerOptions.cyclic = cyclic;
    return this;
  }

  /**
   * 是否可触摸外部取消
   */
  public KXTimePickerBuilder setOutSideCancelable(boolean cancelable) {
    mPickerOptions.cancelable = cancelable;
    return this;
  }

  /**
   * 显示农历
   */
  public KXTimePickerBuilder setLunarCalendar(boolean lunarCalendar) {
    mPickerOptions.isLunarCalendar = lunarCalendar;
    return this;
  }

// 添加显示的修饰字符

  /**
   * 设置界面样式 年月日时分秒的单位 Sets the unit of year, month, day, hour, minute and second
   *
   * @param label_year    年的单位 unit of year
   * @param label_month   月的单位 unit of month
   * @param label_day     日的单位 unit of day
   * @param label_hours   时的单位 hours
   * @param label_minutes 分的单位 minutes
   * @param label_seconds 秒的单位 seconds
   */
  public KXTimePickerBuilder setLabel(String label_year, String label_month, String label_day, String label_hours,
      String label_minutes, String label_seconds) {
    // All six labels are written at once, so changing one means passing the other five again.
    mPickerOptions.label_year = label_year;
    mPickerOptions.label_month = label_month;
    mPickerOptions.label_day = label_day;
    mPickerOptions.label_hours = label_hours;
    mPickerOptions.label_minutes = label_minutes;
    mPickerOptions.label_seconds = label_seconds;
    return this;
  }

  /**
   * 设置Label文字相对于滚轮Item文字的X轴坐标偏移量
   *
   * @param x_offset_year    年的label偏移 X-axis offset of year's label text
   * @param x_offset_month   月的label偏移 X-axis offset of month's label text
   * @param x_offset_day     日的label偏移 X-axis offset of day's label text
   * @param x_offset_hours   时的label偏移 X-axis offset of hour's label text
   * @param x_offset_minutes 分的label偏移 X-axis offset of minute's label text
   * @param x_offset_seconds 秒的label偏移 X-axis offset of second's label text
   */
  public KXTimePickerBuilder setTextXOffset(int x_offset_year, int x_offset_month, int
      x_offset_day, int x_offset_hours, int x_offset_minutes, int x_offset_seconds) {
    // As with setLabel, all six offsets are replaced together.
    mPickerOptions.x_offset_year = x_offset_year;
    mPickerOptions.x_offset_month = x_offset_month;
    mPickerOptions.x_offset_day = x_offset_day;
    mPickerOptions.x_offset_hours = x_offset_hours;
    mPickerOptions.x_offset_minutes = x_offset_minutes;
    mPickerOptions.x_offset_seconds = x_offset_seconds;
    return this;
  }

  /**
   * 是否只显示中间选中项的label文字，false则每项item全部都带有label
   */
  public KXTimePickerBuilder isCenterLabel(boolean isCenterLabel) {
    mPickerOptions.isCenterLabel = isCenterLabel;
    return this;
  }

  /**
   * 添加滚动监听
   */
  public KXTimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener
      timeSelectChangeListener) {
    mPickerOptions.timeSelectChangeListener = timeSelectChangeListener;
    return this;
  }

  /**
   * 创建TimePickerView
   */
  public TimePickerView build() {
    // Each call passes the builder's own options object to a new TimePickerView.
    return new TimePickerView(mPickerOptions);
  }

  /**
   * Returns the live options object, so fields without a setter can be changed here, and the next
   * build() uses them.
   */
  public PickerOptions getmPickerOptions() {
    return mPickerOptions;
  }
}
