/*
 * A filter panel whose six CheckBoxView toggles and one save-filter CheckBox are read into a
 * MsgTaskFilterBean or set from one. The annotated fields are filled only by the subclass
 * MsgTaskFilterViewGroup_, which also routes the two clicks to click(). Pressing bt_sure takes a
 * snapshot of the current checked states as a new bean and passes it to the FilterChooseBack given
 * to setCallBack. Pressing tv_reset writes a default bean back into the views. Apart from the
 * views, the only state is that one callback.
 */
package com.cybero.yxg.message.ViewGroup;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybero.yxg.R;
import com.cybero.yxg.util.view.CheckBoxView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.msg_task_fil)
public class MsgTaskFilterViewGroup extends LinearLayout {
    @ViewById protected CheckBoxView cbv_done;
    @ViewById protected CheckBoxView cbv_dispatch_again;
    @ViewById protected CheckBoxView cbv_back;
    @ViewById protected CheckBoxView cbv_loading_sure;
    @ViewById protected  CheckBoxView cbv_dispatched;
    @ViewById protected  CheckBoxView cbv_loading_verify;
    @ViewById protected TextView tv_reset;
    @ViewById protected CheckBox ck_save_filter;
    @ViewById public Button bt_sure;


    /**
     * Holds one listener at a time, and a later setCallBack replaces the earlier one.
     */
    private FilterChooseBack callBack;

    /**
     * The subclass calls this at the end of onViewChanged, once every view field and click
     * listener is bound.
     */
    @AfterViews
    protected void init() {

    }

    public MsgTaskFilterViewGroup(Context context) {
        super(context);
    }

    public MsgTaskFilterViewGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgTaskFilterViewGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallBack(FilterChooseBack mCallBack){
        this.callBack=mCallBack;
    }

    @Click({R.id.bt_sure,R.id.tv_reset})
    protected void click(View v) {
        switch (v.getId()) {
            case R.id.bt_sure:
                // setCallBack must be called before this button is pressed, because callBack is
                // otherwise null.
                callBack.callBack(getFilterBean());
                break;
            case R.id.tv_reset:
                // A default bean has all six status flags false and booSaveFilter true, so reset
                // clears every toggle but leaves the save box checked.
                setCheckedValues(new MsgTaskFilterBean());

                break;
        }

    }
    /**
     * The argument order must match the seven-argument constructor: loading verify, dispatched,
     * loading sure, back, dispatch again, done, save filter. Swapping two arguments would silently
     * attach a checked state to the wrong status.
     */
    private MsgTaskFilterBean getFilterBean(){
        return new MsgTaskFilterBean(cbv_loading_verify.getChecked(),
                cbv_dispatched.getChecked(),cbv_loading_sure.getChecked(),cbv_back.getChecked()
                ,cbv_dispatch_again.getChecked(),cbv_done.getChecked(),ck_save_filter.isChecked());
    }

    /**
     * This is a non-static inner class, so each bean needs an enclosing MsgTaskFilterViewGroup
     * instance, and each public field mirrors one view.
     */
    public class MsgTaskFilterBean{
        public MsgTaskFilterBean(boolean booLoadingVerify, boolean booDispatched, boolean booLoadingSure, boolean booBack, boolean booDispatchAgain, boolean booDone, boolean booSaveFilter) {
            this.booLoadingVerify = booLoadingVerify;
            this.booDispatched = booDispatched;
            this.booLoadingSure = booLoadingSure;
            this.booBack = booBack;
            this.booDispatchAgain = booDispatchAgain;
            this.booDone = booDone;
            this.booSaveFilter = booSaveFilter;
        }

        /**
         * The seven-argument constructor overwrites all of these initializers, so the defaults
         * take effect only through the no-argument constructor that reset uses.
         */
        public boolean booLoadingVerify=false;
        public boolean booDispatched=false;
        public boolean booLoadingSure=false;
        public boolean booBack=false;
        public boolean booDispatchAgain=false;
        public boolean booDone=false;
        public boolean booSaveFilter=true;
        public MsgTaskFilterBean(){}

    }

    /**
     * This is the inverse of getFilterBean. The bean must be non-null, and the views must already
     * be bound, or the first setChecked fails on a null field.
     */
    public void setCheckedValues(MsgTaskFilterBean bean){
        cbv_loading_verify.setChecked(bean.booLoadingVerify);
        cbv_dispatched.setChecked(bean.booDispatched);
        cbv_loading_sure.setChecked(bean.booLoadingSure);
        cbv_back.setChecked(bean.booBack);
        cbv_dispatch_again.setChecked(bean.booDispatchAgain);
        cbv_done.setChecked(bean.booDone);
        ck_save_filter.setChecked(bean.booSaveFilter);
    }
    /**
     * Called once per bt_sure press with a newly built bean.
     */
    public interface FilterChooseBack{
        void callBack(MsgTaskFilterBean bean);


    }
}
