package com.evrotec.app.utils

import android.content.Context
import com.qiyukf.unicorn.api.Unicorn
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.sharedpreferences.Pref
import org.json.JSONObject

//网易七鱼客服 用户登录工具类
@EBean
open class NeteaseQiyuUtils {
    @Pref
    lateinit var settings: AppPrefSetting_

    /**
     * Sets the customer-service user from the sign-in data ("userid") and keeps that data in
     * qiyuInfo. The context is not needed by the customer-service SDK here.
     */
    @Suppress("UNUSED_PARAMETER")
    fun register(context: Context, data: JSONObject) {
        Unicorn.setUser(data.getString("userid"), data.toString())
        settings.edit().qiyuInfo().put(data.toString()).apply()
    }

    fun unRegister() {
        Unicorn.logout()
        settings.edit().qiyuInfo().remove().apply()
    }

    companion object {
        const val QIYU_APP_TITLE = "在线客服"
    }
}
