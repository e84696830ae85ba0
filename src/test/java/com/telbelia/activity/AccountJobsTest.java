/*
 * Drives the login, registration, password, phone-change and WeChat screens by clicking their
 * views under Robolectric, with StubServer holding the accounts. Each test starts from
 * StubServer.reset(), so the seeded users such as 13800000001 and 13800000002, both with password
 * 123456, are back before it runs. Screens are reached as a user reaches them: personalTab builds
 * MainActivity and picks the personal tab, openLogin and openInfoEdit click on from there, and
 * startNext is given the activity each click is expected to launch. Results are read from three
 * places: the toast text, the stored preferences through prefs(), and the server itself through
 * post, as canLogIn does.
 */
package com.telbelia.activity;

import static com.telbelia.activity.ProfileJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telbelia.AppTestBase;
import com.telbelia.R;
import com.telbelia.clipimage.ClipImageActivity;
import com.telbelia.utils.AppConfig;
import com.telbelia.utils.SharedPreferencesUtils;
import com.telbelia.wxapi.WXEntryActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** The account screens from their starts, against the server and WeChat stand-ins. */
public class AccountJobsTest extends AppTestBase {

    /**
     * Runs before every test, so passwords changed, users registered and sessions replaced by one
     * test do not carry into the next. For example, canLogIn in changePasswordWhenLoggedIn relies
     * on 13800000001 starting at 123456.
     */
    @Before
    public void freshServer() {
        StubServer.reset();
    }

