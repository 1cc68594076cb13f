/*
 * Shows one task option's name and text content, as an editable box in edit mode or as read-only
 * text otherwise. Typed text lives only in the EditText until getOption copies it into
 * option.content.
 */
package com.cybero.yxg.task.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.cybero.yxg.task.bean.ResTaskDetailOptionBean;
import com.cybero.yxg.util.tools.UtilMethod;

public class TaskModelTextView extends LinearLayout{
    protected TextView tv_name;
    protected EditText et_desc;
    private Context context;
    private boolean isEditAble = false;
    private ResTaskDetailOptionBean option;
    public TaskModelTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TaskModelTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TaskModelTextView(Context context, boolean isEditAble, ResTaskDetailOptionBean option,int index) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.task_model_text_view, this);
        this.context = context;
        this.option = option;
        this.isEditAble = isEditAble;
        init();
        initValues();
    }

    public ResTaskDetailOptionBean getOption() {
        // Callers must read the option through this method to get the current text; the option
        // field alone still holds the text from construction.
        option.content = et_desc.getText().toString();
        return option;
    }

    @SuppressLint("NewApi")
    public void init(){
        tv_name = findViewById(R.id.tv_name);
        // In edit mode optionType 1 gets a red star; every other case passes -1 in each slot
        // instead of the star.
        if (isEditAble && option.optionType == 1){
            UtilMethod.setViewDrawables(context,tv_name,R.mipmap.redstar_ico,-1,-1,-1);
        }else{
            UtilMethod.setViewDrawables(context,tv_name,-1,-1,-1,-1);
        }
        et_desc = findViewById(R.id.et_desc);
        // Read-only mode strips focus, background, minimum height and padding so the field looks
        // like plain text.
        if(!isEditAble){
            et_desc.setFocusable(false);
            et_desc.setFocusableInTouchMode(false);
            et_desc.setBackground(new BitmapDrawable());
            et_desc.setMinHeight(0);
            et_desc.setPadding(0,0,0,0);
        }else{
            et_desc.setFocusableInTouchMode(true);
            et_desc.setFocusable(true);
            // Editable mode takes focus and uses a gray background, a 90dp minimum height and 5dp
            // padding on every side.
            et_desc.requestFocus();
            et_desc.setBackground(getResources().getDrawable(R.drawable.util_background_gray));
            et_desc.setMinHeight(UtilMethod.dp2px(getContext(),90));
            int dp5 = UtilMethod.dp2px(getContext(),5);
            et_desc.setPadding(dp5,dp5,dp5,dp5);
        }
    }

    public void initValues(){
        tv_name.setText(option.name);
        et_desc.setText(option.content);
    }
}
