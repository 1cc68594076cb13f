/*
 * Filter panel with three groups of MyCheckBox items, for charging type (czlx), equipment status
 * (sbzt) and equipment type (sblx), plus a save-filter checkbox and a confirm button. Each group
 * has an "all" box that the click listeners keep in step with its members, checked exactly when
 * every member is checked. The getters turn the boxes into filter codes: an int of -1, 0 or 1 for
 * the two-member groups and a comma list for status. The setters restore boxes from those same
 * codes. The views are bound by the generated subclass, which calls init after binding, so none of
 * the methods here can run before inflation.
 */
package com.cybero.yxg.util.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cybero.yxg.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * Description： 场站过滤界面
 * <p/>
 */
@EViewGroup(R.layout.station_filter_view_holder)
public class StationFilterViewHolder extends LinearLayout{

    /**
     * Filled in by the generated subclass after inflation; null until then, so setOkButton must
     * not be called earlier.
     */
    @ViewById protected ImageView iv_reset,bt_sure;

    /**
     * Grouped by prefix, each with an "all" box: czlx has gg and zy, sbzt has cd, kx, gz, lx and
     * wz, and sblx has kc and mc.
     */
    @ViewById
    protected MyCheckBox rbt_czlx_all,rbt_czlx_gg,rbt_czlx_zy,
            rbt_sbzt_all,rbt_sbzt_cd,rbt_sbzt_kx,rbt_sbzt_gz,rbt_sbzt_lx,rbt_sbzt_wz,
            rbt_sblx_all,rbt_sblx_kc,rbt_sblx_mc;

    @ViewById
    protected CheckBox ck_save_filter;

    public StationFilterViewHolder(Context context) {
        super(context);
    }

