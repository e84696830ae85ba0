// Stand-in for the WeChat app behind IWXAPI: answers sign-in for one fixed user and payment as unpaid (tests may change payErrCode).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.HashSet;
import java.util.Set;

public class StandInWXAPI implements IWXAPI {
    public static final String OPENID = "o_standin_wechat_user";
    static int payErrCode = BaseResp.ErrCode.ERR_COMM;
    private static final Set<String> paid = new HashSet<>();
    private static int codes;
    private static final String TYPE = "wx_type", ERR_CODE = "wx_errCode", STATE = "wx_state", CODE = "wx_code";
    private final Context context;

    StandInWXAPI(Context context) {
        this.context = context;
    }

    public static synchronized boolean isPaid(String prepayId) {
        return paid.contains(prepayId);
    }

    @Override
    public boolean registerApp(String appId) {
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        // Always true, unlike the real SDK, which checks whether the WeChat app is installed.
        return true;
    }

    /** Answers as the WeChat app does: starts <package>.wxapi.WXEntryActivity (sign-in) or WXPayEntryActivity (payment). */
    @Override
    public boolean sendReq(BaseReq req) {
        Intent answer = new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(TYPE, req.getType());
        if (req instanceof SendAuth.Req) {
            // Sign-in always succeeds, with a new code naming the fixed OPENID user instead of a
            // code issued by WeChat.
            answer.setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                    .putExtra(ERR_CODE, BaseResp.ErrCode.ERR_OK).putExtra(STATE, ((SendAuth.Req) req).state)
                    .putExtra(CODE, "wxcode:" + OPENID + ":" + nextCode());
        } else {
            // Payment fails unless payErrCode is ERR_OK; no money moves, and success only records
            // the prepay id for isPaid.
            int errCode = payErrCode;
            if (errCode == BaseResp.ErrCode.ERR_OK) {
                synchronized (StandInWXAPI.class) {
                    paid.add(((PayReq) req).prepayId);
                }
            }
            answer.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity").putExtra(ERR_CODE, errCode);
        }
        context.startActivity(answer);
        return true;
    }

    private static synchronized int nextCode() {
        return ++codes;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (!intent.hasExtra(TYPE)) return false;
        BaseResp resp;
        if (intent.getIntExtra(TYPE, 0) == 1) {
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.state = intent.getStringExtra(STATE);
            auth.code = intent.getStringExtra(CODE);
            resp = auth;
        } else {
            resp = new PayResp();
        }
        resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_COMM);
        handler.onResp(resp);
        return true;
    }
}
