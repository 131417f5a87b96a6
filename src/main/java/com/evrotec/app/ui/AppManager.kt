/*
 * Keeps the app's remote configuration and uses it to send logs and to open the login page.
 * loadConfig downloads the config JSON as text and stores it in preferences. The config property
 * parses that stored text on first read and then caches it in memory, so loadConfig has to store a
 * config before config is read, and a later loadConfig does not change the cached instance.
 * sendLog reads the service URL from config, and openLoginActivity reads the login URL.
 */
package com.evrotec.app.ui

import android.content.Context
import android.content.Intent
import com.evrotec.app.extensions.getErrorMessage
import com.evrotec.app.rest.LogBean
import com.evrotec.app.rest.LogRestClient
import com.evrotec.app.utils.AppPrefSetting_
import com.evrotec.app.utils.BaseUIProxy
import com.evrotec.app.utils.GsonUtils
import com.evrotec.app.utils.Logger
import java.nio.charset.Charset
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.RootContext
import org.androidannotations.annotations.sharedpreferences.Pref
import org.springframework.http.converter.StringHttpMessageConverter
import org.springframework.web.client.RestTemplate

@EBean
open class AppManager {

    @RootContext
    lateinit var context: Context

    @Bean
    lateinit var logRestClient: LogRestClient

    @Pref
    lateinit var appPrefSetting: AppPrefSetting_

    @Bean
    lateinit var uiProxy: BaseUIProxy


    /**
     * In-memory cache behind config; once filled it is kept for the life of this bean.
     */
    private var appConfig: AppConfig? = null

    val config: AppConfig get() {
        appConfig?.let {
            return it
        }
        val config = GsonUtils.fromJson(appPrefSetting.config().get(), AppConfig::class.java)
        appConfig = config
        return config!!
    }


    open fun sendLog(error: String, type: String = "error") {
        try {
            val logBean = LogBean().apply {
                this.error = error
                this.type = type
            }
            // The root URL is set from config on every call, right before sending.
            logRestClient.setRootUrl(config.serviceUrl)
            logRestClient.sendLog(logBean)
        } catch (e: Exception) {
            Logger.d(e.getErrorMessage())
        }
    }


    fun loadConfig() {

        val restTemplate = RestTemplate()
        val converter = StringHttpMessageConverter(Charset.forName("utf-8"))
        // Only a UTF-8 string converter stays, so the body comes back as raw text, with UTF-8 used
        // when the response names no charset.
        restTemplate.messageConverters.clear()
        restTemplate.messageConverters.add(converter)
        val result = restTemplate.getForObject(System.getProperty("config.url", "https://config.appvendor.example/") + context.packageName + "/config.json", String::class.java)
        appPrefSetting.edit().config().put(result).apply()

    }

    fun openLoginActivity() {
        val intent = Intent(context, WebViewActivity_::class.java).apply {
            putExtra("url", config.loginUrl)
            // A context that is not an activity can only start an activity with NEW_TASK set.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }
}
