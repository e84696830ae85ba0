/*
 * Tests the products tab: the empty state and its links, and a public product list that pages to
 * an end marker, refreshes and opens a detail. Server data is reset before each test. Products are
 * removed through post, or published through a direct multipart OkHttp request in the same way
 * another device would publish them. productsTab goes through the launcher flow to MainActivity,
 * and session logs in a seed user to get the session the requests need.
 */
package com.telbelia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telbelia.AppTestBase;
import com.telbelia.R;
import com.telbelia.activity.LoginActivity;
import com.telbelia.activity.MainActivity;
import com.telbelia.activity.ProductsDetailActivity;
import com.telbelia.activity.ProductsManagerActivity;
import com.telbelia.activity.ProductsSearchActivity;
import com.telbelia.activity.ServiceInfoActivity;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;

import stubserver.StubServer;

public class ProductsShowFragmentTest extends AppTestBase {

    @Before
    public void fresh() {
        StubServer.reset();
    }

    /** Opens the main screen as the launcher does, clicks the products tab and returns the tab's view. */
    public static View productsTab() throws Exception {
        // launch starts the app's first screen; after a second of idle time, the MainActivity it
        // started is built.
        launch();
        idleFor(1000);
        MainActivity main = startNext(MainActivity.class).get();
        // The products tab is behind the rb_college radio button.
        main.findViewById(R.id.rb_college).performClick();
        idleFor(0);
        // The parent of the content frame holds both the list and the tab's header links.
        return (View) main.findViewById(R.id.fl_content).getParent();
    }

    /** Publishes a product with one picture on the server as another device would. */
    public static void publish(String phone, String session, String title) throws IOException {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("u_phone", phone)
                .addFormDataPart("u_session", session).addFormDataPart("p_title", title).addFormDataPart("p_about", "about")
                .addFormDataPart("p_describe", "").addFormDataPart("photo[]", "p.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1}))
                .build();
        // The request goes straight to the server URL given by the server.url system property and
        // carries a one-byte image/png part as the picture.
        Request request = new Request.Builder().url(System.getProperty("server.url") + "/Service.php?a=products_publish").post(body).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            assertTrue(response.body().string().contains("success"));
        }
    }

    public static String session(String phone) {
        // Every seed account used here has the password 123456.
        JsonObject user = post("mobile_login_check", "u_phone", phone, "u_password", "123456", "encodestr", "").getAsJsonArray("data").get(0).getAsJsonObject();
        return user.get("u_session").getAsString();
    }

    static String title(RecyclerView list, int position) {
        idleFor(100);
        // The idle lets the row bind before its title is read.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void tabLinksAndTheEmptyList() throws Exception {
        // Deletes the three seed products, ids 1 and 2 of the first user and 3 of the second, so
        // the tab has nothing to show.
        for (String[] p : new String[][]{{"13800000001", "1"}, {"13800000001", "2"}, {"13800000002", "3"}}) {
            post("products_info_edit", "u_phone", p[0], "u_session", session(p[0]), "mysql_id", p[1], "opera_type", "delete");
        }
        View tab = productsTab();
        View empty = tab.findViewById(R.id.tv_empty_view);
        waitFor("the empty view", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无商品", ((TextView) empty).getText().toString());

        click(tab.findViewById(R.id.rl_goto_search));
        startNext(ProductsSearchActivity.class);
        click(tab.findViewById(R.id.rl_go_next));
        assertEquals(0, startNext(ServiceInfoActivity.class).getIntent().getIntExtra("service_type", -1));
        click(tab.findViewById(R.id.tv_go_pro_manager));
        startNext(LoginActivity.class);
        logIn("13800000001", "123456");
        click(tab.findViewById(R.id.tv_go_pro_manager));
        startNext(ProductsManagerActivity.class);
    }

    @Test
    public void publicListPagesToTheEndMarkerRefreshesAndOpensADetail() throws Exception {
        String session = session("13800000002");
        for (int i = 1; i <= 20; i++) publish("13800000002", session, "商品" + i);
        View tab = productsTab();
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.recyclerView);
        // Newest first, so row 0 is the last product published, 商品20.
        waitFor("page 0", () -> list.getAdapter().getItemCount() == 21);
        assertEquals("商品20", title(list, 0));
        list.scrollBy(0, 100000);
        TextView footer = (TextView) list.findViewById(R.id.tv_msg);
        assertEquals("正在加载数据~", footer.getText().toString());
        // The 20 published products and the 3 seed products make 23; page 1 adds the last 3,
        // giving 24 rows.
        waitFor("page 1", () -> list.getAdapter().getItemCount() == 24);
        list.scrollBy(0, 100000);
        waitFor("the end marker", () -> footer.getText().toString().equals("别拽啦，没有数据啦~"));
        assertEquals(24, list.getAdapter().getItemCount());

        publish("13800000002", session, "新品");
        pull(list);
        // After one more product and a pull-to-refresh, paging starts again at page 0 with the new
        // product on top.
        waitFor("page 0 again", () -> list.getAdapter().getItemCount() == 21);
        assertEquals("新品", title(list, 0));

        click(list.findViewHolderForAdapterPosition(0).itemView);
        waitForNext("the detail");
        ProductsDetailActivity detail = startNext(ProductsDetailActivity.class).get();
        assertTrue(visibleTexts(detail.getWindow().getDecorView()).contains("新品"));
    }
}
