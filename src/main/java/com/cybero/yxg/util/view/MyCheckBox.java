/*
 * TextView styled as a two-state toggle button. setChecked swaps the background image and text
 * color, and getChecked reports the stored state. Nothing here changes the state on click, so
 * callers toggle it themselves.
 */
package com.cybero.yxg.util.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.cybero.yxg.R;

@SuppressLint("AppCompatCustomView")
public class MyCheckBox extends TextView {
    /**
     * Starts false to match the unselected look that init applies.
     */
    private boolean isChecked = false;

    public MyCheckBox(Context context) {
        super(context);
        init();
    }

    public MyCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackgroundResource(R.mipmap.filter_radio_btn_nor);
        setTextColor(Color.parseColor("#666666"));
        setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        // Padding is in pixels, so its look varies with screen density.
        setPadding(25,15,25,15);
    }

    /**
     * This is the only path that changes the state. Each call re-applies both background and
     * color, so repeating the same value is harmless.
     */
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
        if(this.isChecked){
            this.setBackgroundResource(R.mipmap.filter_radio_btn_down);
            setTextColor(Color.parseColor("#ffffff"));
        } else {
            this.setBackgroundResource(R.mipmap.filter_radio_btn_nor);
            setTextColor(Color.parseColor("#666666"));
        }
    }

    public boolean getChecked(){
        return isChecked;
    }
}
