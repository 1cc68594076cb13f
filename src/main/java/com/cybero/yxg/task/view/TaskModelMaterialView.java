/*
 * Shows one material option of a task: its name, a list of material rows and, when editable, a
 * button that appends an empty row. The option's materialList is the single source of truth.
 * Adding or removing changes that list, then all row views are dropped and rebuilt from it by
 * initValues, so each row's index matches its list position again.
 */
package com.cybero.yxg.task.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.cybero.yxg.task.bean.ResTaskDetailOptionBean;
import com.cybero.yxg.task.bean.ResTaskDetailOptionMaterialBean;
import com.cybero.yxg.util.tools.UtilMethod;

public class TaskModelMaterialView extends LinearLayout {
    protected TextView tv_name;
    protected LinearLayout ll_material;
    protected TextView tv_add_item;

    private boolean isEditAble = false;
    private Context context;
    private ResTaskDetailOptionBean option;
    private int taskId;

    public TaskModelMaterialView(Context context, int taskId, boolean isEditAble, ResTaskDetailOptionBean option, int index) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.task_model_material_view, this);
        this.context = context;
        this.option = option;
        this.isEditAble = isEditAble;
        this.taskId = taskId;

        init();
        initValues();
    }

    public TaskModelMaterialView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TaskModelMaterialView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ResTaskDetailOptionBean getOption() {
        return option;
    }

    protected void init() {
        tv_name = findViewById(R.id.tv_name);
        // The red star drawable is added to the name only when the view is editable and optionType
        // is 1.
        if (isEditAble && option.optionType == 1) {
            UtilMethod.setViewDrawables(context, tv_name, R.mipmap.redstar_ico, -1,
                    -1, -1);
        }
        ll_material = findViewById(R.id.ll_material);
        tv_add_item = findViewById(R.id.tv_add_item);
        if (isEditAble) {
            tv_add_item.setVisibility(VISIBLE);
        } else {
            tv_add_item.setVisibility(GONE);
        }
        tv_add_item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rows are cleared before initValues because initValues only adds views;
                // without removeAllViews every existing row would appear twice.
                option.materialList.add(new ResTaskDetailOptionMaterialBean());

                ll_material.removeAllViews();
                initValues();
            }
        });
    }

    protected void initValues() {
        tv_name.setText(option.name);

        // The counter gives each row its list position; three materials get indexes 0, 1 and 2.
        int index = 0;
        for (ResTaskDetailOptionMaterialBean resTaskDetailOptionMaterialBean : option.materialList) {
            ll_material.addView(new TaskModelMaterialItemView(context, taskId, isEditAble, resTaskDetailOptionMaterialBean, index, new TaskModelMaterialItemView.DeleteCallBack() {
                @Override
                public void callBack(int i) {
                    removeItemView(i);
                }
            }));
            index++;
        }
    }

    /**
     * Removing by position shifts later items down by one, and the full rebuild gives the
     * remaining rows fresh indexes. Deleting index 1 of 3 leaves rows 0 and 1.
     */
    private void removeItemView(int index) {
        option.materialList.remove(index);
        ll_material.removeAllViews();
        initValues();
    }
}