    private static SharedPreferencesUtils prefs() {
        // Reads the preferences the app itself writes, through the same application context, so
        // the tests see the login state and stored profile fields exactly as the screens left
        // them.
        return SharedPreferencesUtils.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Hands the finished activity's result back to the one that started it. */
    private static void returnResult(Activity from, Activity to) {
        // Robolectric does not pass results between activities by itself. This feeds from's result
        // code and data into to's onActivityResult, keyed by the intent that started from.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private static MainActivity personalTab() {
        // Each call builds a fresh MainActivity, so the login state set before the call decides
        // what the personal tab shows. idleFor(0) runs the work that the tab click posted.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_personal).performClick();
        idleFor(0);
        return main;
    }

    /** Not logged in: the personal tab's header opens LoginActivity. */
    private static ActivityController<LoginActivity> openLogin() {
        click(personalTab().findViewById(R.id.ll_personl_title));
        return startNext(LoginActivity.class);
    }

    /** Logged in: the personal tab's "my info" opens PersonalInfoEditActivity. */
    private static PersonalInfoEditActivity openInfoEdit() {
        click(personalTab().findViewById(R.id.rl_my_info));
        return startNext(PersonalInfoEditActivity.class).get();
    }

    /** Asks for a code with the screen's button and returns the one the stand-in sent. */
    private static String requestCode(Activity a, String phone) {
        type(a, R.id.et_phone, phone);
        click(a.findViewById(R.id.tv_security_get));
        // Waits for the toast instead of asserting at once, because the request goes to the server
        // off the main thread. The code is then taken from StubServer for that phone.
        waitFor("the code sent", () -> "已发送短信，请注意查收".equals(toast()));
        return StubServer.securityCode(phone);
    }

    private static boolean canLogIn(String phone, String password) {
        // Asks the server directly, bypassing the screens; an errcode of 0 means it accepted the
        // pair. sessionErrorLogsOut also uses this call as the sign-in on another device.
        return post("mobile_login_check", "u_phone", phone, "u_password", password, "encodestr", "").get("errcode").getAsInt() == 0;
    }

    @Test
    public void loginStoresTheUserAndShowsTheServersMessage() {
        LoginActivity login = openLogin().get();
        type(login, R.id.ed_phone, "13800000001");
        type(login, R.id.ed_password, "654321");
        click(login.findViewById(R.id.rl_submit));
        // The wrong password comes first. The screen must stay open and show the server's own
        // message rather than one of its local checks.
        waitFor("the server's message", () -> "密码错误".equals(toast()));
        assertFalse(login.isFinishing());
        type(login, R.id.ed_password, "123456");
        click(login.findViewById(R.id.rl_submit));
        waitFor("login", login::isFinishing);
        // No Robolectric log line may contain the password that has just succeeded.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(line -> String.valueOf(line.msg).contains("123456")));
        assertTrue(prefs().isLogined());
        assertEquals("13800000001", prefs().getStringByKey(AppConfig.U_PHONE));
        assertEquals("张三", prefs().getStringByKey(AppConfig.U_NAME));
    }

    @Test
    public void registerWithGalleryAvatarCodeAndInviteKey() throws Exception {
        LoginActivity login = openLogin().get();
        click(login.findViewById(R.id.tv_goto_register));
        RegisterActivity reg = startNext(RegisterActivity.class).get();
        click(reg.findViewById(R.id.tv_service_protocal));
        WebView page = (WebView) startNext(WebViewActivity.class).get().findViewById(R.id.webView);
        // The protocol page's URL is built on the server.url system property, so the path is
        // checked against that base.
        assertEquals(System.getProperty("server.url") + "/page/protocol.html", shadowOf(page).getLastLoadedUrl());

        // The avatar: storage permission asked and granted, then the gallery and the clip screen.
        click(reg.findViewById(R.id.rv_user_head_image));
        // Answers request code 1 with a storage grant, after which the screen shows its picture
        // dialog. pickAndClip then plays the gallery pick and the clip screen.
        ProfileJobsTest.grant(reg, 1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(dialog.findViewById(R.id.dialog_pic));
        ProfileJobsTest.pickAndClip(reg);
        // The clipped avatar must be written to the configured portrait path before registration
        // can upload it.
        assertTrue(new File(AppConfig.headerPortraitsPath, AppConfig.head_name).isFile());

        // The code: the button counts down from 60 and comes back at 0.
        String phone = "13700000001";
        String code = requestCode(reg, phone);
        TextView button = (TextView) reg.findViewById(R.id.tv_security_get);
        // The label shows the seconds left. [58] means at least two ticks have passed since 60,
        // and the button stays disabled while it counts.
        waitFor("the countdown", () -> button.getText().toString().equals("重新发送[58]"));
        assertFalse(button.isEnabled());
        // Setting the private countdown field to 1 lets the next tick reach 0 instead of waiting
        // out the rest of the minute. The button is then enabled again and gets back its original
        // label.
        ReflectionHelpers.setField(reg, "countdown", 1);
        waitFor("the end of the countdown", button::isEnabled);
        assertEquals("获取验证码", button.getText().toString());

        // Five characters fail the 6-to-15 length rule before anything is sent.
        type(reg, R.id.ed_password, "12345");
        click(reg.findViewById(R.id.rl_submit));
        assertEquals("密码应由6到15个字符组成", toast());
        type(reg, R.id.ed_password, "123456");
        // Dropping the first digit leaves five, so the six-digit code check fires. The password is
        // valid by now, so this check is the one reached.
        type(reg, R.id.et_security_code, code.substring(1));
        click(reg.findViewById(R.id.rl_submit));
        assertEquals("验证码由6位数字组成", toast());
        type(reg, R.id.et_security_code, code);
        // The shared key is the inviter's phone, which belongs to seed user 2.
        type(reg, R.id.et_shared_key, "13800000002");
        click(reg.findViewById(R.id.rl_submit));
        waitFor("registration", () -> "注册成功".equals(toast()));
        idleFor(1000);
        // Peeking leaves the intent in the queue, so startNext on the next line still finds it.
        // The test keeps a copy to deliver again to a MainActivity that is already open.
        Intent toMain = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        MainActivity main = startNext(MainActivity.class).get();
        assertTrue(reg.isFinishing());
        // After registration, MainActivity must open on the personal tab.
        assertEquals(R.id.rb_personal, ((RadioGroup) main.findViewById(R.id.rg_home_radiogroup)).getCheckedRadioButtonId());
        // MainActivity is singleTask: one already open on the home tab gets the intent in onNewIntent.
        ActivityController<MainActivity> open = Robolectric.buildActivity(MainActivity.class).setup();
        open.newIntent(toMain);
        assertEquals(R.id.rb_personal, ((RadioGroup) open.get().findViewById(R.id.rg_home_radiogroup)).getCheckedRadioButtonId());
        assertEquals(phone, prefs().getStringByKey(AppConfig.U_PHONE));
        // The portrait stored after registration is the server's URL for the uploaded file, under
        // /files/.
        assertTrue(prefs().getStringByKey(AppConfig.U_PORTRAIT).startsWith(System.getProperty("server.url") + "/files/"));
        // The new account accepts the chosen password. The inviter's import count then reads 70:
        // the seed's 50 plus a bonus of 20.
        assertTrue(canLogIn(phone, "123456"));
        // The inviter (seed user 2, 50 imports) gains the invite bonus.
        assertEquals(70, post("mobile_login_check", "u_phone", "13800000002", "u_password", "123456", "encodestr", "")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("contract_import_num").getAsInt());
    }

    @Test
    public void registerAvatarFromTheCamera() throws Exception {
        // The permission is granted up front and the storage mounted, so the click goes straight
        // to the dialog, skipping the request flow that the gallery test plays.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers MediaProvider under the media store authority so that the app's media calls
        // have a provider to reach.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(reg.findViewById(R.id.rv_user_head_image));
        click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_camera));
        // getNextStartedActivity takes the camera intent off the queue, and its action must be
        // image capture.
        Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The file is written before the result is delivered, as the camera would have saved it.
        File shot = picture("head.jpg");
        // The result is RESULT_OK with no data intent, so the app must find the picture by the
        // path it chose. The clip screen must receive exactly that path.
        shadowOf(reg).receiveResult(camera, Activity.RESULT_OK, null);
        ClipImageActivity clip = startNext(ClipImageActivity.class).get();
        assertEquals(shot.getPath(), clip.getIntent().getStringExtra("image_path"));
    }

