/*
 * Shared payment entry point; every channel reports its outcome through the callback.
 */
package com.evrotec.app.pay

import android.app.Activity
import org.json.JSONException

interface IPay {
    @Throws(JSONException::class)
    fun  start(activity: Activity, info :String, callback : (PayResultInfo) -> Unit)
}
