/*
 * Renders one task option as a titled row of geotagged photos and keeps the row in step with
 * option.photoListGPS. The add icon only posts an EventBus event carrying this view's index and
 * the current photo count. Photos enter through addImg, which waits for one location fix and
 * stamps its latitude, longitude and address onto every new path. Each add or delete changes the
 * list first and then clears and rebuilds all item views, so every item's index matches its list
 * position again.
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
import com.cybero.yxg.task.bean.EventBusTaskModleBean;
import com.cybero.yxg.task.bean.EventBusTaskModlePhotoBean;
import com.cybero.yxg.task.bean.ResTaskDetailOptionBean;
import com.cybero.yxg.task.bean.ResTaskDetailOptionPhotoBean;
import com.cybero.yxg.util.location.GaoDeLocationUtil;
import com.cybero.yxg.util.tools.UtilMethod;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TaskModelPhotoAndGpsView extends LinearLayout{
    protected TextView tv_name;
    protected LinearLayout ll_photo_gps;
    protected ImageView iv_add;
    private Context context;
    private boolean isEditAble = false;
    private ResTaskDetailOptionBean option;
    /**
     * Position of this option, passed in by the creator and sent with the add event so the
     * receiver can tell which option view asked.
     */
    private int index;

    public TaskModelPhotoAndGpsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TaskModelPhotoAndGpsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only this constructor inflates the layout and runs init then initValues; init must come
     * first because initValues uses the views it looks up.
     */
    public TaskModelPhotoAndGpsView(Context context, boolean isEditAble, ResTaskDetailOptionBean option,int index) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.task_model_photo_gps_view, this);
        this.context = context;
        this.option = option;
        this.isEditAble = isEditAble;
        this.index = index;
        init();
        initValues();
    }

    public ResTaskDetailOptionBean getOption() {
        return option;
    }

    public int getIndex() {
        return index;
    }

    protected void init(){
        tv_name = findViewById(R.id.tv_name);
        ll_photo_gps = findViewById(R.id.ll_photo_gps);
        iv_add = findViewById(R.id.iv_add);
        iv_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // event type 1: add photo with GPS
                EventBus.getDefault().post(new EventBusTaskModleBean(EventBusTaskModleBean.HANDLE_ID_ADD_PHOTO_GPS
                ,new EventBusTaskModlePhotoBean(index,option.photoListGPS.size())));
            }
        });
        // This visibility is provisional; initValues sets it again once the photo count is known.
        if(isEditAble){
            iv_add.setVisibility(VISIBLE);
        }else{
            iv_add.setVisibility(GONE);
        }
    }

    protected void initValues(){
        tv_name.setText(option.name);
        if(isEditAble && option.optionType == 1){
            UtilMethod.setViewDrawables(context,tv_name,R.mipmap.redstar_ico,-1,-1,-1);
        }
        // This local counter shadows the field index; it gives each item its position in
        // photoListGPS, e.g. 0, 1, 2 for three photos.
        int index = 0;
        for (ResTaskDetailOptionPhotoBean photoBean : option.photoListGPS){
            ll_photo_gps.addView(new TaskModelPhotoAndGpsItemView(context, isEditAble, photoBean,
                    index, new TaskModelPhotoAndGpsItemView.DeleteCallBack() {
                @Override
                public void callBack(int i) {
                   removeItemView(i);
                }
            }));
            index++;
        }

        if(isEditAble){
            // Exactly three photos hides the add icon; after deleting one of three, the rebuild
            // shows it again.
            if(option.photoListGPS.size()==3){
                iv_add.setVisibility(GONE);
            }else{
                iv_add.setVisibility(VISIBLE);
            }
        }else{
            iv_add.setVisibility(GONE);
        }
    }

    private void removeItemView(int index){
        // The int argument removes by position, so the item views must be rebuilt, otherwise later
        // items would keep stale indexes.
        option.photoListGPS.remove(index);
        ll_photo_gps.removeAllViews();
        initValues();
    }

    public void addImg(final List<String> imgPath){
        final List<ResTaskDetailOptionPhotoBean> photoListTemp = new ArrayList<>();
        // The cast needs this view to have been built with an Activity context.
        GaoDeLocationUtil gaoDeLocationUtil = GaoDeLocationUtil.build((Activity) context);
        gaoDeLocationUtil.setLocationCallBack(new GaoDeLocationUtil.LocationCallBack() {
            @Override
            public void callBack(GaoDeLocationUtil.LocationBean locationBean) {
                for (String photo : imgPath){
                    ResTaskDetailOptionPhotoBean photoBean = new ResTaskDetailOptionPhotoBean();
                    // Coordinates are stored as strings by concatenation, and all photos passed in
                    // one call share the same fix and address.
                    photoBean.photoLat = locationBean.lat + "";
                    photoBean.photoLong = locationBean.lon + "";
                    photoBean.photoAddr = locationBean.address;
                    photoBean.photoUrl =photo;
                    photoListTemp.add(photoBean);
                }
                option.photoListGPS.addAll(photoListTemp);
                ll_photo_gps.removeAllViews();
                initValues();
            }
        });
        gaoDeLocationUtil.start();

    }
}
