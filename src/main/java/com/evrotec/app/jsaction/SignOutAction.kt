/*
 * Undoes a sign-in. It unbinds the push account when the page supplies one and always unregisters
 * Qiyu. It then removes the stored token and user id, posts SignOutEvent on the default EventBus,
 * and reports success to the page.
 */
package com.evrotec.app.jsaction

import com.github.lzyzsd.jsbridge.CallBackFunction
import com.evrotec.aaej.base.vo.JsonResult
import com.evrotec.app.extensions.callBackTo
import com.evrotec.app.utils.AliPushUtils
import com.evrotec.app.utils.AppPrefSetting_
import com.evrotec.app.utils.NeteaseQiyuUtils
import com.evrotec.app.vo.SignOutEvent
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.sharedpreferences.Pref
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

@EBean
open class SignOutAction : BaseJsAction() {
    @Pref
    lateinit var settings: AppPrefSetting_

    @Bean
    lateinit var aliPushUtils: AliPushUtils

    @Bean
    lateinit var neteaseQiyuUtils: NeteaseQiyuUtils

    @Throws(JSONException::class)
    override fun execute(data: JSONObject, function: CallBackFunction) {

        if (data.has("push_account")) {
            val push_account = data.getString("push_account")
            aliPushUtils.unRegister(push_account)
        }

        neteaseQiyuUtils.unRegister()

        // The preferences are cleared before SignOutEvent is posted, so subscribers already see no
        // token.
        settings.edit().token().remove().userId().remove().apply()
        EventBus.getDefault().post(SignOutEvent())

        JsonResult.success().callBackTo(function = function)
    }
}
