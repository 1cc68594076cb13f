/*
 * Form row for a GPS-type task option: it shows the option's title and any stored address, and in
 * edit mode a tap on the icon fetches the current location. A fix writes latitude, longitude and
 * address as strings into the option object held by the view, which getOption returns, so
 * TaskModelUtil.getOptions reads the filled-in values. Only the four-argument constructor inflates
 * the layout and binds the option; the AttributeSet constructors leave every field null.
 */
package com.cybero.yxg.task.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.cybero.yxg.task.bean.ResTaskDetailOptionBean;
import com.cybero.yxg.util.location.GaoDeLocationUtil;
import com.cybero.yxg.util.tools.UtilMethod;

public class TaskModelGpsView extends LinearLayout {
  private Context context;
  private boolean isEditAble = false;
  private ResTaskDetailOptionBean option;
  protected TextView tv_title;
  protected TextView tv_address;
  protected ImageView tv_icon;
  protected LinearLayout ll_address;

  public TaskModelGpsView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public TaskModelGpsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public TaskModelGpsView(Context context, boolean isEditAble, ResTaskDetailOptionBean option, int id) {
    super(context);
    LayoutInflater.from(context).inflate(R.layout.task_model_gps_view, this);
    this.context = context;
    this.option = option;
    this.isEditAble = isEditAble;
    init();
    initValues();
  }

  public ResTaskDetailOptionBean getOption() {
    return this.option;
  }

  protected void init() {
    ll_address = findViewById(R.id.ll_address);
    tv_title = findViewById(R.id.tv_title);
    tv_address = findViewById(R.id.tv_address);
    tv_icon = findViewById(R.id.tv_icon);

    tv_icon.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        // Tapping does nothing in read-only mode. Each tap builds a new location helper, and the
        // context must be an Activity.
        if (isEditAble) {
          //手动获取定位
          GaoDeLocationUtil locationUtil = GaoDeLocationUtil.build((Activity) context);
          locationUtil.setLocationCallBack(new GaoDeLocationUtil.LocationCallBack() {
            @Override
            public void callBack(GaoDeLocationUtil.LocationBean bean) {
              // Appending an empty string stores each value as text in the shared option.
              option.posLat = bean.lat + "";
              option.posLong = bean.lon + "";
              option.posAddr = bean.address + "";
              ll_address.setVisibility(VISIBLE);
              tv_address.setText(bean.address);
            }
          });
          locationUtil.start();
        }
      }
    });
  }

  protected void initValues() {
    tv_title.setText(option.name);
    // Required options (optionType 1) get a red star beside the title, but only in edit mode.
    if (isEditAble && option.optionType == 1) {
      UtilMethod.setViewDrawables(context, tv_title, R.mipmap.redstar_ico, -1, -1, -1);
    }

    // The address row stays hidden until an address is known, either from the stored option or
    // from a location fix.
    if (TextUtils.isEmpty(option.posAddr)) {
      ll_address.setVisibility(GONE);
    } else {
      ll_address.setVisibility(VISIBLE);
      tv_address.setText(option.posAddr);
    }
  }
}
