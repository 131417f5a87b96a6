package com.evrotec.app.utils

import com.evrotec.app.ui.App
import com.evrotec.app.ui.AppConfig
import org.androidannotations.annotations.EBean

@EBean(scope = EBean.Scope.Singleton)
open class Manager {
    /**
     * ";"-separated URL parts that open in the same frame, read from the stored app config on
     * every call; null while no config is stored.
     */
    val targetSelfUrl: String?
        get() {
            val config: AppConfig? = GsonUtils.fromJson(AppPrefSetting_(App.instance).config().get(), AppConfig::class.java)
            return config?.targetSelfUrl
        }
}
