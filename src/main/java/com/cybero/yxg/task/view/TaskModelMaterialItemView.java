/*
 * Shows one material row of a task option and, when editable, lets the user pick the material,
 * change its quantity and remove the row. The constructor inflates one of two layouts depending on
 * editability. init then binds the child views and their click handlers, and initValues writes the
 * bean onto the screen. Every handler changes the shared ResTaskDetailOptionMaterialBean in place
 * and then calls initValues, so the bean holds the state and the views only mirror it. Removal
 * goes up through DeleteCallBack with the row's index, because the parent owns the list.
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
import com.cybero.yxg.task.bean.ResMaterialListItemBean;
import com.cybero.yxg.task.bean.ResTaskDetailOptionMaterialBean;
import com.cybero.yxg.util.tools.ToastUtil;

public class TaskModelMaterialItemView extends LinearLayout {

    protected TextView tv_name;
    protected TextView tv_price;
    protected TextView tv_num;
    protected TextView tv_total;
    protected TextView tv_add;
    protected TextView tv_minus;
    protected TextView tv_add_item;

    private boolean isEditAble = false;
    private Context context;
    private ResTaskDetailOptionMaterialBean resTaskDetailOptionMaterialBean;
    private int taskId;
    private int index;
    private DeleteCallBack deleteCallBack;

    public interface DeleteCallBack {
        void callBack(int index);
    }

    /**
     * Both layouts must contain every id that init looks up, since init sets a listener on each
     * one. The fields are assigned before init and initValues because initValues reads the bean
     * straight away.
     */
    public TaskModelMaterialItemView(Context context, int taskId, boolean isEditAble, ResTaskDetailOptionMaterialBean resTaskDetailOptionMaterialBean, int index, DeleteCallBack deleteCallBack) {
        super(context);

        if (isEditAble) {
            LayoutInflater.from(context).inflate(R.layout.task_model_material_item_edit_able_view, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.task_model_material_item_edit_unable_view, this);
        }

        this.context = context;
        this.resTaskDetailOptionMaterialBean = resTaskDetailOptionMaterialBean;
        this.isEditAble = isEditAble;
        this.taskId = taskId;
        this.index = index;
        this.deleteCallBack = deleteCallBack;

        init();
        initValues();
    }

    /**
     * The attribute constructors set no bean, callback or index and do not call init, so none of
     * the child views are bound.
     */
    public TaskModelMaterialItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TaskModelMaterialItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The index is fixed when the row is built and is the row's position in the parent's list at
     * that time.
     */
    public int getIndex() {
        return index;
    }

    protected void init() {
        tv_name = findViewById(R.id.tv_name);
        tv_price = findViewById(R.id.tv_price);
        tv_num = findViewById(R.id.tv_num);
        tv_total = findViewById(R.id.tv_total);
        tv_minus = findViewById(R.id.tv_minus);
        tv_add = findViewById(R.id.tv_add);
        tv_add_item = findViewById(R.id.tv_add_item);

        tv_name.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A read-only row ignores taps. Picking a material replaces its id, name and price
                // and resets the quantity to 1, so a new material never keeps the old count.
                if (!isEditAble) return;
                TaskModelMaterialListDialog taskModelMaterialListDialog = new TaskModelMaterialListDialog(getContext(), taskId, new TaskModelMaterialListDialog.CallBack() {
                    @Override
                    public void callBack(ResMaterialListItemBean resMaterialListItemBean) {
                        resTaskDetailOptionMaterialBean.matId =  resMaterialListItemBean.matId ;
                        resTaskDetailOptionMaterialBean.matName = resMaterialListItemBean.matName;
                        resTaskDetailOptionMaterialBean.matPrice =  resMaterialListItemBean.matPrice;
                        resTaskDetailOptionMaterialBean.materialQuant = 1;
                        initValues();
                    }

                });
                taskModelMaterialListDialog.show();
            }
        });

        tv_minus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isEditAble) return;
                // With no material chosen, a toast asks for one. Otherwise the quantity stops at
                // 1: from 2 a tap gives 1, and from 1 it stays at 1. initValues runs in both
                // cases.
                if (resTaskDetailOptionMaterialBean.matId == null) {
                    ToastUtil.showToast(context, "请选择物料");
                } else {
                    if (resTaskDetailOptionMaterialBean.materialQuant > 1) {
                        resTaskDetailOptionMaterialBean.materialQuant--;
                    }
                }

                initValues();
            }
        });


        tv_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isEditAble) return;
                if (resTaskDetailOptionMaterialBean.matId == null) {
                    ToastUtil.showToast(context, "请选择物料");
                } else {
                    // The quantity has no upper bound here; each tap adds one once a material is
                    // chosen.
                    resTaskDetailOptionMaterialBean.materialQuant++;
                }
                 initValues();
            }
        });

        tv_add_item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isEditAble) return;
                // In this row tv_add_item acts as the delete button and reports this row's index
                // to the parent, which removes the item and rebuilds.
                deleteCallBack.callBack(index);

            }
        });
    }

    /**
     * initValues also writes materialTotal back into the bean, so the stored total is current only
     * after this has run. When price or quantity is null, all three texts are blank and
     * materialTotal is left unchanged.
     */
    protected void initValues() {
        tv_name.setText(resTaskDetailOptionMaterialBean.matName);
        if (resTaskDetailOptionMaterialBean.matPrice == null) {
            tv_price.setText("");
        } else {
            tv_price.setText("" + resTaskDetailOptionMaterialBean.matPrice);
        }
        if (resTaskDetailOptionMaterialBean.materialQuant == null) {
            tv_num.setText("");
        } else {
            tv_num.setText("" + resTaskDetailOptionMaterialBean.materialQuant);
        }
        if (resTaskDetailOptionMaterialBean.matPrice == null || resTaskDetailOptionMaterialBean.materialQuant == null) {
            tv_total.setText("");
        } else {
            // The quantity is taken as an int and widened to double. For example, a price of 2.5
            // and a quantity of 3 give 7.5, shown as "7.5".
            resTaskDetailOptionMaterialBean.materialTotal = resTaskDetailOptionMaterialBean.matPrice * (double) resTaskDetailOptionMaterialBean.materialQuant.intValue();
            tv_total.setText("" + resTaskDetailOptionMaterialBean.materialTotal);
        }
    }


}
