/*
 * Covers the personal tab reached through MainActivity's tab bar: the logged-out placeholder, the
 * refreshed user with privilege icons and expiry dates, links that need a login and those that
 * don't, and logging out through a confirm dialog. Every test starts with a reset stub server and
 * a freshly set-up MainActivity. tab clicks radio buttons to switch tabs and then looks up
 * PersonalFragment's view. buy pays for an offer on the server so the tab has privileges to show
 * after a refresh.
 */
package com.telbelia.fragment;

import static com.telbelia.activity.ProfileJobsTest.SERVER;
import static com.telbelia.activity.ProfileJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telbelia.AppTestBase;
import com.telbelia.R;
import com.telbelia.activity.LoginActivity;
import com.telbelia.activity.MainActivity;
import com.telbelia.activity.PersonalCardEditActivity;
import com.telbelia.activity.PersonalInfoEditActivity;
import com.telbelia.activity.ServiceInfoActivity;
import com.telbelia.activity.ShareActivity;
import com.telbelia.activity.WebViewActivity;
import com.telbelia.utils.AppConfig;
import com.telbelia.utils.SharedPreferencesUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.StandInPay;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** The personal tab, its links and log out, from MainActivity's tab bar. */
public class PersonalJobsTest extends AppTestBase {
    private MainActivity main;

