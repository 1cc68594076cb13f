/*
 * Main screen that pairs vh_vp with tl_tab through MainTabAdapter and gives each tab an inflated
 * main_tab_item view. The selected tab's icon switches to its _dwn image and the others to _nor.
 * setTabItemRedPint shows or hides a count badge on a tab. The back key asks every page's
 * onBackCanClose. If none refuses, two presses within 2 seconds send the task to the background.
 */
package com.cybero.yxg.start.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cybero.yxg.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.main_ac)
public class MainAc extends BaseAc {
    @ViewById
    protected ViewPager vh_vp;
    @ViewById
    protected TabLayout tl_tab;
    private MainTabAdapter adapter;

    /**
     * These are page positions. The icon switches in setTabItem and resetTabItem handle only
     * positions 0 to 3.
     */
    private static final int ID_TAB_MSG = 0;
    private static final int ID_TAB_TASK = 1;
    private static final int ID_TAB_STATION = 2;
    private static final int ID_TAB_MY = 3;

    private boolean canClose = false;
    /**
     * Starting at -1 makes the first back press always fall outside the 2-second window.
     */
    private long backTime = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void init() {
        adapter = new MainTabAdapter(getSupportFragmentManager());
        // With 4 pages the limit is 3, so every page is kept alive instead of being recreated on
        // swipe.
        vh_vp.setOffscreenPageLimit(adapter.getCount() - 1);
        vh_vp.setAdapter(adapter);
        tl_tab.setupWithViewPager(vh_vp);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Later lookups of iv and civ_red_point search inside this custom view.
            tl_tab.getTabAt(i).setCustomView(LayoutInflater.from(this).inflate(R.layout.main_tab_item, null));
        }
        // Sets the first icons by hand, because the selection listener is added on the next line.
        setTabItem(ID_TAB_MSG);
        tl_tab.addOnTabSelectedListener(tabSel);
    }

    private void setTabItem(int sel) {
        // Every icon is first set to its _nor image, then only the selected one gets its _dwn
        // image.
        resetTabItem();
        for (int i = 0; i < adapter.getCount(); i++) {
            ImageView iv = tl_tab.getTabAt(i).getCustomView().findViewById(R.id.iv);
            if (sel == i) {
                switch (i) {
                    case ID_TAB_MSG:
                        iv.setImageResource(R.mipmap.tab_alarm_btn_dwn);
                        break;
                    case ID_TAB_TASK:
                        iv.setImageResource(R.mipmap.tab_monitor_btn_dwn);
                        break;
                    case ID_TAB_STATION:
                        iv.setImageResource(R.mipmap.tab_station_btn_dwn);
                        break;
                    case ID_TAB_MY:
                        iv.setImageResource(R.mipmap.tab_my_btn_dwn);
                        break;
                }
            }
        }
    }

    /**
     * Positions at or past the page count are ignored. A count of 150 shows "99+", 7 shows "7",
     * and 0 or less shows "0".
     */
    public void setTabItemRedPint(int pagePos, boolean isShow, int num) {
        if (pagePos >= adapter.getCount()) {
            return;
        }
        TextView tv = tl_tab.getTabAt(pagePos).getCustomView().findViewById(R.id.civ_red_point);
        if (isShow) {
            if (tv.getVisibility() != View.VISIBLE) {
                tv.setVisibility(View.VISIBLE);
            }
            if (num > 99) {
                tv.setText("99+");
            } else if (num <= 0) {
                tv.setText("0");
            } else {
                tv.setText(String.valueOf(num));
            }
        } else {
            if (tv.getVisibility() != View.GONE) {
                tv.setVisibility(View.GONE);
            }
        }
    }

    TabLayout.OnTabSelectedListener tabSel = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Switches page without the scroll animation, then updates the icons.
            vh_vp.setCurrentItem(tab.getPosition(), false);
            setTabItem(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long now = System.currentTimeMillis();
            canClose = true;
            if (adapter != null) {
                int size = adapter.getCount();
                for (int i = 0; i < size; i++) {
                    // Each adapter item is cast to BaseFm and all are asked, so a single false
                    // blocks closing.
                    if (!((BaseFm) adapter.getItem(i)).onBackCanClose()) {
                        canClose = false;
                    }
                }
            }
            // A press at 10000 ms shows the toast and records backTime. A second at 11500 ms (gap
            // 1500) sends the task back. If a page refuses, neither happens and backTime is left
            // as it was.
            if (now - backTime < 2000 && canClose) {
                moveTaskToBack(true);
            } else {
                if (canClose) {
                    backTime = now;
                    Toast.makeText(this, "连续点击2次关闭应用", Toast.LENGTH_SHORT).show();
                }
            }
            // The back key is always consumed, so the activity is never finished by it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void resetTabItem() {
        for (int i = 0; i < adapter.getCount(); i++) {
            ImageView iv = tl_tab.getTabAt(i).getCustomView().findViewById(R.id.iv);
            switch (i) {
                case ID_TAB_MSG:
                    iv.setImageResource(R.mipmap.tab_alarm_btn_nor);
                    break;
                case ID_TAB_TASK:
                    iv.setImageResource(R.mipmap.tab_monitor_btn_nor);
                    break;
                case ID_TAB_STATION:
                    iv.setImageResource(R.mipmap.tab_station_btn_nor);
                    break;
                case ID_TAB_MY:
                    iv.setImageResource(R.mipmap.tab_my_btn_nor);
                    break;
            }
        }
    }

    public static void launch(Activity activity) {
        // Starts MainAc_, the subclass that binds vh_vp and tl_tab.
        activity.startActivity(new Intent(activity, MainAc_.class));
    }

}
