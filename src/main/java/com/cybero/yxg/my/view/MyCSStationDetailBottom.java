/*
 * Bottom action bar for a station detail screen, with add, edit and view-equipment buttons. initUI
 * inflates the layout into this view and routes each button's click to the matching
 * OnItemViewClick method. setStatus then chooses which buttons show: status 0 for viewing and
 * status 1 for adding. The status constructor sets the listener before it applies the status, and
 * clicks that arrive while no listener is set are ignored.
 */
package com.cybero.yxg.my.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybero.yxg.R;

public class MyCSStationDetailBottom extends RelativeLayout {

    private OnItemViewClick onItemViewClick;

    private TextView tv_item_add;//提交(显示)
    private TextView tv_item_edit;//编辑(显示)
    private TextView tv_item_equipment;//查看设备(显示)
    private boolean isPhone = false;

    //初始化
    public MyCSStationDetailBottom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Instance field initializers run before this line, so onClickListener is already built
        // when initUI attaches it.
        initUI(context);
    }

    public MyCSStationDetailBottom(Context context) {
        this(context, null);
    }

    public MyCSStationDetailBottom(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    //status 0,查看 1,添加
    public MyCSStationDetailBottom(Context context, int status, OnItemViewClick onItemViewClick) {
        this(context);
        this.onItemViewClick = onItemViewClick;
        setStatus(status);
    }

    //加载UI
    public void initUI(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as the root attaches the layout directly under this RelativeLayout.
        View view = inflater.inflate(R.layout.my_station_detail_bottom, this);
        tv_item_add = view.findViewById(R.id.tv_addstation);
        tv_item_edit = view.findViewById(R.id.tv_editstation);
        tv_item_equipment = view.findViewById(R.id.tv_equipment);

        tv_item_add.setOnClickListener(onClickListener);
        tv_item_edit.setOnClickListener(onClickListener);
        tv_item_equipment.setOnClickListener(onClickListener);
    }

    //点击事件-控制switch事件
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each branch checks the listener first, because it may be set late through
            // setOnItemViewClick or never set at all.
            if(view == tv_item_add){//添加
                if (onItemViewClick != null) {
                    onItemViewClick.onAddClick();
                }
            }else if (view == tv_item_edit) {//编辑
                if (onItemViewClick != null) {
                    onItemViewClick.onEditClick();
                }
            }else if (view == tv_item_equipment) {//查看设备
                if (onItemViewClick != null) {
                    onItemViewClick.onEquipmentClick();
                }
            }
        }
    };

    //通过status控制显示
    public void setStatus(int status){
        // Status 0 shows edit and equipment and hides add; status 1 shows only add. Any other
        // value leaves every button's visibility as it was.
        switch (status) {
            case 0://查看
                tv_item_add.setVisibility(View.GONE);
                tv_item_edit.setVisibility(View.VISIBLE);
                tv_item_equipment.setVisibility(View.VISIBLE);
                break;
            case 1://添加
                tv_item_add.setVisibility(View.VISIBLE);
                tv_item_edit.setVisibility(View.GONE);
                tv_item_equipment.setVisibility(View.GONE);
                break;
        }
    }

    //set get方法
    public OnItemViewClick getOnItemViewClick() {
        return onItemViewClick;
    }

    /**
     * Can replace the listener at any time, since the click handler reads this field on every
     * click.
     */
    public void setOnItemViewClick(OnItemViewClick onItemViewClick) {
        this.onItemViewClick = onItemViewClick;
    }

    public interface OnItemViewClick {
        public void onAddClick();

        public void onEditClick();

        public void onEquipmentClick();
    }

}
