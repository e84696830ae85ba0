/*
 * Runs the WeChat Pay checkout for a service passed in through the intent. onCreate fills the
 * labels and builds both response listeners, so they exist before the submit button can be tapped.
 * Submitting shows a loading dialog and asks the server for prepay data. Its listener sends a
 * PayReq through AppContext's api and keeps the prepay id. When the activity resumes, the shared
 * AppConfig.WX_PAY_CODE decides whether to confirm the order with the server using that id or to
 * show a popup. The latest request subscriber is kept so onDestroy can cancel it.
 */
package com.telbelia.activity;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbelia.AppContext;
import com.telbelia.BaseActivity;
import com.telbelia.R;
import com.telbelia.http.HttpMethods;
import com.telbelia.http.entity.PrePayBean;
import com.telbelia.http.entity.ServiceInfoBean;
import com.telbelia.http.entity.SuccessBean;
import com.telbelia.http.subscribers.ProgressSubscriber;
import com.telbelia.http.subscribers.SubscriberOnNextListener;
import com.telbelia.utils.AppConfig;
import com.telbelia.utils.DateUtils;
import com.telbelia.utils.LoadingDialogUtil;
import com.telbelia.utils.LogUtil;
import com.telbelia.utils.MD5Utils;
import com.telbelia.utils.SharedPreferencesUtils;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayActivity extends BaseActivity {
    @BindView(R.id.pay_money)
    TextView pay_money;
    @BindView(R.id.service_type)
    TextView service_type;
    @BindView(R.id.tv_total_moey)
    TextView tv_total_moey;
    @BindView(R.id.tv_pay_status)
    TextView tv_pay_status;
    /**
     * Holds only the latest request's subscriber. Each request replaces it, and onDestroy cancels
     * whichever one is current.
     */
    private ProgressSubscriber progressSubscriber;
    /**
     * Shared loading dialog. The prepay request opens it, onResume may replace it for
     * confirmation, and whichever listener or result branch ends the flow closes it.
     */
    private Dialog dialog;
    /**
     * Both listeners are assigned in initgetPrePayId, called from onCreate. The request methods
     * read them when they build a subscriber.
     */
    private SubscriberOnNextListener<List<PrePayBean>> getPrepayidOnNext;
    private SubscriberOnNextListener<List<SuccessBean>> getPayResultOnNext;
    /**
     * Reassigned by each popup call. The close button in a popup dismisses whatever window this
     * field holds at the moment of the click.
     */
    private PopupWindow popWindow;
    private ServiceInfoBean data = null; //购买服务的信息
    private String current_prepayid = ""; //当前支付页面的预支付id,支付完成的时候需要用
    private boolean flag = true;
    private int wx_pay_code=100;//默认为100
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        // Null when the extra is absent; initView then leaves the service and amount labels unset.
        data = (ServiceInfoBean) getIntent().getSerializableExtra("data");
        initView();
        initgetPrePayId();

    }

    private void initView() {
        tv_pay_status.setText("订单状态：未支付");
        if (data != null) {
            // The service type text comes from a separate string extra and is appended after the
            // cycle.
            service_type.setText("购买服务：" + data.getService_cycle() + getIntent().getStringExtra("service_type"));
            pay_money.setText("订单金额：" + data.getService_total_money());
            tv_total_moey.setText("确认支付（" + data.getService_total_money() + "）");
        }
    }

    @OnClick({R.id.iv_return, R.id.rl_submit})
    void myOnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_submit:
                getPrePayid();
                break;
            case R.id.iv_return:
                finish();
                break;
        }
    }

    private void getPrePayid() {
        // This dialog stays open after a successful prepay reply. onResume closes it later, or the
        // listeners close it on failure.
        dialog = LoadingDialogUtil.createLoadingDialog(this, "微信支付授权中...");
        dialog.show();
        progressSubscriber = new ProgressSubscriber<List<PrePayBean>>(getPrepayidOnNext, this, false);
        Map<String, String> map = new HashMap<>();
        map.put(AppConfig.U_PHONE, SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_PHONE));
        map.put(AppConfig.U_SESSION, SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_SESSION));
        map.put("mysql_id", data.getMysql_id());
        // Drops the last character of the total, so a value such as "30元" is sent as "30". The
        // same trimmed text goes into the signature below.
        map.put("service_price", data.getService_total_money().substring(0, data.getService_total_money().toString().length() - 1));
        // The signature input is phone, session, mysql_id and the trimmed price, joined in that
        // order and followed by the fixed "action_get_prepayid" suffix, then passed to
        // MD5Utils.ecodeTwice. A change to any sent field must be mirrored here.
        map.put(AppConfig.ENCODESTR, MD5Utils.ecodeTwice(
                        SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_PHONE) +
                        SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_SESSION) + data.getMysql_id() + data.getService_total_money().substring(0, data.getService_total_money().toString().length() - 1) + "action_get_prepayid")
        );
        HttpMethods.getInstance().get_prepayid(progressSubscriber, map);
    }

    private void initPayResult() {
        // Replaces the prepay subscriber in the shared field, so a later onDestroy cancels this
        // confirmation request instead.
        progressSubscriber = new ProgressSubscriber<List<SuccessBean>>(getPayResultOnNext, this, false);
        Map<String, String> map = new HashMap<>();
        map.put(AppConfig.U_PHONE, SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_PHONE));
        map.put(AppConfig.U_SESSION, SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_SESSION));
        // Sends the prepay id saved when the payment was launched. It is still the empty string if
        // no prepay reply was handled.
        map.put("transaction_id", current_prepayid);
        // Signed the same way as the prepay request: phone and session, then the saved id and the
        // "action_confirm_order" suffix.
        map.put(AppConfig.ENCODESTR, MD5Utils.ecodeTwice(
                        SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_PHONE) +
                        SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_SESSION) + current_prepayid + "action_confirm_order")
        );
        HttpMethods.getInstance().get_pay_result(progressSubscriber, map);
    }

    private void initgetPrePayId() {
        getPrepayidOnNext = new SubscriberOnNextListener<List<PrePayBean>>() {
            @Override
            public void onNext(List<PrePayBean> prePayBeen) {
                // Null or empty lists, like an empty appid, start no payment: the loading dialog
                // closes and the error popup shows.
                if (prePayBeen != null && !prePayBeen.isEmpty()) {
                    PrePayBean bean = prePayBeen.get(0);
                    if (!bean.getAppid().equals("")) {
                        PayReq req = new PayReq();
                        req.appId = bean.getAppid();
                        req.prepayId = bean.getPrepayid();
                        req.partnerId = bean.getPartnerid();
                        req.packageValue = bean.getPackage_value();
                        req.nonceStr = bean.getNoncestr();
                        req.timeStamp = bean.getTimestamp();
                        req.sign = bean.getSign();
                        // The dialog is left open here. Control passes to the WeChat client, and
                        // the outcome is handled in onResume when the activity comes back.
                        AppContext.getInstance().api.sendReq(req);
                        current_prepayid = bean.getPrepayid(); //保存当前的预支付id
                        LogUtil.e("info", "发起微信支付请求 current_prepayid:" + current_prepayid);
                        return;
                    }
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                showErrorPop("支付失败");
            }

            @Override
            public void onError(String message) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

        };
        getPayResultOnNext = new SubscriberOnNextListener<List<SuccessBean>>() {
            @Override
            public void onNext(List<SuccessBean> successBeen) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    LogUtil.e("info", "  dialog.dismiss();");
                }
                // A null or empty list closes the dialog but shows nothing and leaves the status
                // text unchanged.
                if (successBeen != null && !successBeen.isEmpty()) {
                    // A message of "pay_fail" means failure. Any other message is passed to
                    // showSuccessPop, which reads it as the expiry time.
                    if (successBeen.get(0).getMessage().equals("pay_fail")) {
                        showErrorPop("支付失败");
                    } else {
                        showSuccessPop(successBeen.get(0).getMessage());
                        tv_pay_status.setText("订单状态：已支付");
                    }
                }
            }

            @Override
            public void onError(String message) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

        };
    }

    /*弹出错误显示*/
    private void showErrorPop(String msg) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_pay_error, null);
        popWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A transparent background with setFocusable(true) and outside touches disabled: tapping
        // outside does not close the popup, and its tv_save button dismisses it.
        popWindow.setBackgroundDrawable(new ColorDrawable(0));
        popWindow.setAnimationStyle(R.style.AnimPopWondows);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        popWindow.update();
        // tv_pay_status serves only as the anchor to reach the window. Gravity.CENTER with zero
        // offsets centers the full-screen popup.
        popWindow.showAtLocation(tv_pay_status, Gravity.CENTER, 0, 0);
        TextView tv_message = (TextView) contentView.findViewById(R.id.tv_message);
        tv_message.setText(msg);
        TextView tv_save = (TextView) contentView.findViewById(R.id.tv_save);
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
    }

    /*弹出正确显示*/
    private void showSuccessPop(String vality_time) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_pay_success, null);
        popWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setBackgroundDrawable(new ColorDrawable(0));
        popWindow.setAnimationStyle(R.style.AnimPopWondows);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        popWindow.update();
        popWindow.showAtLocation(tv_pay_status, Gravity.CENTER, 0, 0);
        TextView tv_service_type = (TextView) contentView.findViewById(R.id.tv_service_type);
        // Uses the same service_type extra as initView.
        tv_service_type.setText("您已享有" + getIntent().getStringExtra("service_type") + "特权，服务到期时间为");
        TextView tv_validy_time = (TextView) contentView.findViewById(R.id.tv_validy_time);
        // The server message is parsed as a long and formatted by DateUtils.getDateToString into
        // the expiry text.
        long time = Long.parseLong(vality_time);
        tv_validy_time.setText(DateUtils.getDateToString(time));
        TextView tv_save = (TextView) contentView.findViewById(R.id.tv_save);
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();

            }
        });

    }
    @Override
    protected void onResume() {
        super.onResume();
        // AppConfig.WX_PAY_CODE is a static shared value. 0 starts server confirmation, 1 shows a
        // failure popup, and 2 shows a cancellation popup. Any other value leaves the screen
        // unchanged.
        switch (AppConfig.WX_PAY_CODE) {
            case 0:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Any prepay dialog still open is closed first, so the field tracks only one
                // loading dialog.
                dialog = LoadingDialogUtil.createLoadingDialog(this, "微信结果确认中...");
                dialog.show();
                //支付成功，调用服务端接口。
                initPayResult();
                break;
            case 1:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                showErrorPop("支付失败");
                break;
            case 2:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                showErrorPop("您取消了支付");
                break;
        }
        // Reset after every resume so each result is handled once. A later resume, such as
        // returning from another screen, does nothing until a new code is set.
        AppConfig.WX_PAY_CODE=100;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null until the first request. Otherwise the latest request's subscriber is told to
        // cancel through onCancelProgress.
        if(progressSubscriber != null){
            progressSubscriber.onCancelProgress();
        }

    }
}
