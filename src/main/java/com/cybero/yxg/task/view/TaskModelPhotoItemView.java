/*
 * Shows a single photo thumbnail from a URL and opens it in TaskImgShowAc on tap. In edit mode it
 * also offers a delete icon that reports this item's index back to the parent through
 * DeleteCallBack. The parent owns the photo list; this view only holds the URL and index it was
 * given.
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

import com.cybero.yxg.R;
import com.cybero.yxg.task.activity.TaskImgShowAc;
import com.cybero.yxg.util.net.DisplayImgUtil;

public class TaskModelPhotoItemView extends LinearLayout {
    protected ImageView iv_photo;
    protected ImageView iv_delete;
    private Context context;
    private boolean isEditAble = false;
    /**
     * Position in the parent's list at build time; it stays valid because the parents shown
     * rebuild every item after any change.
     */
    private int index;
    private String url;
    private DeleteCallBack deleteCallBack;

    public TaskModelPhotoItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TaskModelPhotoItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TaskModelPhotoItemView(Context context, boolean isEditAble,String url, int index,DeleteCallBack deleteCallBack) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.task_model_photo_item_view, this);
        this.context = context;
        this.url = url;
        this.isEditAble = isEditAble;
        this.index = index;
        this.deleteCallBack = deleteCallBack;
        init();
        initValues();
    }

    public int getIndex() {
        return index;
    }

    protected void init(){
        iv_photo = findViewById(R.id.iv_photo);
        iv_delete = findViewById(R.id.iv_delete);
        if (isEditAble){
            iv_delete.setVisibility(VISIBLE);
        }else{
            iv_delete.setVisibility(GONE);
        }
        // deleteCallBack is called without a null check, so items that can be deleted must be
        // built with the constructor that takes it; when not editable the icon is GONE.
        iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
              deleteCallBack.callBack(index);
            }
        });

        iv_photo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               // The cast requires an Activity context.
               TaskImgShowAc.launch((Activity) context,url);
            }
        });

    }

    protected void initValues(){
        DisplayImgUtil.displayImg(context,iv_photo,url);
    }

    public interface DeleteCallBack{
        public void callBack(int index);
    }
}
