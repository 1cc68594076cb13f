/*
 * Bottom list popup for choosing one Dict among several options, reused for three fields that are
 * told apart by a type code. The constructor inflates the layout, caps the list at half the screen
 * height, and wires item, close and blank-area clicks to an OnPopItemClick listener. The listener
 * constructor adds that listener and the first items, and setDatas swaps the items, the selection
 * and the title before each showing. showPop then lays the content over the whole parent window.
 * Nothing here dismisses the popup; the listener handles that.
 */
package com.cybero.yxg.my.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.cybero.yxg.my.activity.MyPopAdapter;
import com.cybero.yxg.my.bean.Dict;
import com.cybero.yxg.util.tools.UtilMethod;
import com.cybero.yxg.util.view.MListViewForSetMaxH;

import java.util.ArrayList;
import java.util.List;

/**
 * 场站编辑的场站类型服务类型PopWindow
 */
public class MyBottomListPop extends PopupWindow {
    private TextView tv_title_pop;
    private MyPopAdapter myPopAdapter;
    private TextView tv_close_pop;//关闭按钮
    private MListViewForSetMaxH lv_List_pop;//一个listView
    private View v_blank;
    private View.OnClickListener onClickListener;

    private OnPopItemClick onPopItemClick;

    /**
     * Echoed back in onListItemClick so one listener can tell which field the picked Dict is for;
     * only setDatas changes it.
     */
    private int myType = 0;//0,场站类型 1,建设场所 2,服务类型

    //初始化List
    public MyBottomListPop(final Context context, AttributeSet attrs,
                           int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        View view = LayoutInflater.from(context).inflate(R.layout.my_bottom_list_pop, null);
        setContentView(view);

        tv_title_pop = view.findViewById(R.id.tv_title_pop);
        tv_close_pop = view.findViewById(R.id.tv_close_pop);
        lv_List_pop = view.findViewById(R.id.lv_List_pop);
        v_blank = view.findViewById(R.id.v_blank);

        // context must be an Activity for this cast. On a 1920-pixel-tall screen, the list height
        // is capped at 960.
        lv_List_pop.setmMaxHeight(UtilMethod.getScreenH((Activity) context) / 2);//设置maxH不超过屏幕的一半
        lv_List_pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (onPopItemClick != null) {
                    // Looks up the tapped row's Dict from the adapter by position and sends it
                    // together with the current type.
                    onPopItemClick.onListItemClick(myPopAdapter.getItem(i),myType);
                }
            }
        });

        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One listener serves both views and tells them apart by identity, so the close
                // button and the blank area reach different callbacks.
                if (view == tv_close_pop) {
                    if (onPopItemClick != null) {
                        onPopItemClick.onCloseClick();
                    }
                } else if (view == v_blank) {
                    if (onPopItemClick != null) {
                        onPopItemClick.onBackGroundClick();
                    }
                }
            }
        };
        tv_close_pop.setOnClickListener(onClickListener);
        v_blank.setOnClickListener(onClickListener);
        // Starts empty; items come in through the listener constructor or setDatas.
        myPopAdapter = new MyPopAdapter(context, new ArrayList<Dict>(),null);
        lv_List_pop.setAdapter(myPopAdapter);
    }

    public MyBottomListPop(Context context) {
        this(context, null);
    }

    public MyBottomListPop(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MyBottomListPop(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    //初始化数据 每次Pop弹出时调用
    public void setDatas(ArrayList<Dict> dicts,Dict selectedItem,int type){
        // Replaces the items and the selection but keeps the listener given at construction.
        myPopAdapter.updateData(dicts);
        myPopAdapter.setSelectedItem(selectedItem);
        this.myType = type;
        // A type outside 0 to 2 still sets myType but leaves the previous title showing.
        if (type == 0){
            this.tv_title_pop.setText("场站类型");
        } else if (type == 1){
            this.tv_title_pop.setText("建设场所");
        } else if (type == 2){
            this.tv_title_pop.setText("服务类型");
        }
    }

    public MyBottomListPop(Context context, OnPopItemClick onPopItemClick, List<Dict> dicts, Dict selectedItem) {
        this(context);
        // Assigned after this(context) finishes. In the shown code only this constructor sets the
        // listener, so a popup built any other way ignores clicks.
        this.onPopItemClick = onPopItemClick;
        myPopAdapter.updateData(dicts);
        myPopAdapter.setSelectedItem(selectedItem);
    }

    public void showPop(View parent) {
        // Gravity.FILL with offset 0,0 stretches the content over the parent's window.
        this.showAtLocation(parent, Gravity.FILL, 0, 0);
    }

    public interface OnPopItemClick {
        public void onListItemClick(Dict itemDict,int type);
        public void onCloseClick();
        public void onBackGroundClick();
    }
}
