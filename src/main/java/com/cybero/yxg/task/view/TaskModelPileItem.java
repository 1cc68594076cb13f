/*
 * Displays one pile entry's name, serial number and warranty date in an inflated row, with a
 * divider line the caller can hide.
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
import com.cybero.yxg.task.bean.ResCreatTaskPileItemBean;
import com.cybero.yxg.util.tools.UtilMethod;

public class TaskModelPileItem extends LinearLayout {
    private TextView tv_pile_name,tv_foctory_no,tv_pile_data;
    private View v_itemline;
    public TaskModelPileItem(Context context) {
        // Delegates so that initUi runs once whichever constructor is used.
        this(context,null);

    }

    public TaskModelPileItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        initUi();
    }

    private void initUi() {

        // With attachToRoot set to true the call returns this view, so lookups on view find the
        // inflated children.
        View view =  LayoutInflater.from(getContext()).inflate(R.layout.task_creat_ac_pile_item,this,true);
        // The name goes to the layout's tv_pile_no.
        tv_pile_name = view.findViewById(R.id.tv_pile_no);
        tv_foctory_no = view.findViewById(R.id.tv_foctory_no);
        tv_pile_data = view.findViewById(R.id.tv_service_date);
        v_itemline = view.findViewById(R.id.v_itemline);
    }

    public void setPileData(ResCreatTaskPileItemBean bean){
        this.tv_pile_name.setText(bean.pileName);
        this.tv_foctory_no.setText(bean.serialNumber);
        // warrantyDate is a long, formatted through longToDataTime with the pattern yyyy/MM/dd.
        this.tv_pile_data.setText(UtilMethod.longToDataTime(bean.warrantyDate,"yyyy/MM/dd"));
    }
    public void setLineVisable(boolean visible){
        if (visible){
            v_itemline.setVisibility(VISIBLE);
        }else {
            // GONE rather than INVISIBLE, so the hidden divider takes no space.
            v_itemline.setVisibility(GONE);
        }
    }

}
