/*
 * Answers a page's share request by building a plain-text send intent from its JSON, opening the
 * system chooser and reporting success to the page.
 */
package com.evrotec.app.jsaction

import android.content.Intent
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.evrotec.aaej.base.vo.JsonResult
import com.evrotec.app.extensions.callBackTo
import org.json.JSONException
import org.json.JSONObject

/**
 * 分享，需要 text、url 参数，title 可选：通过系统分享面板发出
 */
open class ShareAction : BaseJsAction() {

    /**
     * A missing text or url throws JSONException before any intent is built.
     */
    @Throws(JSONException::class)
    override fun execute(data: JSONObject, function: CallBackFunction) {
        val text = data.getString("text")
        val url = data.getString("url")
        val title = if (data.has("title")) data.getString("title") else null
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, "$text\n$url")
        if (title != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title)
        }
        activity.startActivity(Intent.createChooser(intent, title))
        // Success is reported once the chooser is started, not when anything is actually shared.
        JsonResult.success().callBackTo(function = function)
    }

}
