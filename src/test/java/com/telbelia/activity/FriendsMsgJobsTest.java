/*
 * Exercises the friend-message screens by clicking through them, with StubServer holding the
 * messages and each test resetting it first. One test publishes from the home feed, picks two
 * products and checks that the feed reloads with the new post. The others open the history from
 * the publish page, page through it, refresh it and delete rows. rowWith, openHistory, publishPage
 * and delete are package-visible helpers built from the AppTestBase calls used throughout.
 */
package com.telbelia.activity;

import static com.telbelia.fragment.HomeFragmentJobsTest.feed;
import static com.telbelia.fragment.HomeFragmentJobsTest.openHome;
import static com.telbelia.fragment.HomeFragmentJobsTest.row;
import static com.telbelia.fragment.HomeFragmentJobsTest.sendMessages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telbelia.AppTestBase;
import com.telbelia.R;
import com.telbelia.http.entity.LoginDataBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** The friend messages: publishing (FriendsMsgPublishActivity) and the history (FriendsMsgHistoryActivity). */
public class FriendsMsgJobsTest extends AppTestBase {

    /** The row of the list whose texts contain text. */
    static View rowWith(RecyclerView list, String text) {
        // Only rows that are laid out are children, so the text must be on screen. On failure the
        // error lists every visible text of the list.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleTexts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row with " + text + " in\n" + visibleTexts(list));
    }

    /** The history as "发布历史" on the publish page opens it. */
    static RecyclerView openHistory(FriendsMsgPublishActivity publish, int rows) {
        // Clicks the history link and waits until the adapter holds exactly rows items. idleFor
        // then lets the layout settle so that child rows exist.
        click(publish.findViewById(R.id.rl_go_next));
        RecyclerView list = (RecyclerView) startNext(FriendsMsgHistoryActivity.class).get().findViewById(R.id.recyclerView);
        waitFor(rows + " rows", () -> list.getAdapter().getItemCount() == rows);
        idleFor(600);
        return list;
    }

    static FriendsMsgPublishActivity publishPage() {
        // Built with an explicit intent outside any navigation, so tests can reach the history
        // without going through the home feed.
        return Robolectric.buildActivity(FriendsMsgPublishActivity.class, new Intent(RuntimeEnvironment.getApplication(), FriendsMsgPublishActivity.class)).setup().get();
    }

