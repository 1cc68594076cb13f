/*
 * One group row in a device-adding form, with a pile name field, a serial number field, a delete
 * icon and an error line. AndroidAnnotations generates the subclass that inflates the layout and
 * binds the @ViewById fields before init runs, so setValues must only be called once the views are
 * bound. setValues fills the row from a ReqAddDeviceItemBean and stores the row's index and its
 * delete callback. getBean writes the edited text back into that same bean.
 */
package com.cybero.yxg.my.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.cybero.yxg.my.bean.ReqAddDeviceItemBean;
import com.cybero.yxg.util.tools.LimitInputTextWatcher;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.service_station_device_add_same_adapter)
public class ServiceStationDeviceAddSameViewGroup extends LinearLayout {


    @ViewById
    protected EditText et_pile_no;

    @ViewById
    protected EditText et_serial_no;

    @ViewById
    protected TextView tv_error_msg;

    @ViewById
    protected ImageView iv_delete;

    @ViewById
    protected TextView tv_group_no;

    private ReqAddDeviceItemBean bean;
    private Integer position;
    private String errorMsg;
    private DeleteCallBack callBack;

    //初始化
    public ServiceStationDeviceAddSameViewGroup(Context context) {
        super(context);
    }

    public ServiceStationDeviceAddSameViewGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ServiceStationDeviceAddSameViewGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @AfterViews
    protected void init() {
        // Every edit of the pile number field passes through LimitInputTextWatcher.
        et_pile_no.addTextChangedListener(new LimitInputTextWatcher(et_pile_no));
    }

    public void setValues(ReqAddDeviceItemBean bean, Integer position, String errorMsg, DeleteCallBack callBack) {
        this.bean = bean;
        this.position = position;
        this.errorMsg = errorMsg;
        this.callBack = callBack;
        // The shown number is one-based: position 0 reads 第1组 and position 2 reads 第3组. position
        // must be non-null, because it is unboxed here.
        tv_group_no.setText("第" + (position + 1) + "组");
        et_pile_no.setText(bean.pileName);
        et_serial_no.setText(bean.serialNumber);
        // The first group cannot be deleted; every later group gets a delete icon.
        if (position != 0) {
            iv_delete.setVisibility(View.VISIBLE);
            iv_delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ServiceStationDeviceAddSameViewGroup.this.callBack != null) {
                        // Reads this.position when the click happens, so the callback receives any
                        // index later updated through setPosition.
                        ServiceStationDeviceAddSameViewGroup.this.callBack.callBack(ServiceStationDeviceAddSameViewGroup.this.position);
                    }
                }
            });
        } else {
            iv_delete.setVisibility(View.GONE);
        }
        // The error text shows only when the bean's flag is set and a message exists; otherwise
        // any earlier error is cleared.
        if (bean.flag && !TextUtils.isEmpty(errorMsg)) {
            tv_error_msg.setText(errorMsg);
        } else {
            tv_error_msg.setText("");
        }
    }

    /**
     * Only the label and the stored index change; the delete icon's visibility stays as setValues
     * left it.
     */
    public void setPosition(Integer position) {
        this.position = position;
        tv_group_no.setText("第" + (this.position + 1) + "组");
    }

    public ReqAddDeviceItemBean getBean() {
        // Copies the current field text into the bean that setValues received, so the caller's own
        // object sees the edits. setValues must have run first.
        bean.pileName = et_pile_no.getText().toString();
        bean.serialNumber = et_serial_no.getText().toString();
        return bean;
    }

    public Integer getPosition() {
        return position;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public interface DeleteCallBack {
        void callBack(int position);
    }
}
