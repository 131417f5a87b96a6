/*
 * Resets the app through CommonUtil.resetApp for the host activity, then reports success to the
 * calling page.
 */
package com.evrotec.app.jsaction

import com.github.lzyzsd.jsbridge.CallBackFunction
import com.evrotec.aaej.base.vo.JsonResult
import com.evrotec.app.extensions.callBackTo
import com.evrotec.app.utils.CommonUtil
import org.json.JSONObject

/**
 * 清除数据，退出登录，
 */
open class ClearAllAction : BaseJsAction() {

    override fun execute(data: JSONObject, function: CallBackFunction) {
        CommonUtil.resetApp(activity)
        // The reply is sent only after the reset returns, and data is never read.
        callBackTo(JsonResult.success(), function)
    }
}
