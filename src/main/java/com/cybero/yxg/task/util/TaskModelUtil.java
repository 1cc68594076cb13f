/*
 * Turns a task's option list into a column of input views and reads them back with checks.
 * updateView appends one view per option to the shared LinearLayout, choosing the view class by
 * the option's type code. getOptions later walks that layout's children, takes each view's option
 * and checks required values. Call updateView first, since getOptions reads only what is in the
 * layout.
 */
package com.cybero.yxg.task.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.cybero.yxg.task.bean.ResTaskDetailOptionBean;
import com.cybero.yxg.task.bean.ResTaskDetailOptionMaterialBean;
import com.cybero.yxg.task.view.TaskModelGpsView;
import com.cybero.yxg.task.view.TaskModelMaterialView;
import com.cybero.yxg.task.view.TaskModelPhotoAndGpsView;
import com.cybero.yxg.task.view.TaskModelPhotoView;
import com.cybero.yxg.task.view.TaskModelTextView;

import java.util.ArrayList;

public class TaskModelUtil {
  private Context context;
  private int taskId;
  private boolean isEditAble = false;
  private ArrayList<ResTaskDetailOptionBean> options;
  private LinearLayout linearLayout;

  public TaskModelUtil(Context context, int taskId, boolean isEditAble, ArrayList<ResTaskDetailOptionBean> options, LinearLayout linearLayout) {
    this.context = context;
    this.options = options;
    this.linearLayout = linearLayout;
    this.isEditAble = isEditAble;
    this.taskId = taskId;
  }

  /**
   * Appends without clearing, so a second call adds every view again. Types 01 and 02 share the
   * text view. An option with any other type code gets no view, yet id still advances, so each id
   * equals the option's index in options.
   */
  public void updateView() {
    int id = 0;
    for (ResTaskDetailOptionBean option : options) {
      if (option.type.equals("01") || option.type.equals("02")) {
        //文本
        linearLayout.addView(new TaskModelTextView(context, isEditAble, option, id));
      } else if (option.type.equals("03")) {
        //照片
        linearLayout.addView(new TaskModelPhotoView(context, isEditAble, option, id));
      } else if (option.type.equals("04")) {
        //照片+gps
        linearLayout.addView(new TaskModelPhotoAndGpsView(context, isEditAble, option, id));
      } else if (option.type.equals("05")) {
        //gps
        linearLayout.addView(new TaskModelGpsView(context, isEditAble, option, id));
      } else if (option.type.equals("06")) {
        //耗材更换
        linearLayout.addView(new TaskModelMaterialView(context, this.taskId, isEditAble, option, id));
      }
      id++;
    }
  }

  /**
   * 获取数据
   */
  public ArrayList<ResTaskDetailOptionBean> getOptions() {
    // Returns null as soon as an option marked required (optionType 1) lacks its value: text
    // content, either coordinate, a photo, a GPS photo, or a material entry. Otherwise it returns
    // the options in layout order.
    ArrayList<ResTaskDetailOptionBean> lists = new ArrayList<>();
    for (int i = 0; i < linearLayout.getChildCount(); i++) {
      View view = linearLayout.getChildAt(i);
      ResTaskDetailOptionBean option = null;
      if (view instanceof TaskModelTextView) {
        option = ((TaskModelTextView) view).getOption();
        if (option.optionType == 1 && TextUtils.isEmpty(option.content)) {
          return null;
        }
      } else if (view instanceof TaskModelGpsView) {
        option = ((TaskModelGpsView) view).getOption();
        if (option.optionType == 1 && (TextUtils.isEmpty(option.posLat) || TextUtils.isEmpty(option.posLong))) {
          return null;
        }
      } else if (view instanceof TaskModelPhotoView) {
        option = ((TaskModelPhotoView) view).getOption();
        if (option.optionType == 1 && (option.photoList == null || option.photoList.size() == 0)) {
          return null;
        }
      } else if (view instanceof TaskModelPhotoAndGpsView) {
        option = ((TaskModelPhotoAndGpsView) view).getOption();
        if (option.optionType == 1 && (option.photoListGPS == null || option.photoListGPS.size() == 0)) {
          return null;
        }
      } else if (view instanceof TaskModelMaterialView) {
        option = ((TaskModelMaterialView) view).getOption();
        // A material entry without matId rejects the whole list, even when the option is not
        // required.
        if (option.materialList != null) {
          for (ResTaskDetailOptionMaterialBean materialBean : option.materialList) {
            if (materialBean.matId == null) {
              return null;
            }
          }
        }
        if (option.optionType == 1 && (option.materialList == null || option.materialList.size() == 0)) {
          return null;
        }
      }
      // A child that matches none of the checked view types adds null here.
      lists.add(option);
    }
    return lists;
  }
}
