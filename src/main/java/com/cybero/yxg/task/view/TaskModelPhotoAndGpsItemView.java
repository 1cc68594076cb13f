/*
 * Shows one photo of a task option with the address where it was taken and, when editable, offers
 * delete and re-locate. The photo bean is shared with the caller: re-locating writes the new
 * latitude, longitude and address into it and updates the address text. Delete goes up by index
 * through DeleteCallBack, and tapping the photo opens it in TaskImgShowAc. The context must be an
 * Activity, since the location and photo handlers cast it.
 */
package com.cybero.yxg.task.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.cybero.yxg.task.activity.TaskImgShowAc;
import com.cybero.yxg.task.bean.ResTaskDetailOptionPhotoBean;
import com.cybero.yxg.util.location.GaoDeLocationUtil;
import com.cybero.yxg.util.net.DisplayImgUtil;

public class TaskModelPhotoAndGpsItemView extends LinearLayout {
    protected ImageView iv_photo;
    protected ImageView iv_delete;
    protected TextView tv_address;
    protected TextView tv_position_again;

    private boolean isEditAble = false;
    private Context context;
    private ResTaskDetailOptionPhotoBean photoBean;

    private DeleteCallBack deleteCallBack;
    private int index;

    /**
     * The fields are assigned before init and initValues because initValues reads photoBean
     * straight away.
     */
    public TaskModelPhotoAndGpsItemView(Context context, boolean isEditAble, ResTaskDetailOptionPhotoBean photoBean, int index, DeleteCallBack deleteCallBack) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.task_model_photo_gps_item_view, this);
        this.context = context;
        this.photoBean = photoBean;
        this.isEditAble = isEditAble;
        this.index = index;
        this.deleteCallBack = deleteCallBack;

        init();
        initValues();
    }

    public int getIndex() {
        return index;
    }

    public TaskModelPhotoAndGpsItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TaskModelPhotoAndGpsItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void init() {
        iv_photo = findViewById(R.id.iv_photo);
        iv_delete = findViewById(R.id.iv_delete);
        tv_address = findViewById(R.id.tv_address);
        tv_position_again = findViewById(R.id.tv_position_again);
        // The delete and re-locate listeners do not check isEditAble. Hiding these views with GONE
        // is what keeps them from taking clicks in read-only mode.
        if (isEditAble) {
            iv_delete.setVisibility(View.VISIBLE);
            tv_position_again.setVisibility(View.VISIBLE);
        } else {
            iv_delete.setVisibility(View.GONE);
            tv_position_again.setVisibility(View.GONE);
        }

        iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCallBack.callBack(index);
            }
        });

        tv_position_again.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new location helper, and the result arrives later through the
                // callback.
                GaoDeLocationUtil locationUtil = GaoDeLocationUtil.build((Activity) context);
                locationUtil.setLocationCallBack(new GaoDeLocationUtil.LocationCallBack() {
                    @Override
                    public void callBack(GaoDeLocationUtil.LocationBean bean) {
                        // Latitude and longitude are stored as strings by concatenating them with
                        // an empty string. Only the address text is redrawn; the photo stays as it
                        // is.
                        photoBean.photoLat = bean.lat + "";
                        photoBean.photoLong = bean.lon + "";
                        photoBean.photoAddr = bean.address;
                        tv_address.setText(bean.address);
                    }
                });
                locationUtil.start();
            }
        });

        iv_photo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskImgShowAc.launch((Activity)context,photoBean.photoUrl);
            }
        });
    }

    /**
     * initValues only reads the bean: the image loading is left to DisplayImgUtil, and the address
     * is shown as stored.
     */
    protected void initValues() {
        DisplayImgUtil.displayImg(context, iv_photo, photoBean.photoUrl);
        tv_address.setText(photoBean.photoAddr);
    }

    public interface DeleteCallBack {
        void callBack(int index);
    }
}
