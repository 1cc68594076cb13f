/*
 * Filter panel for station alarms with two groups of toggle buttons, object type and level, each
 * with an All button kept in step with its members. Click listeners keep All checked exactly when
 * every member is. setObjTypeCheckStatus and setLevelCheckStatus load a stored filter string into
 * the buttons, and the matching getters turn the buttons back into such a string. An empty string
 * means everything and "-1" means nothing is selected, so a value read out can be loaded back
 * unchanged. The view is usable only after AndroidAnnotations has injected its children and run
 * init.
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
 * The annotation makes AndroidAnnotations generate a subclass that inflates this layout and fills
 * the annotated fields, so instances come from that generated class.
 */
@EViewGroup(R.layout.station_filter_alarm_view_holder)
public class StationAlarmFilterViewHolder extends LinearLayout {

    /**
     * These constructors only call the superclass; children and listeners come from the generated
     * subclass and init.
     */
    public StationAlarmFilterViewHolder(Context context) {
        super(context);
    }

    public StationAlarmFilterViewHolder(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StationAlarmFilterViewHolder(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each field is bound to the view whose id has the same name as the field; all are null until
     * injection finishes.
     */
    @ViewById
    protected MyCheckBox rbt_obj_all;
    @ViewById
    protected MyCheckBox rbt_obj_piles;
    @ViewById
    protected MyCheckBox rbt_obj_guns;
    @ViewById
    protected MyCheckBox rbt_obj_ammeter;
    @ViewById
    protected MyCheckBox rbt_level_all;
    @ViewById
    protected MyCheckBox rbt_level_A;
    @ViewById
    protected MyCheckBox rbt_level_B;
    @ViewById
    protected MyCheckBox rbt_level_C;
    @ViewById
    protected CheckBox ck_save_filter;
    @ViewById
    protected ImageView iv_reset;
    @ViewById
    protected ImageView bt_sure;
    private boolean isSave = false;

    /**
     * Reads all four states before changing any, so every test below sees the state from before
     * this click.
     */
    private View.OnClickListener objOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            boolean objAll = rbt_obj_all.getChecked();
            boolean objPiles = rbt_obj_piles.getChecked();
            boolean objGuns = rbt_obj_guns.getChecked();
            boolean objAmmeter = rbt_obj_ammeter.getChecked();
            switch (view.getId()) {
                case R.id.rbt_obj_all: {
                    // All switches the whole group to its own new state.
                    if (objAll) {
                        rbt_obj_all.setChecked(false);
                        rbt_obj_piles.setChecked(false);
                        rbt_obj_guns.setChecked(false);
                        rbt_obj_ammeter.setChecked(false);
                    } else {
                        rbt_obj_all.setChecked(true);
                        rbt_obj_piles.setChecked(true);
                        rbt_obj_guns.setChecked(true);
                        rbt_obj_ammeter.setChecked(true);
                    }
                    break;
                }
                case R.id.rbt_obj_piles: {
                    // Unchecking one member always clears All. Checking it sets All only when the
                    // other two were already on: for example, with guns and ammeter on, clicking
                    // piles leaves all four checked.
                    if (objPiles) {
                        rbt_obj_piles.setChecked(false);
                        if (objAll) {
                            rbt_obj_all.setChecked(false);
                        }
                    } else {
                        rbt_obj_piles.setChecked(true);
                        if (objGuns && objAmmeter) {
                            rbt_obj_all.setChecked(true);
                        }
                    }
                    break;
                }
                case R.id.rbt_obj_guns: {
                    if (objGuns) {
                        rbt_obj_guns.setChecked(false);
                        if (objAll) {
                            rbt_obj_all.setChecked(false);
                        }
                    } else {
                        rbt_obj_guns.setChecked(true);
                        if (objPiles && objAmmeter) {
                            rbt_obj_all.setChecked(true);
                        }
                    }
                    break;
                }
                case R.id.rbt_obj_ammeter: {
                    if (objAmmeter) {
                        rbt_obj_ammeter.setChecked(false);
                        if (objAll) {
                            rbt_obj_all.setChecked(false);
                        }
                    } else {
                        rbt_obj_ammeter.setChecked(true);
                        if (objPiles && objGuns) {
                            rbt_obj_all.setChecked(true);
                        }
                    }
                    break;
                }
            }
        }
    };

