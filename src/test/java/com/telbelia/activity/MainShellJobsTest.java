/*
 * Drives the app's start and main screen end to end under Robolectric, against StubServer. It
 * covers the welcome launch refreshing a stored login and fetching banners, tab switching in
 * MainActivity, the forced update download, the home popup and its how-to-use page, and the double
 * back press. Helpers open MainActivity after the launch delay, wait for the popup, and find the
 * visible fragment in the home_content container. Values the app stores are read back through
 * SharedPreferencesUtils. The one test that changes the server's version code restores StubServer
 * in a finally block, so later tests get the default answers.
 */
package com.telbelia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telbelia.AppTestBase;
import com.telbelia.R;
import com.telbelia.fragment.FansFragment;
import com.telbelia.fragment.HomeFragment;
import com.telbelia.fragment.PersonalFragment;
import com.telbelia.fragment.ProductsShowFragment;
import com.telbelia.http.entity.LoginDataBean;
import com.telbelia.utils.AppConfig;
import com.telbelia.utils.DateUtils;
import com.telbelia.utils.SharedPreferencesUtils;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** The start and the main shell: launch, tabs, version check, home popup, back key, web page, register's landing. */
public class MainShellJobsTest extends AppTestBase {
    /**
     * The current Robolectric application; shadowOf(app) is where started activities, popups and
     * granted permissions are looked up.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferencesUtils sp = SharedPreferencesUtils.getInstance(app);

    /**
     * Launches the first screen and advances the clock one second, the delay the launch test
     * checks, before starting the MainActivity it asked for. Callers get the controller so they
     * can reach the activity.
     */
    private ActivityController<MainActivity> openMain() throws Exception {
        launch();
        idleFor(1000);
        return startNext(MainActivity.class);
    }

    /**
     * The popup is not expected before this four-second advance, so polling only starts after it.
     * The window returned is the latest one the application shadow recorded.
     */
    private PopupWindow homePopup() {
        idleFor(4000);
        waitFor("the home popup", () -> shadowOf(app).getLatestPopupWindow() != null);
        return shadowOf(app).getLatestPopupWindow();
    }

    /**
     * idleFor(0) runs what the click posted, so the fragment transaction is done before the caller
     * looks at the fragments.
     */
    private static void tap(View radio) {
        radio.performClick();
        idleFor(0);
    }

    /**
     * Only a fragment in home_content that is not hidden counts. Null entries, which the support
     * fragment list can hold, are skipped. get() throws when nothing matches, which fails the
     * test.
     */
    private static Fragment shownFragment(MainActivity main) {
        return main.getSupportFragmentManager().getFragments().stream().filter(f -> f != null && f.getId() == R.id.home_content && !f.isHidden()).findFirst().get();
    }

    /**
     * Switches to the personal tab and clicks its title row; with nobody logged in, the back-key
     * test expects LoginActivity to start next.
     */
    private static void openLogin(MainActivity main) {
        tap(main.findViewById(R.id.rb_personal));
        click(main.findViewById(R.id.ll_personl_title));
    }

