/*
 * Reports success only for the exact account-success token; any other string fails, with the
 * string itself as the message.
 */
package com.evrotec.app.pay

import android.app.Activity

open class AccountPayAction : IPay {
    override fun start(activity: Activity, info: String, callback: (PayResultInfo) -> Unit) {
        when (info) {
            "ACCOUNT_PAY_SUCCESS" -> callback(PayResultInfo(true, "支付成功"))
            else -> callback(PayResultInfo(false, info))
        }
    }
}
