/*
 * Activity shown with the service_ac layout; its init method has an empty body.
 */
package com.cybero.yxg.my.activity;

import com.cybero.yxg.R;
import com.cybero.yxg.start.activity.BaseAc;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.service_ac)
public class ServiceStationAc extends BaseAc {


    protected void init() {

    }

}
