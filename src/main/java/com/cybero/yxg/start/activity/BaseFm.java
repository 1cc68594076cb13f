/*
 * Base fragment that caches its context and host activity in onCreate, and lets a page veto
 * closing the app from the back key.
 */
package com.cybero.yxg.start.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import org.androidannotations.annotations.EFragment;

@EFragment
public class BaseFm extends Fragment {
    public Activity mActivity;
    public Context mContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        mActivity = getActivity();
    }

    /**
     * MainAc checks this on every page when back is pressed, and any false blocks the close.
     */
    public boolean onBackCanClose() {
        return true;
    }

}
