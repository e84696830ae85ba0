package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

/** Test helper: the WeChat stand-in answers one payment request as paid. */
public class PaidPayments {
    public static void pay(Context context, String prepayId) {
        PayReq req = new PayReq();
        req.prepayId = prepayId;
        StandInWXAPI.payErrCode = BaseResp.ErrCode.ERR_OK;
        try {
            new StandInWXAPI(context).sendReq(req);
        } finally {
            StandInWXAPI.payErrCode = BaseResp.ErrCode.ERR_COMM;
        }
    }
}
