/*
 * Closes the hosting web page screen on a request from JavaScript, can mark it for refresh, and
 * reports success to the page.
 */
package com.evrotec.app.jsaction

import android.app.Activity
import android.content.Intent
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.evrotec.aaej.base.vo.JsonResult
import com.evrotec.app.extensions.callBackTo
import com.evrotec.app.ui.WebViewActivity
import com.evrotec.app.utils.Logger
import org.json.JSONException
import org.json.JSONObject

open class CloseActivityAction : BaseJsAction() {

    @Throws(JSONException::class)
    override fun execute(data: JSONObject, function: CallBackFunction) {
        // Only a WebViewActivity host is acted on; for any other host the method returns without
        // calling function.
        if (activity is WebViewActivity) {
            val resultIntent = Intent()
            // refresh_flag is optional. A value that getBoolean cannot read throws JSONException,
            // which DefaultJsHandler turns into a failed reply.
            if (data.has("refresh_flag")) {
                (activity as WebViewActivity).close_refresh_flag = data.getBoolean("refresh_flag")
            }
            // RESULT_OK with an empty intent is set before finish() so the caller receives it. The
            // callback still runs afterwards because finish() only schedules the close.
            activity.setResult(Activity.RESULT_OK, resultIntent)
            activity.finish()
            Logger.d("close activity")
            callBackTo(JsonResult.success(), function)

        }


    }
}
