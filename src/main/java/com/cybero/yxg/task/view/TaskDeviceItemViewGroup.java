/*
 * A row showing a pile's serial number, name and warranty date, laid out from
 * task_device_item_view_group. The @ViewById fields are filled only by the
 * TaskDeviceItemViewGroup_ subclass once the layout is inflated. Instances should therefore come
 * from TaskDeviceItemViewGroup_.build, and setValues may run only after that.
 */
package com.cybero.yxg.task.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.cybero.yxg.task.activity.TaskEquipmentHistoryAc_;
import com.cybero.yxg.task.bean.ResTaskDetailBean;
import com.cybero.yxg.util.tools.UtilMethod;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.task_device_item_view_group)
public class TaskDeviceItemViewGroup extends LinearLayout {
  @ViewById
  protected TextView tv_foctory_no;
  @ViewById
  protected TextView tv_pile_no;
  @ViewById
  protected TextView tv_service_date;
  @ViewById
  protected LinearLayout ll_device_group;
  @ViewById
  protected ImageView iv_next;


  public TaskDeviceItemViewGroup(Context context) {
    super(context);

  }

  public TaskDeviceItemViewGroup(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public TaskDeviceItemViewGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * A missing serial number or warranty date shows as empty text; the date is a long formatted as
   * yyyy-MM-dd. The row opens the pile's history screen only when isShowNextImage is set and the
   * pile has an id.
   */
  public void setValues(final ResTaskDetailBean.PileItemBean pileBean, final boolean isShowNextImage) {
    String foctoryNo = TextUtils.isEmpty(pileBean.serialNumber) ? "" : pileBean.serialNumber;
    tv_foctory_no.setText(foctoryNo);
    tv_pile_no.setText(pileBean.pileName);
    tv_service_date.setText(pileBean.warrantyDate == null ? "" : UtilMethod.longToDataTime(pileBean.warrantyDate, "yyyy-MM-dd"));

    try {
      if (isShowNextImage && pileBean.pileId != null) {
        iv_next.setVisibility(View.VISIBLE);
        ll_device_group.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View view) {
            // getContext() must be an Activity for this cast.
            TaskEquipmentHistoryAc_.launchAc((Activity) getContext(), pileBean.pileName, pileBean.pileId);
          }
        });
      } else {
        iv_next.setVisibility(View.GONE);
        // A row bound earlier with a pile id keeps no link to that pile.
        ll_device_group.setOnClickListener(null);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
