/*
 * Exercises the home tab of MainActivity against the stub server: the first load with banner,
 * notice and message rows, paging with its footer, opening cards and products from a row, shortcut
 * gating by login and card, and the title bar's fade. openHome builds the activity and polls until
 * enough rows exist. row scrolls a position into view before reading it, and started pops the next
 * launched activity as one comparable string. Most tests reset the stub server first, because
 * messages and server switches persist between tests.
 */
package com.telbelia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telbelia.AppTestBase;
import com.telbelia.R;
import com.telbelia.activity.CardDetailActivity;
import com.telbelia.activity.CollegeFragentParentActivity;
import com.telbelia.activity.FriendsMsgPublishActivity;
import com.telbelia.activity.LoginActivity;
import com.telbelia.activity.MainActivity;
import com.telbelia.activity.PersonalCardEditActivity;
import com.telbelia.activity.ProductsDetailActivity;
import com.telbelia.activity.ProductsManagerActivity;
import com.telbelia.http.entity.LoginDataBean;
import com.telbelia.utils.AppConfig;
import com.telbelia.utils.SharedPreferencesUtils;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stubserver.StubServer;

/** The home tab (HomeFragment): first load, paging, message rows, shortcuts, title bar. */
public class HomeFragmentJobsTest extends AppTestBase {

    /** Opens the home tab as WelcomeActivity does and waits until the list holds rows rows. */
    public static MainActivity openHome(int rows) {
        // Built with an explicit MainActivity intent and taken through setup, which runs create,
        // start and resume.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // Each poll runs 100 ms of posted work before counting, so loads that finish
        // asynchronously can add their rows; at least the asked-for number of rows must be there.
        waitFor(rows + " rows", () -> {
            idleFor(100);
            return feed(main).getAdapter().getItemCount() >= rows;
        });
        // Extra time after the rows appear, so bindings and work posted after the count is reached
        // are done before the caller asserts.
        idleFor(600);
        return main;
    }

    public static RecyclerView feed(MainActivity main) {
        return (RecyclerView) main.findViewById(R.id.rc_recyclerview);
    }

    public static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the list scrolls there and idles first.
        list.scrollToPosition(position);
        idleFor(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String started() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Pops the next started intent. It gives null when nothing was started, otherwise the
        // short class name, title extra and url extra joined by spaces, e.g.
        // ".activity.WebViewActivity 公告 <server>/page/how_to_use.html".
        return intent == null ? null : intent.getComponent().getShortClassName() + " " + intent.getStringExtra("title") + " " + intent.getStringExtra("url");
    }

    public static void sendMessages(LoginDataBean user, int n) {
        for (int i = 1; i <= n; i++) {
            // Messages are numbered 消息1 up to 消息n in send order, with both product ids empty.
            post("send_friends_message", "u_phone", user.getU_phone(), "u_session", user.getU_session(), "content", "消息" + i, "p_id1", "", "p_id2", "");
        }
    }

    @Test
    public void firstLoadShowsBannerNoticeAndMessages() {
        StubServer.reset();
        // Four rows: the banner at 0, the title row with the notice at 1, and the two seed
        // messages at 2 and 3.
        RecyclerView feed = feed(openHome(4));
        waitFor("the notice", () -> visibleTexts(row(feed, 1)).contains("公告：\n新版上线，发布商品更方便"));
        assertTrue(visibleTexts(row(feed, 2)).startsWith("李四: 面膜买二送一。"));
        assertTrue(visibleTexts(row(feed, 3)).startsWith("张三: 新茶到货，欢迎咨询。"));
        ViewPager banner = (ViewPager) row(feed, 0).findViewById(R.id.bannerView);
        assertEquals(3, banner.getAdapter().getCount());
        // After 6 seconds of idle time the banner has moved on from page 0 to page 1.
        idleFor(6000);
        assertEquals(1, banner.getCurrentItem());
        // Clicks the banner's child view at index 1, which opens the download page in a
        // WebViewActivity.
        click(banner.getChildAt(1));
        String server = System.getProperty("server.url");
        assertEquals(".activity.WebViewActivity 下载客户端 " + server + "/page/app_download.html", started());
        click(row(feed, 1).findViewById(R.id.ll_public_notice));
        assertEquals(".activity.WebViewActivity 公告 " + server + "/page/how_to_use.html", started());
    }