    @Before
    public void setUp() {
        StubServer.reset();
        // Built without an intent and taken through setup, so the tabs can be clicked straight
        // away.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Checks the tabs' radio buttons as taps do; returns the personal tab's view. */
    private View tab(int... ids) {
        for (int id : ids) {
            // Each click is followed by running the main looper, so the fragment switch it
            // triggers has finished before the next id is clicked.
            main.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Gives the first PersonalFragment found among the added fragments, or null if the
            // personal tab has not been added yet.
            if (f instanceof PersonalFragment) return f.getView();
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String date(long seconds) {
        // Takes seconds since the epoch, multiplies by 1000 for Date, and formats in the default
        // time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }

    /** Buys a privilege offer on the server for the stored user, WeChat answering paid; returns the expiry. */
    private static long buy(String offer, String price) {
        SharedPreferencesUtils sp = SharedPreferencesUtils.getInstance(getApplication());
        // The buyer is whoever is stored in preferences, so a user has to be logged in or created
        // first.
        String phone = sp.getStringByKey(AppConfig.U_PHONE), session = sp.getStringByKey(AppConfig.U_SESSION);
        JsonObject prepay = post("get_prepayid", "u_phone", phone, "u_session", session, "mysql_id", offer,
                "service_price", price, "encodestr", "").getAsJsonArray("data").get(0).getAsJsonObject();
        PayReq req = new PayReq();
        req.prepayId = prepay.get("prepayid").getAsString();
        // Paying is answered as paid only for this one sendReq; finally switches it back so later
        // requests are not paid as well.
        StandInPay.answerPaid(true);
        try {
            WXAPIFactory.createWXAPI(getApplication(), "", true).sendReq(req);
        } finally {
            StandInPay.answerPaid(false);
        }
        // Confirming the order by its prepay id returns the new expiry in the message field.
        return post("confirm_order", "u_phone", phone, "u_session", session, "transaction_id", prepay.get("prepayid").getAsString(),
                "encodestr", "").getAsJsonArray("data").get(0).getAsJsonObject().get("message").getAsLong();
    }

    private static Intent next(Class<? extends Activity> type) {
        // The intent is read with peek before startNext consumes it, so its extras can still be
        // checked.
        Intent intent = shadowOf(getApplication()).peekNextStartedActivity();
        startNext(type);
        return intent;
    }

    @Test
    public void tabShowsPlaceholderThenTheUserRefreshedWithPrivileges() {
        View tab = tab(R.id.rb_personal);
        // Logged out, the tab shows the login/register placeholder and hides log out, the VIP link
        // and every privilege icon.
        assertEquals("登录/注册", text(tab, R.id.tv_user_name));
        assertEquals("登录后可享受更多特权", text(tab, R.id.tv_id));
        assertFalse(shown(tab, R.id.rl_log_out) || shown(tab, R.id.tv_goto_vip) || shown(tab, R.id.iv_un_vip_icon));

        String phone = newUser();
        // Switching to another tab and back makes the personal tab show the newly created user.
        tab(R.id.rb_friends_msg, R.id.rb_personal);
        waitFor("the refreshed user", () -> text(tab, R.id.tv_id).equals("ID:" + phone));
        assertTrue(shown(tab, R.id.iv_un_vip_icon) && shown(tab, R.id.rl_log_out) && shown(tab, R.id.tv_goto_vip));
        // A new user starts with 50 imports left and 1 free-top point.
        assertEquals("50 1", text(tab, R.id.tv_remain_input_num) + " " + text(tab, R.id.tv_free_up_point));

        // The expiry returned by the first purchase is the date the VIP line must show.
        long vip = buy("21", "20");
        buy("31", "98");
        tab(R.id.rb_friends_msg, R.id.rb_personal);
        waitFor("the privileges", () -> shown(tab, R.id.iv_vip_icon));
        assertTrue(shown(tab, R.id.iv_god_icon));
        assertFalse(shown(tab, R.id.iv_up_icon) || shown(tab, R.id.iv_un_vip_icon) || shown(tab, R.id.tv_god_vality));
        assertEquals("会员到期：" + date(vip), text(tab, R.id.tv_vip_vality));

        logIn("13800000001", "123456");
        tab(R.id.rb_friends_msg, R.id.rb_personal);
        waitFor("the seed user", () -> text(tab, R.id.tv_user_name).equals("张三"));
        assertTrue(shown(tab, R.id.iv_up_icon));
        assertFalse(shown(tab, R.id.iv_vip_icon) || shown(tab, R.id.iv_god_icon) || shown(tab, R.id.iv_un_vip_icon));
        // The seed user 张三 shows the up icon and a crown expiry line.
        assertEquals("皇冠到期：" + date(4102444800L), text(tab, R.id.tv_god_vality));
    }

    @Test
    public void linksWhenLoggedOutAskForLoginWhereTheCodeDoes() {
        View tab = tab(R.id.rb_personal);
        for (int id : new int[]{R.id.ll_personl_title, R.id.rl_my_card, R.id.rl_my_info, R.id.rl_my_publish}) {
            tap(tab, id);
            startNext(LoginActivity.class);
        }
        tap(tab, R.id.rl_goto_service);
        // The service link works without a login and opens the service screen on page 0.
        assertEquals(0, next(ServiceInfoActivity.class).getIntExtra("service_type", -1));
        tap(tab, R.id.rl_how_to_use);
        Intent web = next(WebViewActivity.class);
        assertEquals("如何使用 " + SERVER + "/page/how_to_use.html",
                web.getStringExtra("title") + " " + web.getStringExtra("url"));
        tap(tab, R.id.rl_contacts_service);
        web = next(WebViewActivity.class);
        assertEquals("联系客服 " + SERVER + "/page/contact_service.html",
                web.getStringExtra("title") + " " + web.getStringExtra("url"));
    }

    @Test
    public void linksWhenLoggedIn() {
        newUser();
        View tab = tab(R.id.rb_personal);
        tap(tab, R.id.ll_personl_title);
        // Logged in, tapping the title starts no activity.
        assertNull(shadowOf(getApplication()).peekNextStartedActivity());
        tap(tab, R.id.tv_goto_vip);
        // The VIP link opens the service screen on page 1.
        assertEquals(1, next(ServiceInfoActivity.class).getIntExtra("service_type", -1));
        tap(tab, R.id.rl_my_card);
        startNext(PersonalCardEditActivity.class);
        tap(tab, R.id.rl_my_info);
        startNext(PersonalInfoEditActivity.class);
        tap(tab, R.id.rl_my_publish);
        startNext(ShareActivity.class);
    }

    @Test
    public void logOutAfterTheConfirmDialog() {
        logIn("13800000002", "123456");
        // The local free-top count is set to 9 so the wait below can see it replaced by the
        // server's value, 1.
        SharedPreferencesUtils.getInstance(main).setIntData("free_toup_margin", 9);
        View tab = tab(R.id.rb_personal);
        waitFor("the refreshed user", () -> text(tab, R.id.tv_free_up_point).equals("1"));
        tap(tab, R.id.rl_log_out);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出吗？", shadowOf(dialog).getMessage().toString());
        // Cancelling keeps the user logged in.
        click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(SharedPreferencesUtils.getInstance(main).isLogined());

        tap(tab, R.id.rl_log_out);
        // Confirming logs out, clears the stored phone and puts the placeholder back on the tab.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(SharedPreferencesUtils.getInstance(main).isLogined());
        assertEquals("", SharedPreferencesUtils.getInstance(main).getStringByKey(AppConfig.U_PHONE));
        assertEquals("登录/注册", text(tab, R.id.tv_user_name));
        assertFalse(shown(tab, R.id.rl_log_out) || shown(tab, R.id.iv_un_vip_icon));
    }
}
