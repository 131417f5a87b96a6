/*
 * Unbinds the push account named by "account" and reports success, or reports a failure message
 * when that value is blank.
 */
package com.evrotec.app.jsaction

import com.github.lzyzsd.jsbridge.CallBackFunction
import com.evrotec.aaej.base.vo.JsonResult
import com.evrotec.app.extensions.callBackTo
import com.evrotec.app.utils.AliPushUtils
import org.androidannotations.annotations.Bean
import org.json.JSONException
import org.json.JSONObject

open class UnRegisterAliPushAction : BaseJsAction() {
    @Bean
    lateinit var aliPushUtils: AliPushUtils

    @Throws(JSONException::class)
    override fun execute(data: JSONObject, function: CallBackFunction) {
        // getString throws JSONException when the key is absent. Only values that are present but
        // empty or whitespace-only reach the failure branch.
        val account = data.getString("account")
        if (account is String && account.isNotBlank()) {
            aliPushUtils.unRegister(account)
            JsonResult.success().callBackTo(function = function)
        } else {
            JsonResult.failed("绑定账户不能为null").callBackTo(function = function)
        }
    }

}
