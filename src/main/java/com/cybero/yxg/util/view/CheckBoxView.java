/*
 * TextView used as a toggle: each click flips the checked state, and the background and text
 * colour follow it. Checked shows the "on" resource, or the filter_radio_btn_down mipmap when that
 * resource is 0, with white text. Unchecked shows the "off" resource, or filter_radio_btn_nor,
 * with #666666 text. Because of @EView, AndroidAnnotations generates CheckBoxView_, whose notifier
 * calls init. That sets the initial look and the click listener, so instances are meant to come
 * from CheckBoxView_.
 */
package com.cybero.yxg.util.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.cybero.yxg.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EView;


@EView
public class CheckBoxView extends AppCompatTextView {

    private boolean isChecked = false;
    /**
     * A value of 0 in either field means the default mipmap is used for that state.
     */
    private int backGroundResourceOn = 0;
    private int backGroundResourceOff = 0;

    public CheckBoxView(Context context) {
        super(context);
    }

    public CheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckBoxView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Runs once, after the generated subclass signals that the view is ready.
     */
    @AfterViews
    protected void init() {
        setBackgroundResource(R.mipmap.filter_radio_btn_nor);
        setTextColor(Color.parseColor("#666666"));
        setGravity(Gravity.CENTER);
        // Padding is in raw pixels, not dp.
        setPadding(25, 12, 25, 12);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!getChecked());
            }
        });
    }


    /**
     * The parameters come in off-then-on order. Only the background for the current state is
     * reapplied; the text colour is left as it is. For example, calling this while checked with
     * (0, someOn) shows someOn immediately, and unchecking later shows filter_radio_btn_nor.
     */
    public void setBackGroundResourceId(int backGroundResourceIdOff, int backGroundResourceIdOn) {
        this.backGroundResourceOn = backGroundResourceIdOn;
        this.backGroundResourceOff = backGroundResourceIdOff;
        if (isChecked) {
            if (backGroundResourceOn == 0) {
                setBackgroundResource(R.mipmap.filter_radio_btn_down);
            } else {
                setBackgroundResource(backGroundResourceOn);
            }

        } else {
            if (backGroundResourceOff == 0) {
                setBackgroundResource(R.mipmap.filter_radio_btn_nor);
            } else {
                setBackgroundResource(backGroundResourceOff);
            }
        }
    }


    /**
     * Sets the state and applies the matching background and text colour. No listener is notified.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
        if (checked) {
            if (backGroundResourceOn == 0) {
                setBackgroundResource(R.mipmap.filter_radio_btn_down);
            } else {
                setBackgroundResource(backGroundResourceOn);
            }
            setTextColor(Color.parseColor("#ffffff"));
        } else {
            if (backGroundResourceOff == 0) {
                setBackgroundResource(R.mipmap.filter_radio_btn_nor);
            } else {
                setBackgroundResource(backGroundResourceOff);
            }
            setTextColor(Color.parseColor("#666666"));
        }
    }

    public boolean getChecked() {
        return isChecked;
    }

}
