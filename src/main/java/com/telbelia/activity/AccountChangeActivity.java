/*
 * Lets a logged-in user move the account to a new phone number in two steps: request an SMS code
 * for the new number, then submit it. Both steps validate the fields and post a parameter map with
 * an MD5Utils-encoded check string through HttpHandler. Each acts only when the first returned
 * SuccessBean carries the expected message. After a code is sent, a Timer thread decrements
 * countdown each second and posts a message to handler, which updates the button label on the UI
 * thread and stops the timer at zero. A successful change clears the stored login state and
 * finishes the screen one second later with RESULT_OK.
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

import com.telbelia.BaseActivity;
import com.telbelia.R;
import com.telbelia.http.entity.SuccessBean;
import com.telbelia.httpokgo.HttpHandler;
import com.telbelia.httpokgo.OkgoApi;
import com.telbelia.httpokgo.callback.JsonDialogCallback;
import com.telbelia.utils.AppConfig;
import com.telbelia.utils.LogUtil;
import com.telbelia.utils.MD5Utils;
import com.telbelia.utils.RegularUtils;
import com.telbelia.utils.SharedPreferencesUtils;
import com.telbelia.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class AccountChangeActivity extends BaseActivity {

    /**
     * Seconds left before another code can be requested; the timer thread decrements it and
     * handler reads and resets it.
     */
    private int countdown = 60;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_security_code)
    EditText et_security_code;

    @BindView(R.id.tv_security_get)
    TextView tv_security_get;
    /**
     * Exists only after a send succeeds; it is cancelled when countdown reaches 0 and in
     * onDestroy.
     */
    private Timer timer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_reset);
        // Binds the annotated views and click handler; it must follow setContentView so the ids
        // can be found.
        ButterKnife.bind(this);
        tv_title.setText("更改手机号");

    }

    /**
     * One method serves all three ids through the switch below.
     */
    @OnClick({R.id.tv_security_get, R.id.rl_return, R.id.rl_submit})
    void myOnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_security_get:
                //获取验证码按钮事件
                initGetCode();
                break;
            case R.id.rl_submit:
                //提交更改手机号

                resetAccount();
                break;
            case R.id.rl_return:
                finish();
                break;
        }
    }

    /**
     * 获取验证码按钮事件
     */
    private void initGetCode() {
        //验证手机号

        if (!RegularUtils.isMobileSimple(et_phone.getText().toString())) {
            ToastUtils.show(this, "请输入正确的手机号");
            et_phone.requestFocus();
        } else {   //手机号正确，发送验证码
            // Reached only when the phone passes RegularUtils.isMobileSimple; otherwise a toast is
            // shown, the field is focused and nothing is sent.
            Map<String, String> map = new HashMap<>();
            map.put(AppConfig.U_PHONE, et_phone.getText().toString().trim());
            // The check string is the trimmed phone followed by a fixed action name, encoded with
            // MD5Utils.ecodeTwice, and it uses the same value put under U_PHONE.
            map.put(AppConfig.ENCODESTR, MD5Utils.ecodeTwice(
                    et_phone.getText().toString().trim() + "action_get_securityCode"));

            HttpHandler.getInstance(this)
                    .postRequest(map, OkgoApi.GET_SECURITYCODE, new JsonDialogCallback<List<SuccessBean>>(this) {
                        @Override
                        public void onSuccess(List<SuccessBean> o, Call call, Response response) {
                            // Only the first item's message is checked; any other value starts no
                            // countdown and leaves the button enabled.
                            if (o.get(0).getMessage().equals("send_success")) {
                                ToastUtils.show(AccountChangeActivity.this, "已发送短信，请注意查收");
                                //设置1秒执行一次
                                timer = new Timer(true);
                                // Delay 0, period 1000 ms: the first tick comes at once, so countdown is
                                // 59 on the first display, and the 60th tick brings it to 0. The
                                // true flag makes the timer a daemon thread.
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        Message msg = new Message();
                                        msg.what = 11;
                                        countdown--;
                                        handler.sendMessage(msg);
                                    }
                                }, 0, 1000);
                                // Disabling the button stops another tap from scheduling a second
                                // timer while this one runs.
                                tv_security_get.setEnabled(false);
                            }

                        }
                    });


        }
    }

    //更改手机号按钮
    private void resetAccount() {
        // Checks run in order, phone then code; the first one to fail shows a toast, focuses its
        // field and sends nothing. The code check counts six trimmed characters and does not test
        // that they are digits.
        if (!RegularUtils.isMobileSimple(et_phone.getText().toString().trim())) {
            ToastUtils.show(this, "请输入正确的手机号");
            et_phone.requestFocus();
        } else if (et_security_code.getText().toString().trim().length() != 6) {
            ToastUtils.show(this, "验证码由6位数字组成");
            et_security_code.requestFocus();
        } else {
            Map<String, String> map = new HashMap<>();
            // The stored phone and session identify the current account, while new_phone and CODE
            // come from the form.
            map.put(AppConfig.U_PHONE, SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_PHONE));
            map.put(AppConfig.U_SESSION, SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_SESSION));
            map.put("new_phone", et_phone.getText().toString().trim());
            map.put(AppConfig.CODE, et_security_code.getText().toString().trim());
            // The check string joins stored phone, session, new phone, code and a fixed action
            // name in that order before encoding; reordering them yields a different string.
            map.put(AppConfig.ENCODESTR, MD5Utils.ecodeTwice(
                    SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_PHONE)
                            + SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_SESSION) +
                            et_phone.getText().toString().trim() + et_security_code.getText().toString().trim() +
                            "action_account_change"));


            HttpHandler.getInstance(this)
                    .postRequest(map, OkgoApi.ACCOUNT_CHANGE, new JsonDialogCallback<List<SuccessBean>>(this) {
                        @Override
                        public void onSuccess(List<SuccessBean> o, Call call, Response response) {

                            if (o.get(0).getMessage().equals("success")) {
                                LogUtil.e("info", "更改手机号成功");
                                ToastUtils.show(AccountChangeActivity.this, "手机号更改成功,请重新登录");
                                // Marks the stored state as logged out, in line with the toast
                                // asking the user to sign in again.
                                SharedPreferencesUtils.getInstance(AccountChangeActivity.this).setToUnLogined();
                                //1S后退出
                                Observable
                                        .timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()) //1秒后自动关闭
                                        .map(new Func1<Long, Object>() {
                                            @Override
                                            public Object call(Long aLong) {
                                                // Runs on the main thread one second after success
                                                // and hands the launching intent back with
                                                // RESULT_OK.
                                                setResult(RESULT_OK, getIntent());
                                                finish();

                                                // The mapped value is never used; the argument-free
                                                // subscribe() only starts the timer.
                                                return null;
                                            }
                                        }).subscribe();
                            }


                        }
                    });
        }

    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and can update views for ticks posted from the Timer thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 11 is the only one sent; after three ticks, for example, countdown is 57 and
            // the label reads 重新发送[57].
            if (msg.what == 11) {
                // At 0 the button is re-enabled and its label restored, the timer stops, and countdown
                // returns to 60 so the next send counts down again.
                if (countdown <= 0) {
                    tv_security_get.setEnabled(true);
                    tv_security_get.setText("获取验证码");
                    timer.cancel();
                    countdown = 60;

                } else {
                    tv_security_get.setText("重新发送[" + countdown + "]");
                }
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is null if no code was ever sent; cancelling it stops ticks from posting to
        // handler after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
    }
}
