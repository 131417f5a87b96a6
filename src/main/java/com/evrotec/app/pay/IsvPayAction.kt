/*
 * Reads a qr_code URL from the JSON payload and opens it with an ACTION_VIEW intent. It fails at
 * once when no app can handle the intent, and reports success only on RESULT_OK.
 */
package com.evrotec.app.pay

import android.app.Activity
import android.content.Intent
import android.net.Uri
import org.json.JSONException
import org.json.JSONObject
import rx_activity_result2.RxActivityResult

open class IsvPayAction : IPay {
    @Throws(JSONException::class)
    override fun start(activity: Activity, info: String, callback: (PayResultInfo) -> Unit) {
        // Malformed JSON or a missing qr_code key throws JSONException to the caller, as declared.
        val jsonObject = JSONObject(info)
        val url = jsonObject.getString("qr_code")
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = uri
        if (intent.resolveActivity(activity.packageManager) == null) {
            callback(PayResultInfo(false, "未安装支付宝钱包"))
        } else {
            // A non-OK result never invokes the callback.
            RxActivityResult.on(activity).startIntent(intent).subscribe { result ->
                if (result.resultCode() == Activity.RESULT_OK) {
                    callback(PayResultInfo(true, "支付完毕"))
                }
            }
        }
    }

}
