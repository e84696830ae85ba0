/*
 * Records the result of a WeChat payment. As in the login handler, onCreate hands the intent to
 * api.handleIntent, and the SDK then calls onResp. Only responses of type 5, payment per the log
 * text, are handled: errCode 0 stores 0 in the static AppConfig.WX_PAY_CODE, -1 stores 1, and -2
 * or any other code stores 2. The activity then closes. The outcome leaves this activity only
 * through that static field.
 */
package com.telbelia.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.telbelia.AppContext;
import com.telbelia.utils.AppConfig;
import com.telbelia.utils.LogUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContext.getInstance().api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtil.e("info", "WXPayEntryActivity baseResp.getType" + baseResp.getType());

        // Responses of any other type are ignored and do not finish the activity.
        if (baseResp.getType() ==5){

            switch (baseResp.errCode) {

                case 0:

                    // 支付成功
                    LogUtil.e("info", "支付成功");
                    AppConfig.WX_PAY_CODE = 0;
                    break;
                case -1:

                    // 支付失败
                    LogUtil.e("info", "支付失败");
                    AppConfig.WX_PAY_CODE = 1;
                    break;
                case -2:
                    // 取消支付
                    LogUtil.e("info", "取消支付");
                    AppConfig.WX_PAY_CODE = 2;
                    break;

                // Unknown codes are treated like a cancel, for example -3 stores 2.
                default:
                    // 取消支付
                    AppConfig.WX_PAY_CODE = 2;
                    LogUtil.e("info", "取消支付");
                    break;
            }
            finish();
        }
    }
}
