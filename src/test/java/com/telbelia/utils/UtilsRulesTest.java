/*
 * Checks three helpers: the stored user read back through SharedPreferencesUtils, the
 * twice-applied MD5 request signature, and DateUtils' Unix-second clock and formats. The formats
 * are checked under a fixed zone.
 */
package com.telbelia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telbelia.AppTestBase;

import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The stored user, the request signature and the time unit that every screen leans on. */
public class UtilsRulesTest extends AppTestBase {

    @Test
    public void theStoredUserKeepsEachFieldsTypeUntilLogout() {
        SharedPreferencesUtils sp = SharedPreferencesUtils.getInstance(RuntimeEnvironment.getApplication());
        logIn("13800000001", "123456");
        assertTrue(sp.isLogined());
        assertEquals("张三的茶叶店", sp.getStringByKey(AppConfig.CARD_NAME));
        // 4102444800 is above Integer.MAX_VALUE (2147483647), so this field only survives if it is
        // stored and read as a long.
        assertEquals(4102444800L, sp.getLongByKey("privilege_up"));
        assertEquals(50, sp.getIntByKey("contract_import_num"));
        sp.setToUnLogined();
        assertFalse(sp.isLogined());
        // After logout the session key reads back as an empty string, not null.
        assertEquals("", sp.getStringByKey(AppConfig.U_SESSION));
    }

    @Test
    public void signaturesAreTwiceMd5AndTimesAreUnixSeconds() {
        assertEquals("127a45b68873d08821f2b879e8c90905", MD5Utils.ecodeTwice("get_bannerview"));
        // DateUtils works in seconds; a difference of 1 is allowed in case a second boundary falls
        // between the two clock reads.
        assertTrue(Math.abs(DateUtils.getCurrentTime() - System.currentTimeMillis() / 1000) <= 1);
        TimeZone zone = TimeZone.getDefault();
        // UTC makes the three expected strings independent of the machine's zone; the finally
        // block restores the zone so later tests are unaffected.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            assertEquals("2017-07-14 02:40:00", DateUtils.getDateToString(1500000000L));
            assertEquals("2017-07-14", DateUtils.getDateToStringData(1500000000L));
            assertEquals("07-14 02:40", DateUtils.getDateToStringData2(1500000000L));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
