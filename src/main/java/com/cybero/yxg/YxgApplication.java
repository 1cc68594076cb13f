/*
 * Holds a static reference to the running Application, set in onCreate, and one boolean flag that
 * other code reads and writes through that instance.
 */
package com.cybero.yxg;

import android.app.Application;

public class YxgApplication extends Application {

    private static YxgApplication instence;
    private boolean isHaveAuthorityPower = false;
    @Override
    public void onCreate() {
        super.onCreate();
        instence = this;
    }

    public static YxgApplication getInstence()
    {
        // Returns null until onCreate has run.
        return instence;
    }
    public void setHaveAuthorityPower(boolean isHaveAuthorityPower)
    {
        this.isHaveAuthorityPower =isHaveAuthorityPower;
    }
    public boolean getHaveAuthorityPower()
    {
        return isHaveAuthorityPower;
    }

}