    @Test
    public void resetForgottenPassword() {
        LoginActivity login = openLogin().get();
        click(login.findViewById(R.id.tv_goto_reset_psw));
        PassWordResetActivity reset = startNext(PassWordResetActivity.class).get();
        // Reached from login, the reset screen shows its not-logged-in layout, with phone and code
        // fields.
        assertTrue(reset.findViewById(R.id.ll_reset_by_un_logined).isShown());
        String code = requestCode(reset, "13800000002");
        type(reset, R.id.et_security_code, code);
        type(reset, R.id.et_password, "654321");
        click(reset.findViewById(R.id.rl_submit));
        waitFor("the reset", () -> "密码重置成功！".equals(toast()));
        // A successful reset opens LoginActivity and finishes the reset screen.
        startNext(LoginActivity.class);
        assertTrue(reset.isFinishing());
        assertTrue(canLogIn("13800000002", "654321"));
    }

    @Test
    public void changePasswordWhenLoggedIn() {
        logIn("13800000001", "123456");
        click(openInfoEdit().findViewById(R.id.ll_password_edit));
        PassWordResetActivity reset = startNext(PassWordResetActivity.class).get();
        // Reached from the info screen while logged in, the other layout shows: the old password
        // and the new one twice.
        assertTrue(reset.findViewById(R.id.ll_reset_by_logined).isShown());
        type(reset, R.id.et_old_psw, "123456");
        type(reset, R.id.et_new_psw, "654321");
        // The second entry differs in its last digit, so the local match check must refuse before
        // any request is sent.
        type(reset, R.id.et_new_psw_again, "654320");
        click(reset.findViewById(R.id.rl_submit_by_logined));
        assertEquals("2次输入的密码不一致！", toast());
        type(reset, R.id.et_new_psw_again, "654321");
        click(reset.findViewById(R.id.rl_submit_by_logined));
        waitFor("the change", () -> "密码重置成功！".equals(toast()));
        assertTrue(reset.isFinishing());
        assertTrue(canLogIn("13800000001", "654321"));
    }

