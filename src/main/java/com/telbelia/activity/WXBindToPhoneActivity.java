/*
 * Binds a WeChat login to a phone account. onCreate first sends a Volley GET for the WeChat user
 * profile, built from the access_token and openid intent extras, and stores unionid, nickname,
 * head image URL and sex in fields. It then binds the views and builds the two response callbacks.
 * Getting a code validates the phone and requests an SMS; on "send_success" a Timer thread ticks
 * each second and a main-thread Handler shows the countdown on the button. Submitting validates
 * the form and the profile fields, then posts everything with a double-MD5 signature; on success
 * the login is saved and the screen closes after one second.
 */
package com.telbelia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.telbelia.BaseActivity;
import com.telbelia.R;
import com.telbelia.http.HttpMethods;
import com.telbelia.http.entity.LoginDataBean;
import com.telbelia.http.entity.SuccessBean;
import com.telbelia.http.subscribers.ProgressSubscriber;
import com.telbelia.http.subscribers.SubscriberOnNextListener;
import com.telbelia.utils.AppConfig;
import com.telbelia.utils.LogUtil;
import com.telbelia.utils.MD5Utils;
import com.telbelia.utils.RegularUtils;
import com.telbelia.utils.SharedPreferencesUtils;
import com.telbelia.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class WXBindToPhoneActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.ed_password)
    EditText et_password;
    @BindView(R.id.et_security_code)
    EditText et_security_code;
    @BindView(R.id.tv_security_get)
    TextView tv_security_get;
    @BindView(R.id.et_shared_key)
    EditText et_shared_key;

    private ProgressSubscriber progressSubscriber;
    private SubscriberOnNextListener<List<SuccessBean>> getCodeOnNext;
    private SubscriberOnNextListener<List<LoginDataBean>> getBindOnNext;

    private StringRequest wxUserInfoGetRequest;
    private RequestQueue requestQueue;
    private String unionid;
    private String headimgurl;
    private String username;
    private String gender;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_bindto_tel);
        // The profile request only touches Volley, so it can start before the views are bound; its
        // reply arrives later on the main thread.
        initGetWechatUserInfo();
        ButterKnife.bind(this);
        initNetWorkCallBack();
    }

    /*    微信用户信息返回值
        {
            "openid":" OPENID",
                " nickname": NICKNAME,
                "sex":"1",
                "province":"PROVINCE"
                "city":"CITY",
                "country":"COUNTRY",
                "headimgurl":    "HEADIMGURL",
                "privilege":[
                "PRIVILEGE1"
                "PRIVILEGE2"
                ],
                    "unionid":" UNIONID"

        }*/

    private void initGetWechatUserInfo() {
        // Each activity gets its own queue, which onDestroy stops.
        requestQueue = Volley.newRequestQueue(this);
        //使用volley开始请求数据
        String url = System.getProperty("wechat.api.url", "https://api.weixin.qq.com") + "/sns/userinfo?access_token=" + getIntent().getStringExtra("access_token") + "&openid=" + getIntent().getStringExtra("openid");
        // The host comes from the wechat.api.url system property, or the public WeChat API host if
        // that property is unset.
        wxUserInfoGetRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                LogUtil.e("info", "getWechatUserInfo onResponse： " + s);
                try {
                    // Each getString throws JSONException when its key is missing, and the catch
                    // then skips the rest. For example, a reply without unionid leaves all four
                    // fields null.
                    unionid = new JSONObject(s).getString("unionid");
                    String nickName  = new JSONObject(s).getString("nickname");
                    try {
                        // Takes each character of the nickname as an ISO-8859-1 byte and decodes
                        // those bytes as UTF-8. A UTF-8 body that was read as Latin-1 comes back
                        // readable this way.
                        username= new String(nickName.getBytes("ISO-8859-1"),"UTF-8");//转码
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    headimgurl = new JSONObject(s).getString("headimgurl");
                    gender = new JSONObject(s).getString("sex");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // A failed request leaves the profile fields null, and initBindToTel then refuses to
            // submit because headimgurl is null.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        //将请求放入队列
        requestQueue.add(wxUserInfoGetRequest);
    }


    /**
     * Seconds left before a new code may be requested; reset to 60 when it reaches 0.
     */
    private int countdown = 60;
    private Timer timer;
    /**
     * Created with the activity on the main thread, so handleMessage runs there. This is why the
     * timer thread sends messages instead of touching the TextView itself.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 11) {
                // Trace: the timer fires at once, so countdown goes from 60 to 59 and the button
                // shows 59. After 59 more ticks it reads 0, and the button is re-enabled, the
                // timer cancelled and countdown reset to 60.
                if (countdown <= 0){
                    tv_security_get.setEnabled(true);
                    tv_security_get.setText("获取验证码");
                    timer.cancel();
                    countdown = 60;
                }else {
                    tv_security_get.setText("重新发送[" + countdown + "]");
                }
            }
        }
    };

    private void initNetWorkCallBack() {
        getCodeOnNext = new SubscriberOnNextListener<List<SuccessBean>>() {
            @Override
            public void onNext(List<SuccessBean> successBeen) {
                // get(0) expects at least one element. Only the exact "send_success" message
                // starts the countdown; any other reply changes nothing here.
                if ("send_success".equals(successBeen.get(0).getMessage())) {
                    ToastUtils.show(WXBindToPhoneActivity.this, "已发送短信，请注意查收");
                    // A daemon timer, so its thread does not keep the process alive.
                    timer = new Timer(true);
                    timer.schedule(new TimerTask() {
                        public void run() {
                            Message message = new Message();
                            message.what = 11;
                            countdown--;
                            handler.sendMessage(message);
                        }
                    }, 0, 1000);
                    // Disabling the button blocks another request, and another Timer, until the
                    // countdown ends.
                    tv_security_get.setEnabled(false);
                }
            }

            @Override
            public void onError(String message) {

            }
        };

        getBindOnNext = new SubscriberOnNextListener<List<LoginDataBean>>() {
            @Override
            public void onNext(List<LoginDataBean> loginDataBeen) {
                // A null or empty reply leaves the screen open with no message.
                if (loginDataBeen != null && !loginDataBeen.isEmpty()) {
                    ToastUtils.show(WXBindToPhoneActivity.this, "绑定成功");
                    SharedPreferencesUtils.getInstance(WXBindToPhoneActivity.this).setToLogined(loginDataBeen.get(0));
                    // finish is delayed one second on the main thread, so the toast shows before
                    // the screen closes.
                    Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                            .map(new Func1<Long, Object>() {
                                @Override
                                public Object call(Long aLong) {
                                    finish();
                                    return null;
                                }
                            }).subscribe();
                }
            }

            @Override
            public void onError(String message) {

            }
        };
    }

    @OnClick({R.id.tv_security_get, R.id.rl_submit, R.id.iv_return})
    void myOnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_security_get:
                initGetCode();
                break;
            case R.id.rl_submit:
                initBindToTel();
                break;
            case R.id.iv_return:
                finish();
                break;
        }
    }

    private void initBindToTel() {
        // Checks run in order and stop at the first failure, which shows a toast and focuses the
        // field at fault. Every value is trimmed first.
        if (!RegularUtils.isMobileSimple(et_phone.getText().toString().trim())) {
            ToastUtils.show(this, "请输入正确的手机号");
            et_phone.requestFocus();
        } else if (et_password.getText().toString().trim().length() < 6 || et_password.getText().toString().trim().length() > 15) {
            ToastUtils.show(this, "密码应由6到15个字符组成");
            et_password.requestFocus();
        } else if (et_security_code.getText().toString().trim().length() != 6) {
            ToastUtils.show(this, "验证码由6位数字组成");
            et_security_code.requestFocus();
        } else if (headimgurl==null||headimgurl.equals("")){
            ToastUtils.show(this, "用户信息获取失败");
        }else {
            progressSubscriber = new ProgressSubscriber<>(getBindOnNext, this, true);
            Map<String, String> map = new HashMap<>();
            map.put(AppConfig.U_PHONE, et_phone.getText().toString().trim());
            map.put(AppConfig.U_PASSWORD, et_password.getText().toString().trim());
            map.put("friend_shared_key", et_shared_key.getText().toString().trim());
            map.put(AppConfig.U_CODE, et_security_code.getText().toString().trim());
            map.put(AppConfig.U_PORTRAIT, headimgurl);
            map.put(AppConfig.U_NAME, username);
            map.put("gender", gender);
            map.put("unionid", unionid);
            // The signature is a double MD5 over the same values, in this order, followed by the
            // action name. Java string concatenation writes a null username, gender or unionid as
            // "null".
            map.put(AppConfig.ENCODESTR, MD5Utils.ecodeTwice(et_phone.getText().toString().trim() + et_password.getText().toString().trim()
                    +et_shared_key.getText().toString().trim()+ et_security_code.getText().toString().trim()+
                    headimgurl +username+gender+unionid+ "action_wechat_bind_to_phone"));
            HttpMethods.getInstance().initBindToTel(progressSubscriber, map);
        }
    }

    private void initGetCode() {
        // Unlike initBindToTel, the phone number is used untrimmed in the check, the request and
        // the signature.
        if (!RegularUtils.isMobileSimple(et_phone.getText().toString())) {
            ToastUtils.show(this, "请输入正确的手机号");
            et_phone.requestFocus();
        } else {
            progressSubscriber = new ProgressSubscriber<>(getCodeOnNext, this, true);
            Map<String, String> map = new HashMap<>();
            map.put(AppConfig.U_PHONE, et_phone.getText().toString());
            // Signature is phone plus the action name, double-MD5 encoded.
            map.put(AppConfig.ENCODESTR, MD5Utils.ecodeTwice(et_phone.getText().toString() + "action_get_securityCode"));
            HttpMethods.getInstance().getCode(progressSubscriber, map);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps the response listener from running after the activity is destroyed.
        // Cancelling the timer stops further ticks being posted to the handler.
        if (wxUserInfoGetRequest != null) {
            wxUserInfoGetRequest.cancel();
        }
        if (requestQueue != null) {
            requestQueue.stop();
        }
        if (timer != null) {
            timer.cancel();
        }
    }
}
