/*
 * Opens the url parameter with an ACTION_VIEW intent, which normally lands in a browser.
 */
package com.evrotec.app.jsaction

import android.content.Intent
import android.net.Uri
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.evrotec.aaej.base.vo.JsonResult
import com.evrotec.app.extensions.callBackTo
import org.json.JSONException
import org.json.JSONObject

/**
 * 打开浏览器，需要 url参数
 */
open class OpenInBrowserAction : BaseJsAction() {

    @Throws(JSONException::class)
    override fun execute(data: JSONObject, function: CallBackFunction) {
        val url = data.getString("url")
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        activity.startActivity(intent)
        // Success means only that the intent was started. A missing url, or no activity to handle
        // it, throws before this line and ends as a failed reply in DefaultJsHandler.
        callBackTo(JsonResult.success(), function)
    }

}