    @Test
    public void changePhoneNumberLogsOut() {
        logIn("13800000001", "123456");
        PersonalInfoEditActivity edit = openInfoEdit();
        click(edit.findViewById(R.id.ll_account_edit));
        AccountChangeActivity change = startNext(AccountChangeActivity.class).get();
        String code = requestCode(change, "13600000001");
        type(change, R.id.et_security_code, code);
        click(change.findViewById(R.id.rl_submit));
        waitFor("the change", () -> "手机号更改成功,请重新登录".equals(toast()));
        // The phone change clears the stored login at once, before the screen finishes.
        assertFalse(prefs().isLogined());
        idleFor(1000);
        assertTrue(change.isFinishing());
        // Passing the change screen's result back must make the info screen finish as well.
        returnResult(change, edit);
        assertTrue(edit.isFinishing());
        // The new phone number keeps the old password.
        assertTrue(canLogIn("13600000001", "123456"));
    }

    /** The WeChat stand-in answers the sign-in with WXEntryActivity; LoginActivity then asks the server. */
    private static void weChatLogin(ActivityController<LoginActivity> login) {
        click(login.get().findViewById(R.id.iv_goto_wechat_logined));
        // LoginActivity is paused while WXEntryActivity handles the answer and resumed afterwards,
        // as when another screen covers it. The login is expected to finish only after the resume.
        login.pause();
        WXEntryActivity entry = startNext(WXEntryActivity.class).get();
        // WXEntryActivity shows the authorization toast and finishes straight away.
        assertEquals("授权成功", toast());
        assertTrue(entry.isFinishing());
        login.resume();
        waitFor("the WeChat token", login.get()::isFinishing);
    }

    @Test
    public void weChatLoginBindsAPhoneThenLogsInAtOnce() {
        weChatLogin(openLogin());
        // A first WeChat sign-in has no phone bound, so the bind screen opens.
        WXBindToPhoneActivity bind = startNext(WXBindToPhoneActivity.class).get();
        // The bind screen fetches the WeChat user's profile by itself, and a non-null headimgurl
        // field shows that the profile has arrived.
        waitFor("the WeChat user's info", () -> ReflectionHelpers.getField(bind, "headimgurl") != null);
        String code = requestCode(bind, "13600000002");
        type(bind, R.id.ed_password, "123456");
        type(bind, R.id.et_security_code, code);
        click(bind.findViewById(R.id.rl_submit));
        waitFor("the binding", () -> "绑定成功".equals(toast()));
        assertEquals("13600000002", prefs().getStringByKey(AppConfig.U_PHONE));
        // The stored name comes from the WeChat profile, not from a phone seed user.
        assertEquals("微信用户", prefs().getStringByKey(AppConfig.U_NAME));
        idleFor(1000);
        assertTrue(bind.isFinishing());

        // The second round logs out locally and signs in with WeChat again. The account now has a
        // phone, so login completes without any further screen.
        prefs().setToUnLogined();
        weChatLogin(openLogin());
        assertTrue(prefs().isLogined());
        assertEquals("13600000002", prefs().getStringByKey(AppConfig.U_PHONE));
        // No other activity was started, and that includes the bind screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void sessionErrorLogsOut() {
        logIn("13800000001", "123456");
        // The same account signs in on another device: the stored session is stale.
        assertTrue(canLogIn("13800000001", "123456"));
        // Opening the personal tab makes the app call the server with the stale session. The
        // answer logs the app out and shows the expiry toast.
        MainActivity main = personalTab();
        waitFor("the logout", () -> !prefs().isLogined());
        assertEquals("身份过期，请重新登录", toast());

        // The same through an OkGo request: 更改手机号 on a session gone stale while the screen is open.
        logIn("13800000001", "123456");
        // The same MainActivity is reused, with login restored just before.
        click(main.findViewById(R.id.rl_my_info));
        click(startNext(PersonalInfoEditActivity.class).get().findViewById(R.id.ll_account_edit));
        AccountChangeActivity change = startNext(AccountChangeActivity.class).get();
        // Another sign-in elsewhere, this time while AccountChangeActivity is open, so the stale
        // session meets the change request.
        assertTrue(canLogIn("13800000001", "123456"));
        type(change, R.id.et_security_code, requestCode(change, "13600000001"));
        click(change.findViewById(R.id.rl_submit));
        waitFor("the logout", () -> !prefs().isLogined());
        assertEquals("身份过期，请重新登录", toast());
    }

