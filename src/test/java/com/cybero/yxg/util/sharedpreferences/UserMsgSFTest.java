/*
 * Saves a user id and key to UserMsgSF, reads them back through getInstance and checks that
 * clearSetting leaves both null.
 */
package com.cybero.yxg.util.sharedpreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cybero.yxg.YxgApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserMsgSFTest {

    @Test
    public void userIsStoredUntilLogoutClearsIt() {
        assertTrue(YxgApplication.getInstence() != null);
        UserMsgSF sf = UserMsgSF.getInstance();
        sf.saveUserId("7");
        sf.saveUserKey("k-7");
        assertEquals("7", UserMsgSF.getInstance().getUserId());
        assertEquals("k-7", UserMsgSF.getInstance().getUserKey());

        sf.clearSetting();
        // Unlike the station filter stores, cleared values here read as null, not "-1".
        assertNull(UserMsgSF.getInstance().getUserId());
        assertNull(UserMsgSF.getInstance().getUserKey());
    }
}
