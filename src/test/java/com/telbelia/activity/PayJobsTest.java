/*
 * Exercises the paid services flow: ServiceInfoActivity's pager of offer pages with its tab
 * indicator, the checks made before paying, paying through WeChat by way of WXPayEntryActivity,
 * and a recreated services screen. The services screen is reached from the fans tab that
 * FansJobsTest.openFans opens. The chosen offer is read from the summary text, and the indicator
 * position is measured by drawing the bar onto a bitmap canvas. StandInPay decides whether a
 * payment answer is success. The @After method sets it back to failure and resets StubServer, so
 * each test starts from the same state.
 */
package com.telbelia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.telbelia.AppTestBase;
import com.telbelia.R;
import com.telbelia.fragment.FansJobsTest;
import com.telbelia.fragment.PrivilegeVipFragment;
import com.telbelia.utils.AppConfig;
import com.telbelia.utils.DateUtils;
import com.telbelia.utils.SharedPreferencesUtils;
import com.telbelia.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.StandInPay;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import stubserver.StubServer;

public class PayJobsTest extends AppTestBase {
    /**
     * Text colors of the selected and the unselected service tab, as ARGB ints to compare with
     * getCurrentTextColor.
     */
    private static final int SELECTED = 0xFFB9342C, OTHER = 0xFF292929;

    @After
    public void reset() {
        StandInPay.answerPaid(false);
        StubServer.reset();
    }

    @Test
    public void servicesTabsLoadOffersAndSelectOne() {
        newUser();
        click(FansJobsTest.openFans().findViewById(R.id.tv_goto_service_vip));
        ServiceInfoActivity service = startNext(ServiceInfoActivity.class).get();
        waitFor("the vip offers", () -> offer(service).equals("30天服务  20元"));
        assertEquals(service.getString(R.string.service_vip), service.tv_service_introduce.getText().toString());
        assertEquals(SELECTED, service.tv_privilege_vip.getCurrentTextColor());
        // On the first page the bar's left edge sits at about a third of the indicator width; 0.01
        // absorbs pixel rounding.
        assertEquals(1 / 3f, indicator(service), 0.01);

        ViewPager pager = service.vp_service;
        pager.beginFakeDrag();
        // A negative x drags toward the next page. Half the pager width is half a page, so the bar
        // reads 0.5, which fits pages a third apart: 1/3 + 0.5 × 1/3 = 0.5.
        pager.fakeDragBy(-pager.getWidth() / 2f);
        assertEquals(0.5f, indicator(service), 0.01);
        pager.endFakeDrag();
        // endFakeDrag leaves a scroll running; settle finishes it before the page checks.
        settle(pager);
        waitFor("the god offers", () -> offer(service).equals("365天服务  98元"));
        assertEquals(service.getString(R.string.service_god), service.tv_service_introduce.getText().toString());
        assertEquals(SELECTED, service.tv_privilege_god.getCurrentTextColor());
        assertEquals(OTHER, service.tv_privilege_vip.getCurrentTextColor());

        click(service.tv_privilege_vip);
        settle(pager);
        assertEquals(1 / 3f, indicator(service), 0.01);
        waitFor("the vip offers again", () -> offer(service).equals("30天服务  20元"));
        assertEquals(SELECTED, service.tv_privilege_vip.getCurrentTextColor());
        RecyclerView offers = null;
        // Looks for the vip page's list among the fragments; if several PrivilegeVipFragments
        // exist, the last one in the list wins.
        for (Fragment f : service.getSupportFragmentManager().getFragments()) {
            if (f instanceof PrivilegeVipFragment) offers = (RecyclerView) f.getView().findViewById(R.id.rv_service_up);
        }
        // Position 1 is the second offer; only its check mark may stay visible.
        click(offers.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("90天服务  50元", offer(service));
        assertEquals(View.INVISIBLE, offers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_service_seleced).getVisibility());
        assertEquals(View.VISIBLE, offers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_service_seleced).getVisibility());