    @Test
    public void inputChecksShowTheCodesMessages() {
        LoginActivity login = openLogin().get();
        // Ten digits fail the phone check.
        type(login, R.id.ed_phone, "1380000000");
        click(login.findViewById(R.id.rl_submit));
        assertEquals("请输入正确的手机号", toast());
        type(login, R.id.ed_phone, "13800000001");
        type(login, R.id.ed_password, "12345");
        click(login.findViewById(R.id.rl_submit));
        assertEquals("密码长度为6到15", toast());

        // Built directly, so no avatar is ever chosen. With every other field filled, the avatar
        // check is the one reached.
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.et_phone, "13800000003");
        type(reg, R.id.ed_password, "123456");
        type(reg, R.id.et_security_code, "123456");
        click(reg.findViewById(R.id.rl_submit));
        assertEquals("请选择您的头像~", toast());
        // A number beginning with 2 fails the phone check on the code button, before any request
        // is sent.
        type(reg, R.id.et_phone, "2380000000");
        click(reg.findViewById(R.id.tv_security_get));
        assertEquals("请输入正确的手机号", toast());

        // The come_from extra set to resetByUnLogined picks the same layout that reaching the
        // screen from login shows.
        Intent unlogined = new Intent().putExtra("come_from", "resetByUnLogined");
        PassWordResetActivity reset = Robolectric.buildActivity(PassWordResetActivity.class, unlogined).setup().get();
        type(reset, R.id.et_phone, "13800000002");
        // Five digits fail the code check. Then a valid code with a five-character password fails
        // the 6-to-20 rule.
        type(reset, R.id.et_security_code, "12345");
        click(reset.findViewById(R.id.rl_submit));
        assertEquals("请输入正确的验证码！", toast());
        type(reset, R.id.et_security_code, "123456");
        type(reset, R.id.et_password, "12345");
        click(reset.findViewById(R.id.rl_submit));
        assertEquals("密码应为6~20个字符！", toast());

        AccountChangeActivity change = Robolectric.buildActivity(AccountChangeActivity.class).setup().get();
        type(change, R.id.et_phone, "13600000003");
        // A five-digit code gets the same refusal here as on registration.
        type(change, R.id.et_security_code, "12345");
        click(change.findViewById(R.id.rl_submit));
        assertEquals("验证码由6位数字组成", toast());
    }

    /** A real PNG under the external storage, as a gallery or the camera leaves it. */
    private static File picture(String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        // Creates the parent directories so that writing into a fresh external storage directory
        // succeeds.
        file.getParentFile().mkdirs();
        // A blank 120 by 80 RGB image encoded as PNG, so anything that decodes it finds a valid
        // picture.
        ImageIO.write(new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** The platform's media provider as the camera intent meets it (targetSdk 23): the file is not indexed. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Every method answers with nothing: queries return null, inserts return no URI, updates
         * and deletes touch zero rows, and call returns an empty Bundle rather than null.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Bundle call(String method, String arg, Bundle extras) { return new Bundle(); }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }
}
