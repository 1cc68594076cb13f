/*
 * One labeled row of a station detail form, made of a title, a content EditText, an arrow and a
 * button. setStatus switches the row between read-only, tap-to-pick, editable text and button-only
 * modes. The full constructor applies the mode, fills the title, content, hint and button text
 * from a four-string array, then sets single-line or multi-line display and an optional length
 * limit. Taps on the content or the arrow both go to onContentClick, and taps on the button go to
 * onButtonClick, leaving pickers and navigation to the listener. getText reads back what is in the
 * field.
 */
package com.cybero.yxg.my.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybero.yxg.R;

public class MyCSStationDetailItem extends RelativeLayout {

    private OnItemViewClick onItemViewClick;

    private TextView tv_item_title;//标题
    private TextView tv_button;//按钮
    private EditText et_item_content;//文本
    private ImageView iv_item_arrow;//箭头
    private boolean isPhone = false;
    /**
     * Defaults to 1. Only the multi-line branch of the full constructor stores a larger value, and
     * setStatus checks it on later calls.
     */
    private int maxline = 1;

    //初始化
    public MyCSStationDetailItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Field initializers run before this call, so onClickListener is already built when initUI
        // attaches it.
        initUI(context);
    }

    public MyCSStationDetailItem(Context context) {
        this(context, null);
    }

    public MyCSStationDetailItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCSStationDetailItem(Context context, int status, String[] texts, boolean isPhone, OnItemViewClick onItemViewClick) {
        // Uses no length limit (-1) and single-line display.
        this(context, status, texts, -1, 1,isPhone, onItemViewClick);
    }

    //status 0,只读 1,只读,可点击 2,编辑文字 3,只显示按钮; maxLength为-1时不限制长度
    public MyCSStationDetailItem(Context context, int status, String[] texts, int maxLength, int maxline,boolean isPhone, OnItemViewClick onItemViewClick) {
        this(context);
        // Must be set before setStatus so that status 2 picks the phone keypad.
        this.isPhone = isPhone;
        this.onItemViewClick = onItemViewClick;
        // Runs while maxline is still the default 1, so the two-line branch in setStatus is
        // skipped here; the multi-line setup below covers that case.
        setStatus(status);
        // texts must hold at least four entries: title, content, hint and button text, in that
        // order. setAllText handles null entries.
        setAllText(texts[0], texts[1], texts[2], texts[3]);
        // For example, maxline 3 gives a field that is not single-line, capped at 3 lines, with an
        // ellipsis at the end and no vertical scrollbar.
        if (maxline == 1) {
            et_item_content.setSingleLine();
        } else {
            this.maxline = maxline;
            et_item_content.setSingleLine(false);
            et_item_content.setMaxLines(maxline);
            et_item_content.setEllipsize(TextUtils.TruncateAt.END);
            et_item_content.setVerticalScrollBarEnabled(false);
        }
        // A LengthFilter of, say, 11 stops input at 11 characters. It is installed after the text
        // above was set.
        if (maxLength != -1) {
            et_item_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
    }

    //加载UI
    public void initUI(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with this as the root, so the layout becomes this view's children.
        View view = inflater.inflate(R.layout.my_station_detail_item, this);
        tv_item_title = view.findViewById(R.id.tv_item_title);
        tv_button = view.findViewById(R.id.tv_button);
        et_item_content = view.findViewById(R.id.et_item_content);
        iv_item_arrow = view.findViewById(R.id.iv_item_arrow);

        tv_button.setOnClickListener(onClickListener);
        // The content field gets a click listener even in modes where it cannot take focus, so
        // read-only rows still report taps.
        et_item_content.setOnClickListener(onClickListener);
        iv_item_arrow.setOnClickListener(onClickListener);
    }

    //点击事件-控制switch事件
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == tv_button) {//按钮
                if (onItemViewClick != null) {
                    onItemViewClick.onButtonClick(view);
                }
            } else if (view == et_item_content) {//文本
                if (onItemViewClick != null) {
                    onItemViewClick.onContentClick(view);
                }
            } else if (view == iv_item_arrow) {//箭头
                if (onItemViewClick != null) {
                    onItemViewClick.onContentClick(view);
                }
            }
        }
    };


    //按照item设置标题、内容、占位和按钮这4个内容
    public void setAllText(String title, String content, String hint, String buttonText) {
        // A null title, content or button text leaves that view's current text; the view null
        // checks only matter if inflation found no such view.
        if (title != null) {
            if (tv_item_title != null)
                tv_item_title.setText(title);
        }
        if (content != null) {
            if (et_item_content != null)
                et_item_content.setText(content);
        }
        if (et_item_content != null) {
            // A null hint falls back to "请选择" rather than clearing the hint.
            if (hint == null) {
                et_item_content.setHint("请选择");
            } else {
                et_item_content.setHint(hint);
            }
        }
        if (buttonText != null) {
            if (tv_button != null){
                tv_button.setText(buttonText);
            }

        }
    }

    //设置EditText是否可以编辑状态
    public void setStatus(int status) {
        // Values outside 0 to 3 change nothing.
        switch (status) {
            case 0://只读
                // TYPE_NULL with focus turned off keeps the soft keyboard from appearing, so the
                // field only displays text.
                et_item_content.setInputType(InputType.TYPE_NULL);
                et_item_content.setFocusable(false);
                et_item_content.setVisibility(View.VISIBLE);
                iv_item_arrow.setVisibility(View.GONE);
                tv_button.setVisibility(View.GONE);
                break;
            case 1://只读,可以点击
                et_item_content.setInputType(InputType.TYPE_NULL);
                et_item_content.setFocusable(false);
                // In a multi-line row, modes 1 and 2 cap the field at 2 lines whatever maxline was
                // given.
                if (maxline != 1) {
                    et_item_content.setSingleLine(false);
                    et_item_content.setMaxLines(2);
                }
                et_item_content.setVisibility(View.VISIBLE);
                iv_item_arrow.setVisibility(View.VISIBLE);
                tv_button.setVisibility(View.GONE);
                break;
            case 2://编辑,可以文字
                et_item_content.setVisibility(View.VISIBLE);
                et_item_content.setFocusable(true);
                et_item_content.setFocusableInTouchMode(true);
                // isPhone switches the keyboard to the phone layout; otherwise it uses plain text.
                et_item_content.setInputType(isPhone?InputType.TYPE_CLASS_PHONE : InputType.TYPE_CLASS_TEXT);
                if (maxline != 1) {
                    et_item_content.setSingleLine(false);
                    et_item_content.setMaxLines(2);
                }
                iv_item_arrow.setVisibility(View.GONE);
                tv_button.setVisibility(View.GONE);
                break;
            case 3://编辑,可以点击(普通点击事件)
                // The content field is hidden here, which leaves the button as the only thing to
                // tap.
                et_item_content.setInputType(InputType.TYPE_NULL);
                et_item_content.setFocusable(false);
                et_item_content.setVisibility(View.GONE);
                iv_item_arrow.setVisibility(View.GONE);
                tv_button.setVisibility(View.VISIBLE);
                break;
        }
    }

    public String getText() {
        // Returns the current field text in every mode, including the hidden field of mode 3.
        return et_item_content.getText().toString();
    }

    //set get方法
    public OnItemViewClick getOnItemViewClick() {
        return onItemViewClick;
    }

    public void setOnItemViewClick(OnItemViewClick onItemViewClick) {
        this.onItemViewClick = onItemViewClick;
    }

    public interface OnItemViewClick {
        public void onButtonClick(View view);

        public void onContentClick(View view);
    }

}
