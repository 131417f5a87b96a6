/*
 * Passes view settings from the page to the hosting activity when that activity implements
 * ISetViewParams. The whole request JSON is parsed into ViewParams by GsonUtils and the action's
 * webView is attached. The page gets success either way.
 */
package com.evrotec.app.jsaction

import com.github.lzyzsd.jsbridge.CallBackFunction
import com.evrotec.aaej.base.vo.JsonResult
import com.evrotec.app.extensions.callBackTo
import com.evrotec.app.utils.GsonUtils
import org.json.JSONObject

open class SetViewParamsAction : BaseJsAction() {
    override fun execute(data: JSONObject, function: CallBackFunction) {

        if (activity !is ISetViewParams) {
            JsonResult.success().callBackTo(function = function)
        } else {
            var viewParams = GsonUtils.fromJson(data.toString(), ViewParams::class.java)
            viewParams.webView = webView
            (activity as ISetViewParams).setParams(viewParams)
            JsonResult.success().callBackTo(function = function)
        }
    }

}