    @Test
    public void noticeArrivingAfterTheMessagesShowsOnTheTitleRow() {
        StubServer.reset();
        // The notice title is static shared state; clearing it lets the wait below see when this
        // run's notice arrives.
        AppConfig.noticeTitle = "";
        // The notice request waits at OkGo's debug line until the messages and the banner are shown.
        CountDownLatch notice = new CountDownLatch(1);
        // Robolectric's log stream is swapped for one that discards output but blocks on the debug
        // line logged for the notice POST, for at most 20 seconds, so that request stays held
        // while the rest of the home screen loads.
        ShadowLog.stream = new PrintStream(OutputStream.nullOutputStream()) {
            @Override
            public void println(String line) {
                try {
                    if (line.contains("--> POST") && line.contains("get_public_notice")) notice.await(20, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        };
        RecyclerView feed;
        try {
            feed = feed(openHome(4));
            // With the notice still held, the title row has no notice to show.
            assertEquals(View.GONE, row(feed, 1).findViewById(R.id.ll_public_notice).getVisibility());
        } finally {
            // Releasing the latch and restoring the log stream sit in finally, so a failed
            // assertion does not leave the notice request blocked.
            notice.countDown();
            ShadowLog.stream = null;
        }
        waitFor("the notice", () -> !AppConfig.noticeTitle.equals(""));
        assertTrue(visibleTexts(row(feed, 1)).contains("新版上线，发布商品更方便"));
    }

    @Test
    public void pagingLoadsMoreOnlyWithTheFooterAndEndsWithTheEndText() throws Exception {
        StubServer.reset();
        LoginDataBean li = logIn("13800000002", "123456");
        sendMessages(li, 16);
        MainActivity main = openHome(20);
        RecyclerView feed = feed(main);
        // 18 messages with the banner and the title row make 20 rows, but page 0 was not full.
        feed.scrollBy(0, 100000);
        idleFor(600);
        // No load-more happens because page 0 was not full, so the count stays at 20.
        assertEquals(20, feed.getAdapter().getItemCount());
        // Three more messages make 21 of them, so the refreshed page 0 is full: banner, title row,
        // 20 messages and the footer make 23 rows.
        sendMessages(li, 3);
        pull(feed);
        waitFor("a full page 0 and its footer", () -> feed.getAdapter().getItemCount() == 23);
        idleFor(600);
        // Messages are newest first, so row 2 is the last one sent, 消息3.
        assertTrue(visibleTexts(row(feed, 2)).contains("李四: 消息3"));
        feed.scrollBy(0, 100000);
        TextView footer = (TextView) feed.findViewById(R.id.tv_msg);
        // The footer shows the loading text while page 1 is being fetched.
        assertEquals("正在加载数据~", footer.getText().toString());
        // Page 1 brings the one remaining message: 24 rows.
        waitFor("page 1", () -> feed.getAdapter().getItemCount() == 24);
        idleFor(600);
        feed.scrollBy(0, 100000);
        // With nothing left, the footer shows the end text and its progress bar is hidden.
        waitFor("the end text", () -> footer.getText().toString().equals("别拽啦，没有数据啦~"));
        assertEquals(View.GONE, feed.findViewById(R.id.load_progress_bar).getVisibility());
    }

    @Test
    public void rowAvatarOpensTheCardAndThumbnailsOpenTheProducts() {
        StubServer.reset();
        RecyclerView feed = feed(openHome(4));
        // Row 3 is 张三's seed message; its avatar opens 张三's card.
        click(row(feed, 3).findViewById(R.id.iv_user_image));
        waitForNext("the card");
        CardDetailActivity card = startNext(CardDetailActivity.class).get();
        assertTrue(visibleTexts(card.getWindow().getDecorView()).contains("张三的茶叶店"));
        // The first and second thumbnails open the two products attached to that message.
        click(row(feed, 3).findViewById(R.id.iv_pro1));
        waitForNext("product 1");
        assertTrue(visibleTexts(startNext(ProductsDetailActivity.class).get().getWindow().getDecorView()).contains("明前龙井"));
        click(row(feed, 3).findViewById(R.id.iv_pro2));
        waitForNext("product 2");
        assertTrue(visibleTexts(startNext(ProductsDetailActivity.class).get().getWindow().getDecorView()).contains("碧螺春"));
    }

    @Test
    public void withoutBannersOrNoticeTheTitleRowHasNoNoticeAndARowOpensItsOwnCard() {
        StubServer.reset();
        StubServer.withoutBannersAndNotice();
        AppConfig.noticeTitle = "";
        // Without a banner the title row is row 0, followed by the two seed messages.
        RecyclerView feed = feed(openHome(3));
        waitForAnswers();
        assertEquals(View.GONE, row(feed, 0).findViewById(R.id.ll_public_notice).getVisibility());
        click(row(feed, 1).findViewById(R.id.iv_user_image));
        waitForNext("the card");
        assertTrue(visibleTexts(startNext(CardDetailActivity.class).get().getWindow().getDecorView()).contains("李四美妆"));
        // Puts the stub server back to its default state, with banners and notice, for the tests
        // that follow.
        StubServer.reset();
    }

    @Test
    public void shortcutsAskForLoginAndACardFirst() {
        StubServer.reset();
        // Logged out, each of the three shortcuts opens the login screen.
        SharedPreferencesUtils.getInstance(RuntimeEnvironment.getApplication()).setToUnLogined();
        RecyclerView feed = feed(openHome(4));
        for (int id : new int[]{R.id.ll_go_friend_msg, R.id.ll_go_pd_manager, R.id.ll_go_personal_card}) {
            click(row(feed, 1).findViewById(id));
            startNext(LoginActivity.class);
        }
        // A new user has no card yet: the card shortcut opens the card editor, and the message
        // shortcut first shows a popup asking for a card.
        newUser();
        click(row(feed, 1).findViewById(R.id.ll_go_personal_card));
        startNext(PersonalCardEditActivity.class);
        click(row(feed, 1).findViewById(R.id.ll_go_friend_msg));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View tip = pop.getContentView();
        assertEquals("您还未上传个人名片，上传名片即可发布人脉圈，现在上传？", ((TextView) tip.findViewById(R.id.tv_message)).getText().toString());
        click(tip.findViewById(R.id.tv_positive));
        startNext(PersonalCardEditActivity.class);
        // A seed user with a card reaches the publish, product manager and own-card screens; the
        // card detail is told it came from "personal".
        logIn("13800000001", "123456");
        click(row(feed, 1).findViewById(R.id.ll_go_friend_msg));
        startNext(FriendsMsgPublishActivity.class);
        click(row(feed, 1).findViewById(R.id.ll_go_pd_manager));
        startNext(ProductsManagerActivity.class);
        click(row(feed, 1).findViewById(R.id.ll_go_personal_card));
        assertEquals("personal", startNext(CardDetailActivity.class).getIntent().getStringExtra("come_from"));
        click(row(feed, 1).findViewById(R.id.ll_go_college));
        startNext(CollegeFragentParentActivity.class);
    }

    @Test
    public void titleBarFadesInAsTheFeedScrolls() {
        StubServer.reset();
        // 8 new messages plus the 2 seed messages, the banner and the title row make 12 rows,
        // enough to scroll.
        sendMessages(logIn("13800000002", "123456"), 8);
        MainActivity main = openHome(12);
        RecyclerView feed = feed(main);
        View bar = main.findViewById(R.id.rl_view_title);
        feed.scrollBy(0, 128);
        // The bar's background alpha follows the scroll distance: 128 px gives alpha 128.
        assertEquals(128, bar.getBackground().getAlpha());
        ViewGroup fans = (ViewGroup) LayoutInflater.from(main).inflate(R.layout.fragment_fans, null);
        // Inflating the fans layout after the fade checks that its first child's background alpha
        // is still 255.
        assertEquals(255, fans.getChildAt(0).getBackground().getAlpha());
        // At 528 px the alpha stops at 255, and scrolling back to the top brings it to 0.
        feed.scrollBy(0, 400);
        assertEquals(255, bar.getBackground().getAlpha());
        feed.scrollBy(0, -1000);
        assertEquals(0, bar.getBackground().getAlpha());
    }
}
