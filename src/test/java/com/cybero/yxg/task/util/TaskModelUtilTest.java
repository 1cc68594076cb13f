/*
 * Builds TaskModelUtil over six options of types "01" to "06", renders its views into a
 * LinearLayout and checks getOptions. getOptions returns null while any required item lacks its
 * value, and the whole filled list otherwise. The test fills and empties items in turn, and it
 * reads the text typed into the first row's view as well as the values set directly on the option
 * beans.
 */
package com.cybero.yxg.task.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cybero.yxg.R;
import com.cybero.yxg.task.bean.ResTaskDetailOptionBean;
import com.cybero.yxg.task.bean.ResTaskDetailOptionMaterialBean;
import com.cybero.yxg.task.bean.ResTaskDetailOptionPhotoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TaskModelUtilTest {

    /**
     * Creates an option whose name equals its type, with empty photo and material lists, so the
     * test can fill only the field it means to.
     */
    private static ResTaskDetailOptionBean option(String type, int optionType) {
        ResTaskDetailOptionBean o = new ResTaskDetailOptionBean();
        o.type = type;
        o.name = type;
        o.optionType = optionType;
        o.photoListGPS = new ArrayList<>();
        o.materialList = new ArrayList<>();
        return o;
    }

    /** Each required item (optionType 1) must hold a value; a material row needs its material, required or not. */
    @Test
    public void requiredItemsMustBeFilled() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<ResTaskDetailOptionBean> options = new ArrayList<>();
        for (String t : new String[]{"01", "02", "03", "04", "05", "06"}) {
            options.add(option(t, 1));
        }
        options.get(1).optionType = 0;
        // Items 1 and 5 are optional, and the other four are required.
        options.get(5).optionType = 0;
        LinearLayout ll = new LinearLayout(a);
        TaskModelUtil util = new TaskModelUtil(a, 1, true, options, ll);
        util.updateView();
        assertEquals(6, ll.getChildCount());
        // Nothing is filled yet, so the required items make the result null.
        assertNull(util.getOptions());

        ((EditText) ll.getChildAt(0).findViewById(R.id.et_desc)).setText("已处理");
        // Items 2, 3 and 4 are filled in different ways: by a photo path, by a GPS photo and by a
        // position.
        options.get(2).photoList.add("/sdcard/a.jpg");
        options.get(3).photoListGPS.add(new ResTaskDetailOptionPhotoBean());
        options.get(4).posLat = "39.9";
        assertNull("a position needs both coordinates", util.getOptions());
        options.get(4).posLong = "116.4";
        ArrayList<ResTaskDetailOptionBean> filled = util.getOptions();
        assertEquals(6, filled.size());
        // The first item's content comes from the text typed into its row's view.
        assertEquals("已处理", filled.get(0).content);

        options.get(3).photoListGPS.clear();
        // Emptying required item 3 fails again, and making that item optional lets the list pass
        // with no photo.
        assertNull(util.getOptions());
        options.get(3).optionType = 0;
        assertNotNull(util.getOptions());

        ResTaskDetailOptionMaterialBean material = new ResTaskDetailOptionMaterialBean();
        options.get(5).materialList.add(material);
        // An optional item still fails once it has a material row whose material id is unset.
        assertNull("an optional material row without its material", util.getOptions());
        material.matId = 1;
        assertNotNull(util.getOptions());
        ((EditText) ll.getChildAt(0).findViewById(R.id.et_desc)).setText("");
        // Clearing the typed text of required item 0 makes the result null again.
        assertNull(util.getOptions());
    }
}
