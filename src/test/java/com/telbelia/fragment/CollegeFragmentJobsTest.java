/*
 * Robolectric tests of the college list, opened directly in its parent activity as the home
 * shortcut does. The first test waits for page 0, which shows 11 adapter items including the
 * footer. Scrolling to the bottom shows the loading footer and brings page 1 to 13 items, and a
 * second scroll shows the end text. A pull reloads page 0, and tapping a row opens the article in
 * `WebViewActivity` with its title and url. The second test clears the active network. The
 * no-network page must then show its message, and the refresh indicator must not be spinning.
 */
package com.telbelia.fragment;

import static com.telbelia.fragment.HomeFragmentJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telbelia.AppTestBase;
import com.telbelia.R;
import com.telbelia.activity.CollegeFragentParentActivity;
import com.telbelia.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The college (CollegeFragentParentActivity holding CollegeFragment), as the home shortcut opens it. */
public class CollegeFragmentJobsTest extends AppTestBase {

    static CollegeFragentParentActivity openCollege() {
        return Robolectric.buildActivity(CollegeFragentParentActivity.class, new Intent(RuntimeEnvironment.getApplication(), CollegeFragentParentActivity.class)).setup().get();
    }

    @Test
    public void collegePagesRefreshesAndOpensAnArticle() throws Exception {
        RecyclerView list = (RecyclerView) openCollege().findViewById(R.id.ry_college_table);
        // Eleven items are page 0's rows plus the footer row.
        waitFor("page 0 and its footer", () -> list.getAdapter().getItemCount() == 11);
        idleFor(600);
        assertTrue(visibleTexts(row(list, 0)).startsWith("微商起步：名片怎么写\n"));
        // Scrolling far past the end reaches the footer, which starts loading the next page and
        // shows the loading text.
        list.scrollBy(0, 100000);
        TextView footer = (TextView) list.findViewById(R.id.tv_msg);
        assertEquals("正在加载数据~", footer.getText().toString());
        // Page 1 adds two items, bringing the count from 11 to 13.
        waitFor("page 1", () -> list.getAdapter().getItemCount() == 13);
        idleFor(600);
        list.scrollBy(0, 100000);
        // A further scroll past the last page switches the same footer view to the end-of-data
        // text.
        waitFor("the end text", () -> footer.getText().toString().equals("别拽啦，没有数据啦~"));
        pull(list);
        // The pull reloads from page 0, so the count drops back to 11.
        waitFor("page 0 again", () -> list.getAdapter().getItemCount() == 11);
        click(row(list, 1));
        Intent article = startNext(WebViewActivity.class).getIntent();
        // The second row (index 1) opens the article with `id=2` under the stub server's `/page/`
        // path.
        assertEquals("详情 " + System.getProperty("server.url") + "/page/article.html?id=2", article.getStringExtra("title") + " " + article.getStringExtra("url"));
    }

    @Test
    public void withoutNetworkTheNoNetworkPageShows() {
        // A null active network makes the app see no connection before the activity is built.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        View page = openCollege().findViewById(R.id.rl_no_network_page);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals("网络连接失败，请检查网络后下拉刷新\n", visibleTexts(page));
        idleFor(600);
        // Checks that the refresh spinner is not left running once the no-network page is showing.
        assertFalse(((SwipeRefreshLayout) page.getRootView().findViewById(R.id.swipe_refresh_layout)).isRefreshing());
    }
}
