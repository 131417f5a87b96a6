package com.evrotec.app.pay

import android.app.Activity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.json.JSONException
import org.json.JSONObject

/**
 * 微信支付（wechatpay、wisvpay）：pay_info 为 JSON，含 appid、partnerid、prepayid、package、noncestr、
 * timestamp、sign。微信把支付结果交给 <applicationId>.wxapi.WXPayEntryActivity，再由 onPayResp 回调。
 */
open class WechatPayAction : IPay {
    @Throws(JSONException::class)
    override fun start(activity: Activity, info: String, callback: (PayResultInfo) -> Unit) {
        // Throws JSONException if info is not JSON or lacks a field of the pay request.
        val json = JSONObject(info)
        val req = PayReq()
        req.appId = json.getString("appid")
        req.partnerId = json.getString("partnerid")
        req.prepayId = json.getString("prepayid")
        req.packageValue = json.getString("package")
        req.nonceStr = json.getString("noncestr")
        req.timeStamp = json.getString("timestamp")
        req.sign = json.getString("sign")
        val api = WXAPIFactory.createWXAPI(activity, req.appId)
        api.registerApp(req.appId)
        if (!api.isWXAppInstalled) {
            callback(PayResultInfo(false, "未安装微信"))
            return
        }
        appId = req.appId
        pending = callback
        // WeChat answers only a request it took; a refused one is answered here.
        if (!api.sendReq(req)) {
            pending = null
            callback(PayResultInfo(false, "支付失败！"))
        }
    }

    companion object {
        /** appid of the last request sent; WXPayEntryActivity opens its api with it. */
        var appId: String? = null
        private var pending: ((PayResultInfo) -> Unit)? = null

        /** Hands WeChat's pay answer (BaseResp.errCode) to the request waiting for it, once. */
        @JvmStatic
        fun onPayResp(errCode: Int) {
            val callback = pending ?: return
            pending = null
            when (errCode) {
                BaseResp.ErrCode.ERR_OK -> callback(PayResultInfo(true, "支付成功！"))
                BaseResp.ErrCode.ERR_USER_CANCEL -> callback(PayResultInfo(false, "用户取消了支付"))
                else -> callback(PayResultInfo(false, "支付失败！"))
            }
        }
    }
}
