/*
 * Row view that inflates a four-label layout into itself and fills the labels from a gun detail
 * bean. Every constructor runs init first so the label fields exist. The bean constructor then
 * calls setData, and setData can be called again later to refill the same view.
 */
package com.cybero.yxg.util.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.cybero.yxg.station.bean.ResStationPilesGunDetailItemBean;

public class MyGunDetailItem extends RelativeLayout {

    private LayoutInflater layoutInflater;
    private TextView tv_gun_name;
    private TextView tv_gun_phone;
    private TextView tv_gun_carid;
    private TextView tv_gun_brand;

    /**
     * Order matters: setData writes to labels that are null until init has inflated the layout.
     */
    public MyGunDetailItem(Context context, ResStationPilesGunDetailItemBean bean) {
        super(context);
        init();
        setData(bean);
    }

    public MyGunDetailItem(Context context) {
        super(context);
        init();
    }

    public MyGunDetailItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyGunDetailItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * A null bean returns early and leaves whatever text the labels already show.
     */
    public void setData(ResStationPilesGunDetailItemBean bean) {
        if (bean == null) {
            return;
        }
        // An empty or null field clears its label explicitly, so a reused item never keeps text
        // from an earlier bean.
        if (TextUtils.isEmpty(bean.gunName)) {
            tv_gun_name.setText("");
        } else {
            tv_gun_name.setText(bean.gunName);
        }
        if (TextUtils.isEmpty(bean.phoneNo)) {
            tv_gun_phone.setText("");
        } else {
            tv_gun_phone.setText(bean.phoneNo);
        }
        if (TextUtils.isEmpty(bean.licensePlate)) {
            tv_gun_carid.setText("");
        } else {
            tv_gun_carid.setText(bean.licensePlate);
        }
        if (TextUtils.isEmpty(bean.manu)) {
            tv_gun_brand.setText("");
        } else {
            tv_gun_brand.setText(bean.manu);
        }
    }

    public void init() {
        layoutInflater = LayoutInflater.from(getContext());
        // Attaching to this returns this, so the lookups below search the item's own children.
        View view = layoutInflater.inflate(R.layout.station_lv_gundetail_item, this, true);
        tv_gun_name = view.findViewById(R.id.tv_gun_name);
        tv_gun_phone = view.findViewById(R.id.tv_gun_phone);
        tv_gun_carid = view.findViewById(R.id.tv_gun_carid);
        tv_gun_brand = view.findViewById(R.id.tv_gun_brand);
    }
}
