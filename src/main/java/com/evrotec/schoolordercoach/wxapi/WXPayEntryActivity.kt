package com.evrotec.schoolordercoach.wxapi

import android.app.Activity
import android.os.Bundle
import com.evrotec.app.pay.WechatPayAction
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat starts this activity (<applicationId>.wxapi.WXPayEntryActivity) with its pay answer;
 * the answer goes to the waiting WechatPayAction and the activity closes.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An intent WeChat did not send is not handled; the activity just closes.
        if (!WXAPIFactory.createWXAPI(this, WechatPayAction.appId).handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onReq(req: BaseReq) {
        finish()
    }

    override fun onResp(resp: BaseResp) {
        WechatPayAction.onPayResp(resp.errCode)
        finish()
    }
}
