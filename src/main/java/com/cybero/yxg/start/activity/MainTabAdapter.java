/*
 * Pager adapter with a fixed set of four pages: MsgFm_, TaskFm_, StationFm_ and MyFm_, at
 * positions 0 to 3 in that order. The page instances are created once in the constructor.
 */
package com.cybero.yxg.start.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cybero.yxg.message.activity.MsgFm_;
import com.cybero.yxg.my.activity.MyFm_;
import com.cybero.yxg.station.activity.StationFm_;
import com.cybero.yxg.task.activity.TaskFm_;

public class MainTabAdapter extends FragmentPagerAdapter {

    private BaseFm[] fms;

    public MainTabAdapter(FragmentManager fm) {
        super(fm);
        // The instances are built once and handed back on every getItem call. Their order sets the
        // tab order.
        fms = new BaseFm[]{
                new MsgFm_(),
                new TaskFm_(),
                new StationFm_(),
                new MyFm_()
        };
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions 0 to getCount()-1. Any other index would throw.
        return fms[position];
    }

    @Override
    public int getCount() {
        return fms.length;
    }

}
