/*
 * Launches CmbPayActivity_ with the payment string as the pay_info extra, and reports success when
 * that activity returns RESULT_OK.
 */
package com.evrotec.app.pay

import android.app.Activity
import android.content.Intent
import com.evrotec.app.ui.CmbPayActivity_
import rx_activity_result2.RxActivityResult

open class CmbPayAction : IPay {
    override fun start(activity: Activity, info: String, callback: (PayResultInfo) -> Unit) {
        val intent = Intent(activity, CmbPayActivity_::class.java)
        intent.putExtra("pay_info", info)
        // Any other result code never invokes the callback, so a cancelled payment reports
        // nothing.
        RxActivityResult.on(activity).startIntent(intent).subscribe { result ->
            if (result.resultCode() == Activity.RESULT_OK) {
                callback(PayResultInfo(true, "支付完毕"))
            }
        }
    }

}