        click(service.findViewById(R.id.tv_goto_pay));
        assertEquals("购买服务：90天会员置顶", startNext(PayActivity.class).get().service_type.getText().toString());
    }

    @Test
    public void payingChecksLoginAndSelection() {
        View fans = FansJobsTest.openFans();
        click(fans.findViewById(R.id.tv_goto_service_up));
        ServiceInfoActivity service = startNext(ServiceInfoActivity.class).get();
        waitFor("the offers", () -> offer(service).equals("7天服务  10元"));
        click(service.findViewById(R.id.tv_goto_pay));
        FansJobsTest.assertStarted(LoginActivity.class);

        newUser();
        TestScheduler network = new TestScheduler(); // the answer has not come yet
        // Every IO scheduler lookup returns the TestScheduler, which runs nothing until advanced,
        // so the offer request never answers.
        RxJavaHooks.setOnIOScheduler(s -> network);
        try {
            click(fans.findViewById(R.id.tv_goto_service_up));
            ServiceInfoActivity early = startNext(ServiceInfoActivity.class).get();
            click(early.findViewById(R.id.tv_goto_pay));
            assertEquals("操作异常", toast());
        } finally {
            // Restores the real schedulers even when an assertion fails, so later network work
            // runs again.
            RxJavaHooks.reset();
        }
    }

    @Test
    public void payingThroughWeChatExtendsThePrivilege() {
        String phone = newUser();
        click(FansJobsTest.openFans().findViewById(R.id.tv_goto_service_vip));
        ServiceInfoActivity service = startNext(ServiceInfoActivity.class).get();
        waitFor("the vip offers", () -> offer(service).equals("30天服务  20元"));
        click(service.findViewById(R.id.tv_goto_pay));
        ActivityController<PayActivity> pay = startNext(PayActivity.class);
        View screen = pay.get().getWindow().getDecorView();
        // The expected block lists visible texts in screen order, each followed by a newline, the
        // shape visibleTexts returns.
        assertTrue(visibleTexts(screen).contains("购买服务：30天会员置顶\n订单金额：20元\n订单状态：未支付\n支付方式：微信支付\n确认支付（20元）\n"));

        assertEquals("支付失败\n支付失败\n确定\n", visibleTexts(payThroughWeChat(pay).getContentView()));

        StandInPay.answerPaid(true);
        PopupWindow pop = payThroughWeChat(pay);
        SharedPreferencesUtils prefs = SharedPreferencesUtils.getInstance(RuntimeEnvironment.getApplication());
        JsonObject user = post("get_privilege_info", "u_phone", phone, "u_session", prefs.getStringByKey(AppConfig.U_SESSION), "encodestr", "")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        long vip = user.get("privilege_vip").getAsLong();
        // 86400 seconds are one day, so 29 * 86400 = 2505600 puts the bound 29 days past
        // DateUtils.getCurrentTime, a day short of the 30-day offer.
        assertTrue(vip > DateUtils.getCurrentTime() + 29 * 86400);
        assertEquals("支付成功\n您已享有会员置顶特权，服务到期时间为\n" + DateUtils.getDateToString(vip) + "\n确定\n", visibleTexts(pop.getContentView()));
        assertTrue(visibleTexts(screen).contains("订单状态：已支付\n"));
    }

    @Test
    public void aRecreatedServicesScreenStillTakesTheOffer() {
        newUser();
        click(FansJobsTest.openFans().findViewById(R.id.tv_goto_service_vip));
        ActivityController<ServiceInfoActivity> service = startNext(ServiceInfoActivity.class);
        waitFor("the vip offers", () -> offer(service.get()).equals("30天服务  20元"));
        service.recreate(); // rotation: the pages come back from the saved state, without getItem
        waitFor("the vip offers after the rotation", () -> offer(service.get()).equals("30天服务  20元"));
        click(service.get().findViewById(R.id.tv_goto_pay));
        assertEquals("购买服务：30天会员置顶", startNext(PayActivity.class).get().service_type.getText().toString());
    }

    /** Submits the order, lets the WeChat stand-in answer through WXPayEntryActivity, returns to PayActivity. */
    private static PopupWindow payThroughWeChat(ActivityController<PayActivity> pay) {
        // The popup shown before is remembered, so the wait below ends only on a new one.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(pay.get().findViewById(R.id.rl_submit));
        waitForNext("WeChat's answer");
        // PayActivity is paused while WXPayEntryActivity starts and finishes, then resumed, as
        // when coming back from another app; the result popup is expected after the resume.
        pay.pause();
        assertTrue(startNext(WXPayEntryActivity.class).get().isFinishing());
        pay.resume();
        waitFor("a popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Runs the frames that finish the pager's scroll (Robolectric draws none itself). */
    private static void settle(ViewPager pager) {
        // The clock moves a second first, so each computeScroll finds the scroll's time used up
        // and moves the pager toward its final position.
        idleFor(1000);
        pager.computeScroll();
        pager.computeScroll();
    }

    private static String offer(ServiceInfoActivity service) {
        return service.tv_service_num_money.getText().toString();
    }

    /** Where the indicator's bar starts, in parts of its width. */
    private static float indicator(ServiceInfoActivity service) {
        View bar = service.indicator;
        // The height is raised to at least 1 because Bitmap.createBitmap rejects a zero dimension,
        // and the bar may have no height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(bar.getWidth(), Math.max(1, bar.getHeight()), Bitmap.Config.ARGB_8888));
        bar.draw(canvas);
        // The canvas shadow keeps the last drawRect call. For example, a left edge of 360 on a bar
        // 1080 wide gives 360 / 1080 = 1/3.
        return shadowOf(canvas).getLastDrawnRect().left / bar.getWidth();
    }
}
