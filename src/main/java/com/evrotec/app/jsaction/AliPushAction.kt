/*
 * Binds a push account for the page: it reads push_account, rejects a blank value with a failure,
 * and otherwise registers it and reports success.
 */
package com.evrotec.app.jsaction

import com.github.lzyzsd.jsbridge.CallBackFunction
import com.evrotec.aaej.base.vo.JsonResult
import com.evrotec.app.extensions.callBackTo
import com.evrotec.app.utils.AliPushUtils

import org.json.JSONObject

open class AliPushAction : BaseJsAction() {

    /**
     * This must be assigned before execute runs.
     */
    lateinit var aliPushUtils: AliPushUtils

    override fun execute(data: JSONObject, function: CallBackFunction) {
        val account = data.getString("push_account")
        if(account.isNullOrBlank()){
            callBackTo(JsonResult.failed("绑定账户不能为null"), function)
            return
        }
        aliPushUtils.register(account)
        callBackTo(JsonResult.success(), function)
    }
}