    public StationFilterViewHolder(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StationFilterViewHolder(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs from the subclass's onViewChanged, so every box is already bound. The reset image is
     * wired there too, not here.
     */
    @AfterViews
    protected void init() {
        rbt_czlx_all.setOnClickListener(czlxOnclick);
        rbt_czlx_gg.setOnClickListener(czlxOnclick);
        rbt_czlx_zy.setOnClickListener(czlxOnclick);

        rbt_sblx_all.setOnClickListener(sblxOnclick);
        rbt_sblx_kc.setOnClickListener(sblxOnclick);
        rbt_sblx_mc.setOnClickListener(sblxOnclick);

        rbt_sbzt_all.setOnClickListener(sbztOnclick);
        rbt_sbzt_cd.setOnClickListener(sbztOnclick);
        rbt_sbzt_kx.setOnClickListener(sbztOnclick);
        rbt_sbzt_gz.setOnClickListener(sbztOnclick);
        rbt_sbzt_lx.setOnClickListener(sbztOnclick);
        rbt_sbzt_wz.setOnClickListener(sbztOnclick);
    }
    @Click
    public void iv_reset(){
        setCzlx(-1);
        setSblx(-1);
        equipStatusReset(false);
    }
    /**
     * Toggles the clicked box itself, then reads the states after the toggle. Clicking "all"
     * copies its new state to both members. Clicking a member sets "all" from whether both are now
     * checked. Example: gg checked and zy unchecked, then a click on zy makes both true, so "all"
     * becomes checked.
     */
    private OnClickListener czlxOnclick = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if(view instanceof MyCheckBox){
                MyCheckBox myCheckBox = ((MyCheckBox)view);
                myCheckBox.setChecked(!myCheckBox.getChecked());
            }
            boolean allFlag = rbt_czlx_all.getChecked();
            boolean ggFlag = rbt_czlx_gg.getChecked();
            boolean zyFlag = rbt_czlx_zy.getChecked();

            switch (view.getId()){
                case R.id.rbt_czlx_all:
                    if(allFlag) {
                        rbt_czlx_gg.setChecked(true);
                        rbt_czlx_zy.setChecked(true);
                    }else {
                        rbt_czlx_gg.setChecked(false);
                        rbt_czlx_zy.setChecked(false);
                    }
                    break;
                case R.id.rbt_czlx_gg:
                case R.id.rbt_czlx_zy:
                    // Once the equality check is combined with the ands, this holds only when both
                    // members are checked.
                    if( ggFlag == zyFlag && ggFlag && zyFlag)
                        rbt_czlx_all.setChecked(true);
                    else
                        rbt_czlx_all.setChecked(false);
                    break;
            }
        }
    };
    /**
     * Same scheme as czlxOnclick: the clicked box is toggled first, then the kc/mc members and the
     * "all" box are brought into line.
     */
    private OnClickListener sblxOnclick = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if(view instanceof MyCheckBox){
                MyCheckBox myCheckBox = ((MyCheckBox)view);
                myCheckBox.setChecked(!myCheckBox.getChecked());
            }
            boolean allFlag = rbt_sblx_all.getChecked();
            boolean kcFlag = rbt_sblx_kc.getChecked();
            boolean mcFlag = rbt_sblx_mc.getChecked();
            switch (view.getId()){
                case R.id.rbt_sblx_all:
                    if(allFlag) {
                        rbt_sblx_kc.setChecked(true);
                        rbt_sblx_mc.setChecked(true);
                    }else {
                        rbt_sblx_kc.setChecked(false);
                        rbt_sblx_mc.setChecked(false);
                    }
                    break;
                case R.id.rbt_sblx_kc:
                case R.id.rbt_sblx_mc:
                    if( kcFlag == mcFlag && kcFlag && mcFlag)
                        rbt_sblx_all.setChecked(true);
                    else
                        rbt_sblx_all.setChecked(false);
                    break;
            }
        }
    };
    /**
     * Unlike the other two listeners, this one toggles nothing up front. Each flag holds the state
     * from before the click, and every case flips the clicked box itself.
     */
    private OnClickListener sbztOnclick = new OnClickListener() {
        @Override
        public void onClick(View view) {
            boolean allFlag = rbt_sbzt_all.getChecked();
            boolean cdFlag = rbt_sbzt_cd.getChecked();
            boolean kxFlag = rbt_sbzt_kx.getChecked();
            boolean gzFlag = rbt_sbzt_gz.getChecked();
            boolean lxFlag = rbt_sbzt_lx.getChecked();
            boolean wzFlag = rbt_sbzt_wz.getChecked();
            switch (view.getId()){
                case R.id.rbt_sbzt_all:
                    // If "all" was checked, the click clears all six boxes. If it was unchecked,
                    // the click checks all six.
                    if(allFlag){
                        equipStatusReset(false);
                    }else {
                        equipStatusReset(true);
                    }
                    break;
                case R.id.rbt_sbzt_cd:
                    // Unchecking a member always clears "all". Checking it sets "all" only if the
                    // other four were already checked. Example: kx, gz, lx and wz are checked and
                    // cd is not; a click on cd checks cd and then "all".
                    if(cdFlag){
                        rbt_sbzt_cd.setChecked(false);
                        if(allFlag){
                            rbt_sbzt_all.setChecked(false);
                        }
                    }else {
                        rbt_sbzt_cd.setChecked(true);
                        if(kxFlag && gzFlag && lxFlag && wzFlag){
                            rbt_sbzt_all.setChecked(true);
                        }
                    }
                    break;
                case R.id.rbt_sbzt_kx:
                    if(kxFlag){
                        rbt_sbzt_kx.setChecked(false);
                        if(allFlag){
                            rbt_sbzt_all.setChecked(false);
                        }
                    }else {
                        rbt_sbzt_kx.setChecked(true);
                        if(cdFlag && gzFlag && lxFlag && wzFlag){
                            rbt_sbzt_all.setChecked(true);
                        }
                    }
                    break;
                case R.id.rbt_sbzt_gz:
                    if(gzFlag){
                        rbt_sbzt_gz.setChecked(false);
                        if(allFlag){
                            rbt_sbzt_all.setChecked(false);
                        }
                    }else {
                        rbt_sbzt_gz.setChecked(true);
                        if(cdFlag && kxFlag && lxFlag && wzFlag){
                            rbt_sbzt_all.setChecked(true);
                        }
                    }
                    break;
                case R.id.rbt_sbzt_lx:
                    if(lxFlag){
                        rbt_sbzt_lx.setChecked(false);
                        if(allFlag){
                            rbt_sbzt_all.setChecked(false);
                        }
                    }else {
                        rbt_sbzt_lx.setChecked(true);
                        if(cdFlag && kxFlag && gzFlag && wzFlag){
                            rbt_sbzt_all.setChecked(true);
                        }
                    }
                    break;
                case R.id.rbt_sbzt_wz:
                    if(wzFlag){
                        rbt_sbzt_wz.setChecked(false);
                        if(allFlag){
                            rbt_sbzt_all.setChecked(false);
                        }
                    }else {
                        rbt_sbzt_wz.setChecked(true);
                        if(cdFlag && kxFlag && gzFlag && lxFlag ){
                            rbt_sbzt_all.setChecked(true);
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Replaces any listener already on bt_sure. The panel itself does nothing on confirm; the
     * caller reads the getters from inside this listener.
     */
    public void setOkButton(OnClickListener clickListener){
        bt_sure.setOnClickListener(clickListener);
    }

    /**
     * Reports only the checkbox state; nothing here persists the filter.
     */
    public boolean getIsSave(){
        return ck_save_filter.isChecked();
    }
    public void setIsSave(){
        ck_save_filter.setChecked(true);
    }

    /**
     * 设置设备状态
     * @param equipStatus 设备状态
     */
    public void setEquipStatus(String equipStatus){
        // Clears the group first, so any status not listed ends up unchecked. Null or empty (what
        // getEquipStatus returns for "all") check all six boxes; "-1" leaves them unchecked.
        equipStatusReset(false);
        if(TextUtils.isEmpty(equipStatus)){
            equipStatusReset(true);
            return;
        }
        if("-1".equals(equipStatus)){
            return;
        }
        // Example: "0,2," splits to ["0","2"], because split drops trailing empty strings. Codes
        // other than 0 to 4 are ignored.
        String[] equipStatusArray = equipStatus.split(",");
        for(String code : equipStatusArray){
            if("0".equals(code)){
                rbt_sbzt_cd.setChecked(true);
            }else if("1".equals(code)){
                rbt_sbzt_kx.setChecked(true);
            }else if("2".equals(code)){
                rbt_sbzt_gz.setChecked(true);
            }else if("3".equals(code)){
                rbt_sbzt_lx.setChecked(true);
            }else if("4".equals(code)){
                rbt_sbzt_wz.setChecked(true);
            }
        }
        // The "all" box is recomputed from the five members rather than set from the input. So
        // "0,1,2,3,4" ends with "all" checked, and "0,2" leaves it unchecked.
        boolean cdFlag = rbt_sbzt_cd.getChecked();
        boolean kxFlag = rbt_sbzt_kx.getChecked();
        boolean gzFlag = rbt_sbzt_gz.getChecked();
        boolean lxFlag = rbt_sbzt_lx.getChecked();
        boolean wzFlag = rbt_sbzt_wz.getChecked();
        if(cdFlag && kxFlag && gzFlag && lxFlag && wzFlag){
            rbt_sbzt_all.setChecked(true);
        }else {
            rbt_sbzt_all.setChecked(false);
        }
    }

    /**
     * 重置设备状态
     */
    private void equipStatusReset(boolean flag){
        // Sets the "all" box together with the five members, so the group never ends in a mixed
        // state.
        rbt_sbzt_all.setChecked(flag);
        rbt_sbzt_cd.setChecked(flag);
        rbt_sbzt_kx.setChecked(flag);
        rbt_sbzt_gz.setChecked(flag);
        rbt_sbzt_lx.setChecked(flag);
        rbt_sbzt_wz.setChecked(flag);
    }

    /**
     * 获取充电类型
     * @return -1：公共+专用或均未选；0：专用；1：公共
     *
     */
    public int getCzlx(){
        // The result is 1 when only gg is checked, 0 when only zy is checked, and -1 when both or
        // neither are checked. Example: gg true and zy false gives 1. The final -1 branch cannot
        // be reached, because the states differ there.
        return rbt_czlx_gg.getChecked() ==  rbt_czlx_zy.getChecked() ?
                -1 : rbt_czlx_gg.getChecked() ? 1 : rbt_czlx_zy.getChecked() ? 0 : -1;
    }

    /**
     * 获取设备状态
     */
    public String getEquipStatus(){
        // When "all" is checked the result is an empty string, whatever the members show.
        // Otherwise codes are added in fixed order, each with a trailing comma. Example: cd and gz
        // checked gives "0,2,", and none checked gives "-1". Both forms are accepted by
        // setEquipStatus.
        StringBuilder statusStrBuilder = new StringBuilder();

        if(rbt_sbzt_all.getChecked()){
            return statusStrBuilder.toString();
        }
        if(rbt_sbzt_cd.getChecked()){
            statusStrBuilder.append("0,");
        }
        if(rbt_sbzt_kx.getChecked()){
            statusStrBuilder.append("1,");
        }
        if(rbt_sbzt_gz.getChecked()){
            statusStrBuilder.append("2,");
        }
        if(rbt_sbzt_lx.getChecked()){
            statusStrBuilder.append("3,");
        }
        if(rbt_sbzt_wz.getChecked()){
            statusStrBuilder.append("4,");
        }
        String status = statusStrBuilder.toString();
        if(TextUtils.isEmpty(status)){
            status = "-1";
        }

        return status;
    }

    /**
     * 获取设备类型
     *
     */
    public int getSblx(){
        // The result is 1 for mc alone, 0 for kc alone, and -1 when both or neither are checked.
        // setSblx uses the same codes.
        return rbt_sblx_mc.getChecked() ==  rbt_sblx_kc.getChecked() ?
                -1 : rbt_sblx_mc.getChecked() ? 1 : rbt_sblx_kc.getChecked() ? 0 : -1;
    }

    /**
     * 设置充电类型
     * @param czlx 充电类型
     */
    public void setCzlx(int czlx){
        // Any value other than -1, 0 or 1 leaves the boxes untouched. Each handled case clears
        // "all", which is correct because at most one member ends up checked.
        switch (czlx){
            case -1:
                rbt_czlx_all.setChecked(false);
                rbt_czlx_gg.setChecked(false);
                rbt_czlx_zy.setChecked(false);
                break;
            case 0:
                rbt_czlx_all.setChecked(false);
                rbt_czlx_gg.setChecked(false);
                rbt_czlx_zy.setChecked(true);
                break;
            case 1:
                rbt_czlx_all.setChecked(false);
                rbt_czlx_gg.setChecked(true);
                rbt_czlx_zy.setChecked(false);
                break;
        }
    }

    /**
     * 设置设备类型
     * @param sblx 设备类型
     */
    public void setSblx(int sblx){
        // Uses the same code table as getSblx. Unhandled values change nothing.
        switch (sblx){
            case -1:
                rbt_sblx_all.setChecked(false);
                rbt_sblx_mc.setChecked(false);
                rbt_sblx_kc.setChecked(false);
                break;
            case 0:
                rbt_sblx_all.setChecked(false);
                rbt_sblx_mc.setChecked(false);
                rbt_sblx_kc.setChecked(true);
                break;
            case 1:
                rbt_sblx_all.setChecked(false);
                rbt_sblx_mc.setChecked(true);
                rbt_sblx_kc.setChecked(false);
                break;
        }
    }

    /**
     * Declares a single okClick callback for confirming the filter.
     */
    public interface CzfilterCallBack{
        void okClick();
    }
}
