/*
 * Drives the fans tab of the main screen against the stub server and checks what it shows: paged
 * card lists, pull-to-refresh, city filtering, the no-network and empty states, the free-top popup
 * and the shortcut links. Each test opens the tab through openFans, seeds or changes server data
 * with post calls, then polls with waitFor and idleFor until the list or popup matches. Server
 * data is reset after every test. The helpers below (clickForPopup, texts, assertStarted, openTab)
 * are also used by other test classes.
 */
package com.telbelia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telbelia.AppTestBase;
import com.telbelia.R;
import com.telbelia.activity.CardDetailActivity;
import com.telbelia.activity.ContactsBathInputActivity;
import com.telbelia.activity.LoginActivity;
import com.telbelia.activity.ProfileJobsTest;
import com.telbelia.activity.ServiceInfoActivity;
import com.telbelia.utils.AppConfig;
import com.telbelia.utils.DateUtils;
import com.telbelia.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubserver.StubServer;

public class FansJobsTest extends AppTestBase {
    /**
     * Counts every card addCards has made in this JVM and is never reset, so each new account gets
     * a fresh phone number; the card names 名片21 and 名片22 asserted below rely on this test being
     * the only caller.
     */
    private static int cards;

    @After
    public void resetServer() {
        // Runs after every test, so cards, users and privileges written through post do not carry
        // into the next test.
        StubServer.reset();
    }

