/*
 * Renders one task option as a titled row of plain photo URLs backed by option.photoList. The add
 * icon posts an EventBus add-photo event with this view's index and the current count, and paths
 * that come back are appended through addImg. Any add or delete changes the list first and then
 * clears and rebuilds all item views, so item indexes match list positions.
 */
package com.cybero.yxg.task.view;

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
import com.cybero.yxg.util.tools.UtilMethod;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TaskModelPhotoView extends LinearLayout{
    protected TextView tv_name;
    protected LinearLayout ll_photo;
    protected ImageView iv_add;
    private Context context;
    private boolean isEditAble = false;
    private ResTaskDetailOptionBean option;
    private int index;

    public TaskModelPhotoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TaskModelPhotoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TaskModelPhotoView(Context context, boolean isEditAble, ResTaskDetailOptionBean option,int index) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.task_model_photo_view, this);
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
        // In edit mode an optionType of 1 gets a red star icon beside the name.
        if(isEditAble && option.optionType == 1){
            UtilMethod.setViewDrawables(context,tv_name,R.mipmap.redstar_ico,-1,-1,-1);
        }
        ll_photo = findViewById(R.id.ll_photo);
        iv_add = findViewById(R.id.iv_add);
        iv_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // event type 0: add photo
                EventBus.getDefault().post(new EventBusTaskModleBean(EventBusTaskModleBean.HANDLE_ID_ADD_PHOTO,new EventBusTaskModlePhotoBean(index,option.photoList.size())));
            }
        });
        if(isEditAble){
            iv_add.setVisibility(VISIBLE);
        }else{
            iv_add.setVisibility(GONE);
        }
    }

    protected void initValues(){
        tv_name.setText(option.name);
        // Shadows the field index and counts 0, 1, 2 as items are added.
        int index = 0;
        for (String url : option.photoList){
            ll_photo.addView(new TaskModelPhotoItemView(context,isEditAble, url, index, new TaskModelPhotoItemView.DeleteCallBack() {
                @Override
                public void callBack(int index) {
                    removeImg(index);
                }
            }));
            index++;
        }
        // When not editable this block does nothing, leaving the GONE state set in init.
        if(isEditAble){
            // Three photos hides the add icon; with two, it shows.
            if(option.photoList.size()==3){
                iv_add.setVisibility(GONE);
            }else{
                iv_add.setVisibility(VISIBLE);
            }
        }
    }

    private void removeImg(int index){
        // photoList holds Strings, but an int argument selects remove(int), so this removes by
        // position: with [a, b, c] and index 1 it leaves [a, c].
        option.photoList.remove(index);
        ll_photo.removeAllViews();
        initValues();
    }

    public void addImg(List<String> imgPath){
        // No cap is applied here; the three-photo limit only drives the add icon's visibility.
        option.photoList.addAll(imgPath);
        ll_photo.removeAllViews();
        initValues();
    }
}
