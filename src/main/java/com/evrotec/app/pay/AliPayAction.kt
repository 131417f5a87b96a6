/*
 * Calls the Alipay SDK's payV2 inside uiProxy.execute and wraps the returned map in a PayResult,
 * which checkAlipayResult turns into a PayResultInfo for the callback. An error passed to the
 * third lambda becomes a failed result carrying its message.
 */
package com.evrotec.app.pay

import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.evrotec.app.utils.BaseUIProxy
import com.evrotec.app.vo.PayResult

open class AliPayAction : IPay {
    /**
     * Must be assigned before start is called, or the access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var uiProxy: BaseUIProxy
    override fun start(activity: Activity, info: String, callback: (PayResultInfo) -> Unit) {
        uiProxy.execute({
            val alipay = PayTask(activity)
            val aliPayResultMap = alipay.payV2(info, true)
            PayResult(aliPayResultMap)
        }, { checkAlipayResult(it, callback) }, {
            callback(PayResultInfo(false, "支付失败:${it.message}"))
        })
    }

    private fun checkAlipayResult(aliPayResult: PayResult, callback: (PayResultInfo) -> Unit) {
        val resultStatus = aliPayResult.resultStatus

        // 判断resultStatus 为9000则代表支付成功
        var success = false
        // Only 9000 sets success; 8000 (still confirming) is also reported as failure.
        val message = when (resultStatus) {
            "9000" -> {
                success = true
                "支付成功！"
            }
            "8000" -> "支付结果正在确认，稍后请查询你的订单状态"
            "4000" -> "支付失败，请先安装支付宝钱包"
            "6001" -> "用户取消了支付"
            else -> "支付结果失败，状态$resultStatus"
        }
        callback(PayResultInfo(success, message))
    }
}
