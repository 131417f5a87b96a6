/*
 * Records a sign-in from the web page. It optionally binds a push account, stores the token and
 * user id in preferences, and optionally registers the Qiyu service. It then posts SignInEvent on
 * the default EventBus and reports success to the page.
 */
package com.evrotec.app.jsaction

import com.github.lzyzsd.jsbridge.CallBackFunction
import com.evrotec.aaej.base.vo.JsonResult
import com.evrotec.app.extensions.callBackTo
import com.evrotec.app.utils.AliPushUtils
import com.evrotec.app.utils.AppPrefSetting_
import com.evrotec.app.utils.Logger
import com.evrotec.app.utils.NeteaseQiyuUtils
import com.evrotec.app.vo.SignInEvent
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.sharedpreferences.Pref
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

open class SignInAction : BaseJsAction() {
    @Pref
    lateinit var settings: AppPrefSetting_

    @Bean
    lateinit var aliPushUtils: AliPushUtils

    @Bean
    lateinit var neteaseQiyuUtils: NeteaseQiyuUtils


    @Throws(JSONException::class)
    override fun execute(data: JSONObject, function: CallBackFunction) {
        Logger.d("SignIn  data=$data")

        if (data.has("push_account")) {
            val push_account = data.getString("push_account")
            aliPushUtils.register(push_account)
        }

        // getString throws JSONException when "token" or "userid" is missing. The push account may
        // already be bound by then, but the exception leaves execute before the preferences are
        // written.
        var token = data.getString("token")
        var userId = data.getString("userid")
        settings.edit().token().put(token).userId().put(userId).apply()
        Logger.d("SignIn  data=$data")

        // Qiyu registration runs only when "registerQiyu" is present and true. getBoolean also
        // accepts the strings "true" and "false".
        if (data.has("registerQiyu") && data.getBoolean("registerQiyu")) {
            neteaseQiyuUtils.register(activity, data)
        }

        Logger.d("SignInAction success")

        EventBus.getDefault().post(SignInEvent())
        JsonResult.success().callBackTo(function = function)

    }


}
