/*
 * Lets a user change a password in one of two modes, picked by the "come_from" intent extra: a
 * logged-in form (old, new and confirmed password) or a logged-out form (phone, SMS code, new
 * password). Each submit checks the fields locally, then builds a string map. The map carries a
 * value from MD5Utils.ecodeTwice over the joined inputs plus an action tag, and HttpMethods sends
 * it through a ProgressSubscriber. Both reset paths share resetPswOnNext, while getCodeOnNext
 * starts a one-second Timer. The Timer lowers countdown and posts to handler, which relabels and
 * later re-enables the code button.
 */
package com.telbelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbelia.BaseActivity;
import com.telbelia.R;
import com.telbelia.http.HttpMethods;
import com.telbelia.http.entity.SuccessBean;
import com.telbelia.http.subscribers.ProgressSubscriber;
import com.telbelia.http.subscribers.SubscriberOnNextListener;
import com.telbelia.utils.AppConfig;
import com.telbelia.utils.MD5Utils;
import com.telbelia.utils.RegularUtils;
import com.telbelia.utils.SharedPreferencesUtils;
import com.telbelia.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PassWordResetActivity extends BaseActivity {

    /**
     * Only the exact value "resetByLogined" selects the logged-in form; any other extra value
     * shows the phone form.
     */
    private String opera_type;
    /**
     * Created on each successful code send and cancelled by handler when countdown reaches zero,
     * or in onDestroy.
     */
    private Timer timer;
    /**
     * Seconds left before a new code may be requested; lowered on the timer thread, then read and
     * reset to 60 by handler on the main thread.
     */
    private int countdown = 60;

    /**
     * reset password unlogined sit
     */
    @BindView(R.id.ll_reset_by_un_logined)
    LinearLayout ll_reset_by_un_logined;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_security_code)
    EditText et_security_code;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.rl_submit)
    RelativeLayout rl_submit;
    @BindView(R.id.tv_security_get)
    TextView tv_security_get;

    /**
     * reset password logined sit
     */
    @BindView(R.id.ll_reset_by_logined)
    LinearLayout ll_reset_by_logined;
    @BindView(R.id.et_old_psw)
    EditText et_old_psw;
    @BindView(R.id.et_new_psw)
    EditText et_new_psw;
    @BindView(R.id.et_new_psw_again)
    EditText et_new_psw_again;
    @BindView(R.id.rl_submit_by_logined)
    RelativeLayout rl_submit_by_logined;
    @BindView(R.id.tv_goto_login)
    TextView tv_goto_login;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_reset);
        ButterKnife.bind(this);
        opera_type = getIntent().getStringExtra("come_from");
        // Only one form is made visible here, and in logged-in mode the go-to-login shortcut is
        // hidden as well.
        if(opera_type.equals("resetByLogined")){
            ll_reset_by_logined.setVisibility(View.VISIBLE);
            tv_goto_login.setVisibility(View.GONE);
        }else {
            ll_reset_by_un_logined.setVisibility(View.VISIBLE);
        }
        // Must run before any click, since both submit paths and the code request pass these
        // listeners to their subscribers.
        initResetPswCallBack();
    }

    /**
     * 初始化重置密码与获取验证码的回调
     */
    private void initResetPswCallBack() {
        // Shared by both reset paths; only the first element's message is checked, so a reply must
        // hold at least one SuccessBean.
        resetPswOnNext = new SubscriberOnNextListener<List<SuccessBean>>() {
            @Override
            public void onNext(List<SuccessBean> successBeen) {
                if(successBeen.get(0).getMessage().equals("reset_success")){
                    ToastUtils.show(PassWordResetActivity.this,"密码重置成功！");
                    // Finishing after opening LoginActivity drops this screen from the back stack.
                    startActivity(new Intent(PassWordResetActivity.this,LoginActivity.class));
                    finish();
                }else {
                    ToastUtils.show(PassWordResetActivity.this,"密码重置失败！");
                }
            }

            @Override
            public void onError(String error_msg) {

            }
        };
        getCodeOnNext = new SubscriberOnNextListener<List<SuccessBean>>() {
            @Override
            public void onNext(List<SuccessBean> successBeen) {
                if("send_success".equals(successBeen.get(0).getMessage())){
                    ToastUtils.show(PassWordResetActivity.this,"已发送短信，请注意查收");
                    // Daemon timer with zero delay and a 1000 ms period, so the first tick fires
                    // at once.
                    timer = new Timer(true);
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {//定时执行代码
                            Message message = new Message();
                            message.what = 11;
                            countdown--;
                            handler.sendMessage(message);

                        }
                    },0,1000);
                    // Stays disabled until handler sees countdown reach zero, so no second timer
                    // starts while one is counting.
                    tv_security_get.setEnabled(false);
                }
            }

            @Override
            public void onError(String error_msg) {

            }
        };

    }

    private SubscriberOnNextListener<List<SuccessBean>> resetPswOnNext;
    private SubscriberOnNextListener<List<SuccessBean>> getCodeOnNext;


    /**
     * onclick method here
     *
     * @param v the clicked view
     */
    @OnClick({R.id.iv_return, R.id.rl_submit, R.id.tv_security_get, R.id.rl_submit_by_logined, R.id.tv_goto_login})
    void myOnClick(View v) {
        // Any id not listed in the @OnClick annotation is never routed here, so no default branch
        // is needed.
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.rl_submit:
                initResetPswUnlogined();
                break;
            case R.id.tv_security_get:
                initGetCode();
                break;
            case R.id.rl_submit_by_logined:
                initResetPswlogined();
                break;
            case R.id.tv_goto_login:
                startActivity(new Intent(this,LoginActivity.class));
                finish();
                break;
        }
    }

    /**
     * 未登录时重置密码
     */
    private void initResetPswUnlogined() {
        // Checks run in order on trimmed text: phone format, a code of exactly 6 characters, then
        // a password of 6 to 20 characters inclusive. The first failure shows a toast, focuses
        // that field and sends nothing.
        if(!RegularUtils.isMobileSimple(et_phone.getText().toString().trim())){
            ToastUtils.show(this,"请输入正确的电话号码！");
            et_phone.requestFocus();
        }else if(et_security_code.getText().toString().trim().length()!=6){
            ToastUtils.show(this,"请输入正确的验证码！");
            et_security_code.requestFocus();
        }else if(et_password.getText().toString().trim().length()<6 || et_password.getText().toString().trim().length()>20){
            ToastUtils.show(this,"密码应为6~20个字符！");
            et_password.requestFocus();
        }else {
            ProgressSubscriber<List<SuccessBean>> progressSubscriber = new ProgressSubscriber<>(resetPswOnNext,this,true);
            Map<String,String> map = new HashMap<>();
            map.put(AppConfig.U_PHONE,et_phone.getText().toString().trim());
            map.put(AppConfig.U_CODE,et_security_code.getText().toString().trim());
            map.put(AppConfig.U_PASSWORD,et_password.getText().toString().trim());
            // The three trimmed inputs and the action tag are joined in this order with no
            // separator, so reordering changes the resulting value.
            map.put(AppConfig.ENCODESTR,
                    MD5Utils.ecodeTwice(et_phone.getText().toString().trim()+et_security_code.getText().toString().trim()
                            +et_password.getText().toString().trim()+"action_password_reset_unlogined"));
            HttpMethods.getInstance().resetpswUnLogin(progressSubscriber,map);
        }
    }
    /**
     * 登录后重置密码
     */
    private void initResetPswlogined() {
        // Each of the three trimmed fields must be 6 to 15 characters, then the new and confirmed
        // passwords must match. The first failure focuses its field.
        if(et_old_psw.getText().toString().trim().length()<6 || et_old_psw.getText().toString().trim().length()>15){
            ToastUtils.show(this,"密码应为6~20个字符！");
            et_old_psw.requestFocus();
        }else if(et_new_psw.getText().toString().trim().length()<6 || et_new_psw.getText().toString().trim().length()>15){
            ToastUtils.show(this,"密码应为6~20个字符！");
            et_new_psw.requestFocus();
        }else if(et_new_psw_again.getText().toString().trim().length()<6 || et_new_psw_again.getText().toString().trim().length()>15){
            ToastUtils.show(this,"密码应为6~20个字符！");
            et_new_psw_again.requestFocus();
        }else if(!et_new_psw.getText().toString().trim().equals(et_new_psw_again.getText().toString().trim()))
        {
            ToastUtils.show(this,"2次输入的密码不一致！");
            et_new_psw_again.requestFocus();
        }else {
            ProgressSubscriber<List<SuccessBean>> progressSubscriber = new ProgressSubscriber<>(resetPswOnNext,this,true);
            Map<String,String> map = new HashMap<>();
            // This form has no phone field, so the number comes from SharedPreferencesUtils under
            // the same key used in the map.
            map.put(AppConfig.U_PHONE,SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_PHONE));
            map.put(AppConfig.U_PASSWORD,et_old_psw.getText().toString().trim());
            // The new password goes under a literal key, while the old one uses
            // AppConfig.U_PASSWORD.
            map.put("u_password_new",et_new_psw.getText().toString().trim());
            // Joins the stored phone, the old password, the new password and the tag; the
            // confirmation field is left out.
            map.put(AppConfig.ENCODESTR,
                    MD5Utils.ecodeTwice(SharedPreferencesUtils.getInstance(this).getStringByKey(AppConfig.U_PHONE)
                            +et_old_psw.getText().toString().trim() +et_new_psw.getText().toString().trim()
                            +"action_password_reset_logined"));
            HttpMethods.getInstance().resetpswLogined(progressSubscriber,map);
        }
    }

    /**
     * 获取验证码
     */
    private void initGetCode() {
        // Here the phone text is used untrimmed for the check, the map and the joined string
        // alike.
        if(!RegularUtils.isMobileSimple(et_phone.getText().toString())){
            ToastUtils.show(this,"请输入正确的手机号");
            et_phone.requestFocus();
        }else {
            // Success is handled by getCodeOnNext, which starts the countdown only on a
            // "send_success" message.
            ProgressSubscriber<List<SuccessBean>> progressSubscriber = new ProgressSubscriber<>(getCodeOnNext,this,true);
            Map<String,String> map = new HashMap<>();
            map.put(AppConfig.U_PHONE,et_phone.getText().toString());
            map.put(AppConfig.ENCODESTR,MD5Utils.ecodeTwice(et_phone.getText().toString()+"action_get_securityCode"));
            HttpMethods.getInstance().getCode(progressSubscriber,map);
        }
    }

    /**
     * 定义验证码获取时的60秒等待计时
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 11 is the only message id handled, and it matches the id the timer task sends each
            // tick.
            if (msg.what == 11) {
                // At zero the label is restored, the timer is cancelled, and countdown goes back
                // to 60 so the next send starts a full wait.
                if (countdown <= 0) {
                    tv_security_get.setEnabled(true);
                    tv_security_get.setText("获取验证码");
                    timer.cancel();
                    countdown = 60;
                } else {
                    tv_security_get.setText("重新发送["+countdown+"]");
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer stays null when no code was ever sent; cancelling stops ticks from posting after
        // the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
    }
}