    /**
     * Only the ACTION_DOWN half of the back key is sent; the tests rely on it alone to warn or
     * finish.
     */
    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /**
     * A stored login with a stale name must be replaced by the server's name, and the banners
     * fetched, while the welcome screen is still open.
     */
    @Test
    public void launchRefreshesTheLoggedInUserFetchesBannersAndOpensMainAfterASecond() throws Exception {
        LoginDataBean user = logIn("13800000001", "123456");
        user.setU_name("旧名字");
        sp.setToLogined(user);
        // Clearing the static banner list means the wait below can only succeed on a fresh fetch.
        AppConfig.bannerBeanList = null;
        Activity welcome = launch().get();
        waitFor("the refreshed user and the banners", () -> "张三".equals(sp.getStringByKey(AppConfig.U_NAME)) && AppConfig.bannerBeanList != null);
        assertEquals("如何使用人脉名片", AppConfig.bannerBeanList.get(0).getBanner_title());
        // The welcome screen is not finishing yet: MainActivity starts only after the clock moves
        // the further second.
        assertFalse(welcome.isFinishing());
        idleFor(1000);
        startNext(MainActivity.class);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void eachTabShowsItsFragmentCreatedOnceAndKeptWhileHidden() throws Exception {
        MainActivity main = openMain().get();
        Fragment home = shownFragment(main);
        assertTrue(home instanceof HomeFragment);
        int[] tabs = {R.id.rb_fans, R.id.rb_college, R.id.rb_personal};
        Class<?>[] types = {FansFragment.class, ProductsShowFragment.class, PersonalFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            tap(main.findViewById(tabs[i]));
            assertTrue(types[i].isInstance(shownFragment(main)));
        }
        tap(main.findViewById(R.id.rb_friends_msg));
        assertSame(home, shownFragment(main));
        // Exactly four fragments in the container, one per tab, so switching hid fragments instead
        // of creating new ones.
        assertEquals(4, main.getSupportFragmentManager().getFragments().stream().filter(f -> f != null && f.getId() == R.id.home_content).count());
    }

    @Test
    public void aNewerVersionForcesTheUpdateThenDownloadsWithProgressAndStartsTheInstaller() throws Exception {
        // The server now reports version 2, which this test treats as newer than the installed
        // app.
        StubServer.setVersionCode(2);
        try {
            MainActivity main = openMain().get();
            idleFor(4000);
            waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("发现新版本", shadowOf(offer).getTitle().toString());
            // Not cancelable and with the negative button gone, the update cannot be refused.
            assertFalse(shadowOf(offer).isCancelable());
            assertEquals(View.GONE, offer.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
            click(offer.getButton(DialogInterface.BUTTON_POSITIVE));
            ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // After grantPermissions Robolectric does not call back on its own, so the GRANTED
            // result is delivered by hand with the recorded request code.
            main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
            AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
            // After the grant a new dialog must be shown, not the first one again.
            assertNotSame(offer, again);
            click(again.getButton(DialogInterface.BUTTON_POSITIVE));
            ProgressDialog progress = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
            waitForNext("the installer");
            Intent installer = shadowOf(app).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", installer.getType());
            // The saved file must be 64 * 1024 = 65536 bytes, the whole download. The progress
            // dialog must have reached 100 and be dismissed.
            assertEquals(64 * 1024, new File(installer.getData().getPath()).length());
            assertEquals(100, progress.getProgress());
            assertFalse(progress.isShowing());
        } finally {
            // Runs even when an assertion fails, so the changed version code cannot leak into
            // other tests.
            StubServer.reset();
        }
    }

    @Test
    public void homePopupShowsTheMessageStoresThePopTimeAndSaveClosesIt_sameVersionShowsNoUpdate() throws Exception {
        openMain();
        PopupWindow popup = homePopup();
        View content = popup.getContentView();
        assertEquals("欢迎使用", ((TextView) content.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("完善名片后即可出现在粉丝名片墙。", ((TextView) content.findViewById(R.id.tv_message)).getText().toString());
        // The popup writes today's date under last_pop_time in the same format
        // DateUtils.getCurrentDate returns.
        assertEquals(DateUtils.getCurrentDate(), sp.getStringByKey("last_pop_time"));
        click(content.findViewById(R.id.tv_save));
        assertFalse(popup.isShowing());
        // A real sleep followed by idling gives any delayed version check time to finish.
        // getLatestAlertDialog stays null only if no dialog was ever shown.
        Thread.sleep(300);
        idleFor(0);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void popupGotoUseOpensTheHowToUsePageAndReturnClosesIt() throws Exception {
        openMain();
        PopupWindow popup = homePopup();
        click(popup.getContentView().findViewById(R.id.tv_goto_use));
        assertFalse(popup.isShowing());
        WebViewActivity web = startNext(WebViewActivity.class).get();
        assertEquals("如何使用", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        // The expected URL is the server.url system property followed by the page path.
        assertEquals(System.getProperty("server.url") + "/page/how_to_use.html", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        click(web.findViewById(R.id.iv_return));
        assertTrue(web.isFinishing());
    }

    @Test
    public void backOnceWarnsAgainAfterOneAndAHalfSecondsAndTwiceFinishesEveryScreen() throws Exception {
        MainActivity main = openMain().get();
        openLogin(main);
        LoginActivity login = startNext(LoginActivity.class).get();
        back(main);
        assertEquals("再按一次,退出应用", toast());
        // Sleeps in real time rather than advancing the Robolectric clock; 1600 ms is just over
        // the window.
        Thread.sleep(1600);
        back(main);
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing() && login.isFinishing());
    }
}