    @Test
    public void fansTabPagesRefreshesAndOpensACard() {
        addCards(21, "江苏省 南京市"); // 23 cards: a full page, then 3
        View fans = openFans();
        RecyclerView list = (RecyclerView) fans.findViewById(R.id.ry_fans_table);
        // 21 rows is page 0 plus the load-more footer, as the wait's label says.
        waitFor("page 0 with the load-more footer", () -> list.getAdapter().getItemCount() == 21);
        // The 张三 card stays the first row, and the newest added card (名片21) comes straight after
        // it.
        assertTrue(visibleTexts(list).startsWith("张三的茶叶店\n明前龙井，产地直发。\n加好友\n名片21\n"));
        // The active network is kept so it can be put back after the offline scroll.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null); // the bottom reached offline loads nothing, and paging goes on once online
        // With no active network, reaching the bottom must not load page 1; the count is only
        // checked after the network is back.
        list.scrollBy(0, 100000);
        idleFor(1000);
        shadowOf(cm).setActiveNetworkInfo(online);
        // A scroll at the very bottom moves nothing, so the list goes up a little first; the next
        // scroll to the bottom is then a real move that can trigger paging.
        list.scrollBy(0, -10);
        list.scrollBy(0, 100000);
        idleFor(1000);
        // 24 rows once page 1 (the last 3 of the 23 cards) has been added.
        waitFor("page 1", () -> list.getAdapter().getItemCount() == 24);
        list.scrollBy(0, 100000);
        idleFor(1000);
        // Scrolling past the last page shows the end toast and leaves the row count at 24.
        waitFor("the end marker", () -> "没有更多数据".equals(toast()));
        assertEquals(24, list.getAdapter().getItemCount());

        // One more card, then a pull-to-refresh, should reset paging back to a single page 0 that
        // now starts with this card.
        addCards(1, "江苏省 南京市");
        pull(list);
        idleFor(1000);
        waitFor("page 0 again", () -> list.getAdapter().getItemCount() == 21);
        idleFor(100);
        assertTrue(visibleTexts(list).startsWith("张三的茶叶店\n明前龙井，产地直发。\n加好友\n名片22\n"));

        // Tapping a row opens that card's detail, here the newest card 名片22 at position 1.
        click(list.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("名片22", text(startNext(CardDetailActivity.class).get().findViewById(R.id.tv_card_title)));
        // The add-friend label on row 0 also opens a detail, showing the 张三 card's title.
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_friend_add));
        assertEquals("张三的茶叶店", text(startNext(CardDetailActivity.class).get().findViewById(R.id.tv_card_title)));
    }

    @Test
    public void changingCityReloadsTheCardsOfThatCity() {
        View fans = openFans();
        RecyclerView list = (RecyclerView) fans.findViewById(R.id.ry_fans_table);
        // With no city chosen, both seed cards are listed.
        waitFor("all cards", () -> list.getAdapter().getItemCount() == 2);
        // Filtering to 杭州市 leaves one card, and the city label shows the city name without the
        // province.
        pickCity(fans, "浙江省", "杭州市");
        waitFor("the city's cards", () -> list.getAdapter().getItemCount() == 1);
        idleFor(100);
        assertEquals("杭州市", text(fans.findViewById(R.id.tv_current_city)));
        assertEquals("张三的茶叶店\n明前龙井，产地直发。\n加好友\n", visibleTexts(list));
    }

    @Test
    public void fansTabShowsNoNetworkPageAndEmptyHint() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is removed before the tab opens, so the first load meets no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        View fans = openFans();
        RecyclerView list = (RecyclerView) fans.findViewById(R.id.ry_fans_table);
        assertEquals(View.VISIBLE, fans.findViewById(R.id.rl_no_network_page).getVisibility());
        // A connected Wi-Fi state is put back, so the refresh that follows can load the two seed
        // cards and hide the no-network page.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        pull(list);
        idleFor(1000);
        waitFor("the cards", () -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, fans.findViewById(R.id.rl_no_network_page).getVisibility());

        // A city with no cards hides the list and shows the empty hint.
        pickCity(fans, "西藏自治区", "拉萨市");
        waitFor("the empty hint", () -> fans.findViewById(R.id.tv_empty_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void freeTopGivesThePrivilege() {
        String phone = newUser();
        View fans = openFans();
        TextView free = (TextView) fans.findViewById(R.id.tv_goto_service_free);
        // The free-top button is gray before the privilege is granted and turns theme red
        // afterwards.
        assertEquals(color(R.color.text_gray), background(free));
        PopupWindow pop = clickForPopup(free);
        SharedPreferencesUtils prefs = SharedPreferencesUtils.getInstance(RuntimeEnvironment.getApplication());
        // Granting stores an expiry in preferences that lies after the current time and sets
        // free_toup_margin to 0.
        long expiry = prefs.getLongByKey("privilege_free");
        assertTrue(expiry > DateUtils.getCurrentTime());
        assertEquals(0, prefs.getIntByKey("free_toup_margin"));
        assertEquals("开通成功\n您已享有免费置顶特权，服务到期时间为\n" + DateUtils.getDateToString(expiry) + "\n确定\n", texts(pop));
        // The server's privilege record must hold the same expiry as the local one.
        JsonObject user = post("get_privilege_info", "u_phone", phone, "u_session", prefs.getStringByKey(AppConfig.U_SESSION), "encodestr", "")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(expiry, user.get("privilege_free").getAsLong());
        assertEquals(color(R.color.theme_red), background(free));
        click(pop.getContentView().findViewById(R.id.tv_save));
        assertFalse(pop.isShowing());
    }

    @Test
    public void freeTopChecksLoginRunningServiceAndPoints() {
        View fans = openFans();
        View free = fans.findViewById(R.id.tv_goto_service_free);
        // Logged out, the button opens the login screen instead of a popup.
        click(free);
        assertStarted(LoginActivity.class);

        String phone = newUser();
        SharedPreferencesUtils prefs = SharedPreferencesUtils.getInstance(RuntimeEnvironment.getApplication());
        // The account's free top is used up on the server while this device's preferences still
        // hold the old state.
        post("use_free_to_up", "u_phone", phone, "u_session", prefs.getStringByKey(AppConfig.U_SESSION), "encodestr", ""); // spent on another device
        assertEquals("提示\n积分不足!批量导入联系人或邀请好友下载，即可获取免费置顶积分\n确定\n", texts(clickForPopup(free)));

        // Logging in again reloads the privilege, so the popup now reports the running free top.
        logIn(phone, "123456");
        assertEquals("提示\n免费置顶使用中…\n确定\n", texts(clickForPopup(free)));

        prefs.setLongData("privilege_free", DateUtils.getCurrentTime() - 1); // the free top has run out
        // The two insufficient-points texts differ in their exclamation mark (ASCII at 144,
        // full-width here), so each assertion pins the exact text of its own case.
        assertEquals("提示\n积分不足！批量导入联系人或邀请好友下载，即可获取免费置顶积分\n确定\n", texts(clickForPopup(free)));
    }

    @Test
    public void shortcutsOpenBatchImportAndServiceTabs() {
        View fans = openFans();
        click(fans.findViewById(R.id.tv_goto_contracts_input));
        startNext(ContactsBathInputActivity.class);
        click(fans.findViewById(R.id.tv_goto_service_up));
        // The up shortcut opens the service screen on page 0, and the VIP shortcut opens it on
        // page 1.
        assertEquals(0, ((ViewPager) startNext(ServiceInfoActivity.class).get().findViewById(R.id.vp_service)).getCurrentItem());
        click(fans.findViewById(R.id.tv_goto_service_vip));
        assertEquals(1, ((ViewPager) startNext(ServiceInfoActivity.class).get().findViewById(R.id.vp_service)).getCurrentItem());
    }

    /** Opens the app's main screen (as WelcomeActivity does) and the tab; returns the tab fragment's view. */
    public static View openTab(int tab, Class<? extends Fragment> type) {
        return ProfileJobsTest.tab(tab, type).getView();
    }

    public static View openFans() {
        return openTab(R.id.rb_fans, FansFragment.class);
    }

    private static void pickCity(View fans, String province, String city) {
        // The city popup's ListView is found once and reused: after the province is clicked, the
        // same list is searched again for the city.
        ListView cities = (ListView) clickForPopup(fans.findViewById(R.id.rl_change_city)).getContentView().findViewById(R.id.lv_city);
        for (String name : new String[]{province, city}) {
            int i = 0;
            while (!name.equals(cities.getAdapter().getItem(i))) i++;
            // The position is passed as both position and id; no item view is given.
            cities.performItemClick(null, i, i);
        }
        // Runs the work that the clicks posted, so the reload starts before the caller waits on
        // the list.
        idleFor(0);
    }

    /** Clicks the view and returns the popup that the click (or the answer it waits for) shows. */
    static PopupWindow clickForPopup(View view) {
        // The latest popup is kept before the click so that an older popup is not taken as the new
        // one; the click must therefore show a new PopupWindow object.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(view);
        // Polling lets the popup appear later, after a server answer, and not just straight from
        // the click.
        waitFor("a popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static String texts(PopupWindow pop) {
        assertTrue(pop.isShowing());
        return visibleTexts(pop.getContentView());
    }

    public static void assertStarted(Class<?> type) {
        // getNextStartedActivity removes the intent from Robolectric's queue, so each call checks
        // the next activity that was started.
        assertEquals(type.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static int color(int id) {
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }

    private static int background(View view) {
        // The background must be a GradientDrawable; its default color is what the gray and red
        // checks compare.
        return ((GradientDrawable) view.getBackground()).getColor().getDefaultColor();
    }

    private static void addCards(int n, String city) {
        for (int i = 0; i < n; i++) {
            // The phone is 136 followed by the counter padded to eight digits, e.g. the 7th card
            // gets 13600000007.
            String phone = String.format("136%08d", ++cards);
            post("get_securityCode", "u_phone", phone, "encodestr", "");
            // Registering uses the security code the stub server holds for that phone, so the code
            // request above has to come first.
            JsonObject user = post("register_acount_number", "u_phone", phone, "u_password", "123456", "u_code",
                    StubServer.securityCode(phone), "friend_shared_key", "", "encodestr", "").getAsJsonArray("data").get(0).getAsJsonObject();
            // The card is uploaded with the session returned by registering, and every field is
            // numbered by the counter, e.g. 用户7, wx7, 名片7, 描述7.
            post("upload_card_info", "u_phone", phone, "u_session", user.get("u_session").getAsString(), "city_addr", city,
                    "u_name", "用户" + cards, "gender", "1", "wechat_num", "wx" + cards, "card_title", "名片" + cards,
                    "card_describe", "描述" + cards, "encodestr", "");
        }
    }
}
