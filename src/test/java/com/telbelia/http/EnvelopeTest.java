/*
 * Checks that both network stacks unwrap the server's envelope. One path is HttpMethods with a
 * ProgressSubscriber, and the other is HttpHandler with JsonCallback or JsonDialogCallback. On
 * success each path passes on the typed data, and on an error code it toasts the server's own
 * message. Every request is asynchronous, so each assertion comes after a waitFor on a condition
 * that only holds once a callback has run. The Activity built here is the context handed to every
 * subscriber and callback.
 */
package com.telbelia.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.telbelia.AppTestBase;
import com.telbelia.http.entity.BannerBean;
import com.telbelia.http.entity.LoginDataBean;
import com.telbelia.http.entity.ProductsDetailBean;
import com.telbelia.http.subscribers.ProgressSubscriber;
import com.telbelia.http.subscribers.SubscriberOnNextListener;
import com.telbelia.httpokgo.HttpHandler;
import com.telbelia.httpokgo.OkgoApi;
import com.telbelia.httpokgo.callback.JsonCallback;
import com.telbelia.httpokgo.callback.JsonDialogCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The server's envelope (errcode, error_message, data) through both network stacks. */
public class EnvelopeTest extends AppTestBase {
    /**
     * Robolectric's setup() runs the activity through create, start and resume, so a dialog shown
     * on it can report isShowing().
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Arguments are read as key, value pairs: form("u_phone", "13800000001", "u_password",
     * "123456") gives two entries. form() gives an empty map, a repeated key keeps its last value,
     * and an odd count throws on the unpaired last key.
     */
    private static Map<String, String> form(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put(keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    @Test
    public void httpMethodsHandsOnTheDataOrToastsTheServersMessage() {
        // Both outcomes land in this one list in arrival order, so its size counts finished
        // requests: the first login adds a user name and the second adds an error message.
        List<String> answers = new ArrayList<>();
        SubscriberOnNextListener<List<LoginDataBean>> listener = new SubscriberOnNextListener<List<LoginDataBean>>() {
            @Override
            public void onNext(List<LoginDataBean> list) {
                // onNext receives the envelope's data list, and only the first user's name is
                // recorded.
                answers.add(list.get(0).getU_name());
            }

            @Override
            public void onError(String message) {
                answers.add(message);
            }
        };
        HttpMethods.getInstance().gotoLogin(new ProgressSubscriber<>(listener, activity, false), form("u_phone", "13800000001", "u_password", "123456"));
        waitFor("the user", () -> answers.size() == 1);
        assertEquals("张三", answers.get(0));
        // Same phone with the wrong password, so the server answers with an error code and a
        // message instead of data.
        HttpMethods.getInstance().gotoLogin(new ProgressSubscriber<>(listener, activity, false), form("u_phone", "13800000001", "u_password", "654321"));
        waitFor("the refusal", () -> answers.size() == 2);
        assertEquals("密码错误", toast());
        // onError may receive the message with text in front of it, so only the ending is checked,
        // while the toast must equal the server's message exactly.
        assertTrue(answers.get(1).endsWith("密码错误"));
    }

    @Test
    public void jsonCallbackGivesTheTypedDataOrToastsTheServersMessageAndTheDialogLastsUntilTheEnd() {
        List<BannerBean> banners = new ArrayList<>();
        HttpHandler.getInstance(activity).postRequest(form(), OkgoApi.GET_BANNERVIEW, new JsonCallback<List<BannerBean>>(activity) {
            @Override
            public void onSuccess(List<BannerBean> list, Call call, Response response) {
                banners.addAll(list);
            }
        });
        // An empty list means the callback has not run yet, so the wait ends at the first
        // delivered banner list.
        waitFor("the banners", () -> !banners.isEmpty());
        assertEquals("如何使用人脉名片", banners.get(0).getBanner_title());
        HttpHandler.getInstance(activity).postRequest(form("mysql_id", "404"), OkgoApi.GET_PRODUCT_DETAIL, new JsonDialogCallback<List<ProductsDetailBean>>(activity) {
            @Override
            public void onSuccess(List<ProductsDetailBean> list, Call call, Response response) {
            }
        });
        // Taken straight after postRequest returns and before any answer, so the loading dialog
        // has to be shown synchronously on the caller's thread.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitFor("the refusal", () -> toast() != null);
        assertEquals("商品不存在", toast());
        // The dialog must be gone after an error answer too, not only after onSuccess.
        assertFalse(loading.isShowing());
        // A path the test server does not serve, so the failure happens below the envelope and no
        // server message exists to show.
        HttpHandler.getInstance(activity).postRequest(form(), System.getProperty("server.url") + "/none", new JsonCallback<List<BannerBean>>(activity) {
            @Override
            public void onSuccess(List<BannerBean> list, Call call, Response response) {
            }
        });
        // The test waits for this exact text rather than any toast, because the earlier
        // product-not-found toast stays the latest one until the new toast appears.
        waitFor("the network message", () -> "网络中断，请检查您的网络状态".equals(toast()));
    }
}
