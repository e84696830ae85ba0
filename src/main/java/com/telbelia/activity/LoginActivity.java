/*
 * Signs a user in with phone and password or through WeChat authorization, stores the returned
 * profile with SharedPreferencesUtils.setToLogined, then finishes. The WeChat path runs in steps
 * across calls. initLoginByWechat shows a loading dialog and sends an auth request, and the static
 * gotoGetAccessToken puts the returned code in wx_login_code. The next onResume dismisses the
 * dialog and, if a code is waiting, exchanges it through getAccessToken. The dialog and code are
 * static, which lets gotoGetAccessToken reach them without an activity instance.
 * initNetWorkCallBack builds the callbacks for both requests once in onCreate, so it must run
 * before any request is made.
 */
package com.telbelia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbelia.AppContext;
import com.telbelia.BaseActivity;
import com.telbelia.R;
import com.telbelia.http.FormPrintUtil;
import com.telbelia.http.HttpMethods;
import com.telbelia.http.entity.LoginDataBean;
import com.telbelia.http.entity.WxAccessTokenGetInfoBean;
import com.telbelia.http.subscribers.ProgressSubscriber;
import com.telbelia.http.subscribers.SubscriberOnNextListener;
import com.telbelia.utils.AppConfig;
import com.telbelia.utils.LoadingDialogUtil;
import com.telbelia.utils.LogUtil;
import com.telbelia.utils.MD5Utils;
import com.telbelia.utils.RegularUtils;
import com.telbelia.utils.SharedPreferencesUtils;
import com.telbelia.utils.ToastUtils;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseActivity {
    /**
     * Loading dialog shown during WeChat authorization; both gotoGetAccessToken and onResume
     * dismiss it.
     */
    private static Dialog dialog;
    /**
     * Authorization code waiting to be exchanged; empty means nothing is pending. Both
     * access-token callbacks reset it to empty, so a later onResume does not send the same code
     * again.
     */
    private static String wx_login_code = "";
    @BindView(R.id.ed_phone)
    EditText et_phone;
    @BindView(R.id.ed_password)
    EditText et_password;

    /**
     * Holds only the password-login subscriber; getAccessToken uses a local one of its own.
     */
    private ProgressSubscriber progressSubscriber;

    private SubscriberOnNextListener<List<LoginDataBean>> initLoginOnNext;
    private SubscriberOnNextListener<List<WxAccessTokenGetInfoBean>> getAccessTokenOnNext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initNetWorkCallBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LoadingDialogUtil.dissMissDialog(dialog);
        // Runs on every resume, so a code stored by gotoGetAccessToken is exchanged the next time
        // this screen resumes. A code stored while the activity is already resumed waits for the
        // following resume.
        if (wx_login_code != null && !wx_login_code.equals("")) {
            getAccessToken();
        }

    }

    private void initNetWorkCallBack() {
        initLoginOnNext = new SubscriberOnNextListener<List<LoginDataBean>>() {
            @Override
            public void onNext(List<LoginDataBean> loginDataBean) {
                // An empty list leaves the user on the screen with no message; only the first bean
                // is stored.
                if (!loginDataBean.isEmpty()) {
                    LogUtil.i("info", "loginSucceed" + loginDataBean.get(0).toString());
                    SharedPreferencesUtils.getInstance(LoginActivity.this).setToLogined(loginDataBean.get(0));
                    finish();
                }
            }

            @Override
            public void onError(String e) {
            }
        };
        getAccessTokenOnNext = new SubscriberOnNextListener<List<WxAccessTokenGetInfoBean>>() {
            @Override
            public void onNext(List<WxAccessTokenGetInfoBean> wxAccessTokenGetInfoBeen) {
                // Cleared first, so the code is not sent again on the next resume even if the code
                // below throws.
                wx_login_code = "";
                WxAccessTokenGetInfoBean bean = wxAccessTokenGetInfoBeen.get(0);
                // Binded is compared with the string false. An unbound account goes to
                // WXBindToPhoneActivity with the access token and openid. Any other value counts
                // as bound, and its profile fields are copied into a LoginDataBean.
                if (bean.getBinded().equals("false")) {
                    LogUtil.e("info", "未绑定");
                    Intent intent = new Intent(LoginActivity.this, WXBindToPhoneActivity.class);
                    intent.putExtra("access_token", bean.getAccess_token());
                    intent.putExtra("openid", bean.getOpenid());
                    startActivity(intent);
                } else {
                    LoginDataBean loginBean = new LoginDataBean(bean.getU_phone(),bean.getU_portrait(), bean.getU_name(), bean.getU_session(), bean.getWechat_num(), bean.getGender(), bean.getCard_name(), bean.getCard_addr(), bean.getCard_describe(), bean.getCard_qr_url(), bean.getPrivilege_up(), bean.getPrivilege_vip(), bean.getPrivilege_god(), bean.getPrivilege_free(), bean.getFree_toup_margin(),bean.getContract_import_num());
                    SharedPreferencesUtils.getInstance(LoginActivity.this).setToLogined(loginBean);
                }
                // Finishes in both branches, so going back from the bind screen does not return
                // here.
                finish();

            }

            @Override
            public void onError(String e) {
                wx_login_code = "";
            }
        };

    }

    @OnClick({R.id.rl_submit, R.id.iv_return, R.id.tv_goto_register, R.id.tv_goto_reset_psw, R.id.iv_goto_wechat_logined})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_submit:
                initLogin();
                break;
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_goto_register:
                startActivity(new Intent(this, RegisterActivity.class));
                // The register and reset-password screens finish this one, so going back from them
                // does not return here.
                finish();
                break;
            case R.id.tv_goto_reset_psw:
                startActivity(new Intent(this, PassWordResetActivity.class).putExtra("come_from", "resetByUnLogined"));
                finish();
                break;
            case R.id.iv_goto_wechat_logined:
                initLoginByWechat();
                break;

        }
    }


    private void initLoginByWechat() {
        // Without the WeChat app installed, no dialog or request is created.
        if (!AppContext.getInstance().api.isWXAppInstalled()) {
            ToastUtils.show(this, "您还未安装微信客户端");
        } else {
            dialog = LoadingDialogUtil.createLoadingDialog(this, "微信登录授权中...");
            dialog.show();
            final SendAuth.Req req = new SendAuth.Req();
            //应用的作用域，获取个人信息
            req.scope = "snsapi_userinfo";
            // The state is a SecureRandom double scaled to the range 0 up to 1000000, turned into
            // its decimal string and passed to MD5Utils.ecode. It is stored in
            // AppConfig.WX_STATE_RANDOM as well as sent in the request.
            AppConfig.WX_STATE_RANDOM = MD5Utils.ecode((new SecureRandom().nextDouble() * 1000000) + "");
            req.state = AppConfig.WX_STATE_RANDOM;
            AppContext.getInstance().api.sendReq(req);
            LogUtil.e("info", "发起微信登录请求");
        }
    }

    /**
     * Static entry point for the WeChat code. code must not be null; an empty code only dismisses
     * the dialog and leaves any earlier code in place.
     */
    public static void gotoGetAccessToken(String code) {
        LoadingDialogUtil.dissMissDialog(dialog);
        if (!code.equals("")) {
            LogUtil.e("info", "LoginActivity code received");
            wx_login_code = code;
        }
    }

    private void getAccessToken() {
        // A local subscriber, separate from the progressSubscriber field.
        ProgressSubscriber<List<WxAccessTokenGetInfoBean>> progressSubscriber = new ProgressSubscriber<>(getAccessTokenOnNext, this,true);
        Map<String, String> map = new HashMap<>();
        map.put(AppConfig.CODE, wx_login_code);
        map.put(AppConfig.GRANT_TYPE, "authorization_code");
        // The signature is computed over the code, the grant type and the action name joined in
        // that order, using the same values as the CODE and GRANT_TYPE entries above.
        map.put(AppConfig.ENCODESTR, MD5Utils.ecodeTwice(wx_login_code + "authorization_codeaction_getwechat_access_token"));
        HttpMethods.getInstance().accessTokenGet(progressSubscriber, map);
    }


    private void initLogin() {
        // RegularUtils.isMobileSimple checks the phone on the untrimmed text. The password length
        // must be 6 to 15 inclusive, so a 5-character password shows the length toast and takes
        // focus.
        if (!RegularUtils.isMobileSimple(et_phone.getText().toString())) {
            ToastUtils.show(this, "请输入正确的手机号");
            et_phone.requestFocus();
        } else if (et_password.getText().toString().length() >= 6 && et_password.getText().toString().length() <= 15) {
            Map<String, String> map = new HashMap<>();
            map.put(AppConfig.U_PHONE, et_phone.getText().toString());
            map.put(AppConfig.U_PASSWORD, et_password.getText().toString());
            // The signature is computed over phone, password and action name, joined in that
            // order.
            map.put(AppConfig.ENCODESTR, MD5Utils.ecodeTwice(et_phone.getText().toString() + et_password.getText().toString() + "action_mobile_login_check"));
            progressSubscriber = new ProgressSubscriber<>(initLoginOnNext, this,true);
            FormPrintUtil.printParams(map);
            HttpMethods.getInstance().gotoLogin(progressSubscriber,map);
        } else {
            ToastUtils.show(this, "密码长度为6到15");
            et_password.requestFocus();
        }
    }


}
