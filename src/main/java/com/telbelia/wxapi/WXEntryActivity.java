/*
 * Receives the results the WeChat SDK sends back for login and sharing. onCreate passes the
 * launching intent to the shared api.handleIntent with this activity as handler, and the SDK then
 * calls onReq or onResp. onResp branches first on errCode and then on response type; the code's
 * comments mark type 1 as login and type 2 as sharing. A successful login whose state matches
 * AppConfig.WX_STATE_RANDOM passes its authorization code to LoginActivity.gotoGetAccessToken. A
 * cancelled or denied login passes an empty code, so that method is still called. Every errCode
 * branch finishes the activity, so it only hands results on and stays open for none of them.
 */
package com.telbelia.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;

import com.telbelia.AppContext;
import com.telbelia.activity.LoginActivity;
import com.telbelia.http.entity.WxAccessTokenGetInfoBean;
import com.telbelia.http.subscribers.SubscriberOnNextListener;
import com.telbelia.utils.AppConfig;
import com.telbelia.utils.LogUtil;
import com.telbelia.utils.ToastUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import java.util.List;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private SubscriberOnNextListener<List<WxAccessTokenGetInfoBean>> getAccessTokenOnNext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e("info", "WXEntryActivity onCreate()");
        AppContext.getInstance().api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

        LogUtil.e("info", "baseResp.getType" + baseResp.getType());
        switch (baseResp.errCode) {

            case BaseResp.ErrCode.ERR_OK:
                //登录成功
                if (baseResp.getType() == 1) {
                    //登录成功
                    if (((SendAuth.Resp) baseResp).state.equals(AppConfig.WX_STATE_RANDOM)) {
                        String code = ((SendAuth.Resp) baseResp).code;
                        ToastUtils.show(this, "授权成功");
                        LoginActivity.gotoGetAccessToken(code);
                    }
                }
                //分享成功
                else if (baseResp.getType() == 2) {
                    ToastUtils.show(this, "分享成功");
                }

                // Shared by both response types, and by any other type that reports success.
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:

                if (baseResp.getType() ==1){
                    // An empty code still lets the login flow go on, showing that no authorization
                    // was obtained; share responses skip this step.
                    LoginActivity.gotoGetAccessToken("");
                }
                ToastUtils.show(this, "取消操作");
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:

                ToastUtils.show(this, "用户拒绝授权");
                if (baseResp.getType() ==1){
                    LoginActivity.gotoGetAccessToken("");
                }
                finish();
                break;

            // Any other error code closes the activity without a toast or a callback.
            default:
                finish();
                break;
        }
    }

    /**
     * msg 微信传来的消息对象
     */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        LogUtil.e("info", " WXEntryActivity onGetMessageFromWXReq");
        if (msg != null) {
            // A non-null message opens this app's own launch activity.
            Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
            startActivity(iLaunchMyself);
        }
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        LogUtil.e("info", " WXEntryActivity onShowMessageFromWXReq");
        if (msg != null) {
            if (msg != null && msg.mediaObject != null
                    && (msg.mediaObject instanceof WXAppExtendObject)) {
                WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
                // Only app-extend messages are shown, as a toast of their extInfo.
                Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