    /**
     * Same rules as objOnclick, applied to the All, A, B and C level buttons.
     */
    private View.OnClickListener levelOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            boolean levelAll = rbt_level_all.getChecked();
            boolean levelA = rbt_level_A.getChecked();
            boolean levelB = rbt_level_B.getChecked();
            boolean levelC = rbt_level_C.getChecked();

            switch (view.getId()) {
                case R.id.rbt_level_all: {
                    if (levelAll) {
                        rbt_level_all.setChecked(false);
                        rbt_level_A.setChecked(false);
                        rbt_level_B.setChecked(false);
                        rbt_level_C.setChecked(false);
                    } else {
                        rbt_level_all.setChecked(true);
                        rbt_level_A.setChecked(true);
                        rbt_level_B.setChecked(true);
                        rbt_level_C.setChecked(true);
                    }
                    break;
                }
                // A, B and C follow the member rule: unchecking clears All, and checking sets All
                // once the other two letters are on.
                case R.id.rbt_level_A: {
                    if (levelA) {
                        rbt_level_A.setChecked(false);
                        if (levelAll) {
                            rbt_level_all.setChecked(false);
                        }
                    } else {
                        rbt_level_A.setChecked(true);
                        if (levelB && levelC) {
                            rbt_level_all.setChecked(true);
                        }
                    }
                    break;
                }
                case R.id.rbt_level_B: {
                    if (levelB) {
                        rbt_level_B.setChecked(false);
                        if (levelAll) {
                            rbt_level_all.setChecked(false);
                        }
                    } else {
                        rbt_level_B.setChecked(true);
                        if (levelA && levelC) {
                            rbt_level_all.setChecked(true);
                        }
                    }
                    break;
                }
                case R.id.rbt_level_C: {
                    if (levelC) {
                        rbt_level_C.setChecked(false);
                        if (levelAll) {
                            rbt_level_all.setChecked(false);
                        }
                    } else {
                        rbt_level_C.setChecked(true);
                        if (levelA && levelB) {
                            rbt_level_all.setChecked(true);
                        }
                    }
                    break;
                }
            }
        }
    };

    @AfterViews
    protected void init() {
        rbt_obj_all.setOnClickListener(objOnclick);
        rbt_obj_piles.setOnClickListener(objOnclick);
        rbt_obj_guns.setOnClickListener(objOnclick);
        rbt_obj_ammeter.setOnClickListener(objOnclick);
        rbt_level_all.setOnClickListener(levelOnclick);
        rbt_level_A.setOnClickListener(levelOnclick);
        rbt_level_B.setOnClickListener(levelOnclick);
        rbt_level_C.setOnClickListener(levelOnclick);
    }

    /**
     * Reads the save choice straight from the checkbox each time.
     */
    public boolean getIsSave() {
        return ck_save_filter.isChecked();
    }

    /**
     * Can only tick the box; unticking is left to the user.
     */
    public void setIsSave() {
        ck_save_filter.setChecked(true);
    }

    /*
     * filter string to ui filter
     * */
    public void setObjTypeCheckStatus(String status) {
        // Resetting first means that "-1" or input with only unknown codes leaves every button
        // unchecked. Empty input is what getObjTypeCheckStatus returns for "all".
        objTypeReset();
        // Empty input is treated as all three codes, which checks every member.
        if (TextUtils.isEmpty(status)) {
            status = "1,2,3";
        }
        if ("-1".equals(status)) {
            return;
        }
        // Items other than exactly 1, 2 or 3, such as ones with spaces, are skipped, and repeats
        // do no harm. A trailing comma from the getter yields no extra item.
        String[] type = status.split(",");
        for (String item : type) {
            if ("1".equals(item)) {
                rbt_obj_piles.setChecked(true);
            } else if ("2".equals(item)) {
                rbt_obj_guns.setChecked(true);
            } else if ("3".equals(item)) {
                rbt_obj_ammeter.setChecked(true);
            }
        }
        boolean objPiles = rbt_obj_piles.getChecked();
        boolean objGuns = rbt_obj_guns.getChecked();
        boolean objAmmeter = rbt_obj_ammeter.getChecked();
        // All is derived here rather than read from the input, so "1,2,3" and empty input both end
        // with All checked.
        if (objPiles && objGuns && objAmmeter) {
            rbt_obj_all.setChecked(true);
        } else {
            rbt_obj_all.setChecked(false);
        }
    }

    /**
     * Level counterpart of setObjTypeCheckStatus using the letters A, B and C. It clears first,
     * treats empty input as all three and "-1" as none, and ignores unknown items.
     */
    public void setLevelCheckStatus(String status) {
        levelReset();
        if (TextUtils.isEmpty(status)) {
            status = "A,B,C";
        }
        if ("-1".equals(status)) {
            return;
        }
        String[] levels = status.split(",");
        for (String item : levels) {
            if ("A".equals(item)) {
                rbt_level_A.setChecked(true);
            } else if ("B".equals(item)) {
                rbt_level_B.setChecked(true);
            } else if ("C".equals(item)) {
                rbt_level_C.setChecked(true);
            }
        }
        boolean levelA = rbt_level_A.getChecked();
        boolean levelB = rbt_level_B.getChecked();
        boolean levelC = rbt_level_C.getChecked();
        if (levelA && levelB && levelC) {
            rbt_level_all.setChecked(true);
        } else {
            rbt_level_all.setChecked(false);
        }
    }

    /*
     * ui filter to filter string
     * */
    public String getObjTypeCheckStatus() {
        StringBuilder typeSb = new StringBuilder();
        // With All checked it returns an empty string, meaning no type filter, before the members
        // are looked at.
        if (rbt_obj_all.getChecked()) {
            return typeSb.toString();
        }
        if (rbt_obj_piles.getChecked()) {
            typeSb.append("1,");
        }
        if (rbt_obj_guns.getChecked()) {
            typeSb.append("2,");
        }
        if (rbt_obj_ammeter.getChecked()) {
            typeSb.append("3,");
        }
        // Each chosen code keeps its trailing comma; for example, piles and ammeter give "1,3,".
        String status = typeSb.toString();
        // When nothing is chosen it returns "-1", so the result stays distinct from the empty
        // all-types value.
        if (TextUtils.isEmpty(status)) {
            return "-1";
        }
        return status;
    }

    /**
     * Same encoding as getObjTypeCheckStatus but with letters: empty for All, for example "A,C,"
     * for A and C, and "-1" for none.
     */
    public String getLevelCheckStatus() {
        StringBuilder levelSb = new StringBuilder();
        if (rbt_level_all.getChecked()) {
            return levelSb.toString();
        }
        if (rbt_level_A.getChecked()) {
            levelSb.append("A,");
        }
        if (rbt_level_B.getChecked()) {
            levelSb.append("B,");
        }
        if (rbt_level_C.getChecked()) {
            levelSb.append("C,");
        }
        String status = levelSb.toString();
        if (TextUtils.isEmpty(status)) {
            return "-1";
        }
        return status;
    }

    /**
     * Clears the type buttons through setChecked, which triggers no click handling.
     */
    private void objTypeReset() {
        rbt_obj_all.setChecked(false);
        rbt_obj_piles.setChecked(false);
        rbt_obj_guns.setChecked(false);
        rbt_obj_ammeter.setChecked(false);
    }

    private void levelReset() {
        rbt_level_all.setChecked(false);
        rbt_level_A.setChecked(false);
        rbt_level_B.setChecked(false);
        rbt_level_C.setChecked(false);
    }

    /**
     * AndroidAnnotations binds this to clicks on the view whose id matches the method name. It
     * unchecks both groups, which the getters then report as "-1".
     */
    @Click
    public void iv_reset() {
        objTypeReset();
        levelReset();
    }

    /**
     * The confirm action is supplied by the caller; a later call replaces the earlier listener.
     */
    public void setOkButton(View.OnClickListener onClickListener) {
        bt_sure.setOnClickListener(onClickListener);
    }
}
