package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

/** Test helper: makes the WeChat stand-in answer payments as paid, or again as unpaid (its default). */
public class StandInPay {
    public static void answerPaid(boolean paid) {
        StandInWXAPI.payErrCode = paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_COMM;
    }
}