    static void delete(RecyclerView list, String text) {
        click(rowWith(list, text).findViewById(R.id.iv_msg_delete));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation dialog must show the deletion question before its positive button is
        // pressed.
        assertEquals("确定删除该条记录吗？", shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor("the delete", () -> "删除成功~".equals(toast()));
        // The extra second lets the list update after the success toast.
        idleFor(1000);
    }

    @Test
    public void publishChecksTheTextSendsTwoProductsAndTheHomeReloads() {
        StubServer.reset();
        logIn("13800000001", "123456");
        // The home feed starts with 4 items for the seed data, and row 1 holds the link to the
        // publish page.
        MainActivity main = openHome(4);
        RecyclerView feed = feed(main);
        click(row(feed, 1).findViewById(R.id.ll_go_friend_msg));
        ActivityController<FriendsMsgPublishActivity> opened = startNext(FriendsMsgPublishActivity.class);
        FriendsMsgPublishActivity publish = opened.get();
        View submit = publish.findViewById(R.id.rl_submit);
        // Empty text is refused first. Then a single character fails the 2-to-200 length rule.
        click(submit);
        assertEquals("请输入文字内容哦~", toast());
        EditText text = (EditText) publish.findViewById(R.id.et_content);
        text.setText("好");
        click(submit);
        assertEquals("请输入文字内容哦(2~200个字符)~", toast());
        // Each pick opens the product picker under its selection title and clicks the product
        // row's tv_view_num, which finishes the picker. The result is then handed back to the
        // publish page.
        for (String product : new String[]{"明前龙井", "碧螺春"}) {
            click(publish.findViewById(R.id.iv_go_selected_pro));
            ActivityController<ProductsManagerActivity> picker = startNext(ProductsManagerActivity.class);
            assertEquals("选择商品", ((TextView) picker.get().findViewById(R.id.tv_title)).getText().toString());
            RecyclerView products = (RecyclerView) picker.get().findViewById(R.id.recyclerView);
            waitFor("the products", () -> products.getAdapter().getItemCount() >= 2);
            idleFor(600);
            click(rowWith(products, product).findViewById(R.id.tv_view_num));
            assertTrue(picker.get().isFinishing());
            shadowOf(publish).receiveResult(picker.getIntent(), shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
        }
        // A third pick is refused: with two products chosen, no activity is started.
        click(publish.findViewById(R.id.iv_go_selected_pro));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        text.setText("两款新茶上架");
        click(submit);
        waitFor("the answer", publish::isFinishing);
        assertEquals("发布成功！", toast());
        // Delivering the publish result to MainActivity triggers the feed reload. The count goes
        // from 4 to 5, and the new post sits at row 2 with both product images shown.
        shadowOf(main).receiveResult(opened.getIntent(), shadowOf(publish).getResultCode(), shadowOf(publish).getResultIntent());
        waitFor("the home feed reloaded", () -> feed.getAdapter().getItemCount() == 5);
        View first = row(feed, 2);
        assertTrue(visibleTexts(first).startsWith("张三: 两款新茶上架"));
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_pro1).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_pro2).getVisibility());
    }

    @Test
    public void historyPagesDeletesRefreshesAndOpensAProduct() throws Exception {
        StubServer.reset();
        LoginDataBean li = logIn("13800000002", "123456");
        // Twenty messages on top of the seed's one make 21 items on the first history load.
        sendMessages(li, 20);
        RecyclerView list = openHistory(publishPage(), 21);
        // Scrolling far past the end asks for the next page, and the adapter count grows from 21
        // to 22. A second scroll reaches the end, which the footer text confirms.
        list.scrollBy(0, 100000);
        waitFor("page 1", () -> list.getAdapter().getItemCount() == 22);
        idleFor(600);
        list.scrollBy(0, 100000);
        TextView footer = (TextView) list.findViewById(R.id.tv_msg);
        waitFor("the end text", () -> footer.getText().toString().equals("别拽啦，没有数据啦~"));
        // The product image of the seed message opens the product detail.
        click(rowWith(list, "面膜买二送一。").findViewById(R.id.iv_pro1));
        waitForNext("the product");
        assertTrue(visibleTexts(startNext(ProductsDetailActivity.class).get().getWindow().getDecorView()).contains("补水面膜"));
        delete(list, "面膜买二送一。");
        // Deleting the seed message brings the count from 22 back to 21.
        assertEquals(21, list.getAdapter().getItemCount());
        assertFalse(visibleTexts(list).contains("面膜买二送一。"));
        // A message sent straight to the server shows only after a pull to refresh. It then heads
        // row 0 while the count stays at 21, so the refresh reloads page 0 rather than appending
        // to it.
        post("send_friends_message", "u_phone", li.getU_phone(), "u_session", li.getU_session(), "content", "刷新后可见", "p_id1", "", "p_id2", "");
        pull(list);
        waitFor("page 0 again", () -> visibleTexts(row(list, 0)).startsWith("李四: 刷新后可见"));
        assertEquals(21, list.getAdapter().getItemCount());
    }

    @Test
    public void deletingTheLastMessageEmptiesTheList() {
        StubServer.reset();
        logIn("13800000002", "123456");
        FriendsMsgPublishActivity publish = publishPage();
        // Seed user 2 has one message, so the history has exactly one row.
        RecyclerView list = openHistory(publish, 1);
        delete(list, "面膜买二送一。");
        assertEquals(0, list.getChildCount());
        // With no rows left the empty view shows, and reopening the history with 0 items shows it
        // again.
        assertEquals(View.VISIBLE, list.getRootView().findViewById(R.id.tv_empty_view).getVisibility());
        View empty = openHistory(publish, 0).getRootView().findViewById(R.id.tv_empty_view);
        waitFor("the empty view", () -> empty.getVisibility() == View.VISIBLE);
    }
}
