// Stand-in for Android-PickerView's PickerOptions: the options KXTimePickerBuilder sets.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class PickerOptions {
  public static final int TYPE_PICKER_TIME = 2;

  public Context context;
  public OnTimeSelectListener timeSelectListener;
  public OnTimeSelectChangeListener timeSelectChangeListener;
  public CustomListener customListener;
  public int layoutRes;
  public ViewGroup decorView;
  /** year, month, day, hours, minutes, seconds: which parts are shown */
  public boolean[] type = {true, true, true, false, false, false};
  public Calendar date, startDate, endDate;
  public boolean isDialog, cyclic, isLunarCalendar, isCenterLabel = true, cancelable = true;
  public String textContentConfirm, textContentCancel, textContentTitle;
  public String label_year, label_month, label_day, label_hours, label_minutes, label_seconds;
  public int x_offset_year, x_offset_month, x_offset_day, x_offset_hours, x_offset_minutes, x_offset_seconds;
  public int textColorConfirm, textColorCancel, textColorTitle, textColorCenter, textColorOut;
  public int bgColorWheel, bgColorTitle, dividerColor;
  public int textSizeSubmitCancel = 17, textSizeTitle = 18, textSizeContent = 18;
  public int textGravity = Gravity.CENTER;
  public float lineSpacingMultiplier = 1.6f;
  public WheelView.DividerType dividerType = WheelView.DividerType.FILL;

  /**
   * This stub ignores buildType and leaves layoutRes at 0. The real PickerOptions takes its
   * time-picker layout from it.
   */
  public PickerOptions(int buildType) {
  }
}
