/*
 * Opens the customer service screen through Unicorn, using NeteaseQiyuUtils.QIYU_APP_TITLE, and
 * replies with the outcome.
 */
package com.evrotec.app.jsaction

import com.github.lzyzsd.jsbridge.CallBackFunction
import com.qiyukf.unicorn.api.Unicorn
import com.evrotec.aaej.base.vo.JsonResult
import com.evrotec.app.extensions.callBackTo
import com.evrotec.app.utils.NeteaseQiyuUtils
import org.json.JSONObject

open class QIYUAction : BaseJsAction() {
    /**
     * 进入客服服务
     *
     * @param data JSONObject
     */
    override fun execute(data: JSONObject, function: CallBackFunction) {
        try {
            Unicorn.openServiceActivity(activity, NeteaseQiyuUtils.QIYU_APP_TITLE, null)
            callBackTo(JsonResult.success(), function)
        } catch (e: Exception) {
            // Failures are caught here, so the page gets this fixed message instead of the
            // exception text that DefaultJsHandler would send.
            callBackTo(JsonResult.failed("无法启动客服界面，请重新登录后再试"), function)
        }

    }
}
