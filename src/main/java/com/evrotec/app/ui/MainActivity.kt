/*
 * Hosts the app's main web page in a fragment: it loads the configured home URL and status-bar
 * colour, and offers an upgrade when the configured Android version is newer than the installed
 * one. The launch intent and later intents go through one handler. A customer-service notification
 * extra opens the Unicorn service screen, an "open_url" extra opens a separate web view activity,
 * and otherwise a "content" extra is shown as an alert. Between init and onDestroy the activity is
 * registered on EventBus, and it refreshes the fragment on sign-out.
 */
package com.evrotec.app.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent

import com.google.gson.reflect.TypeToken
import com.qiyukf.unicorn.api.Unicorn
import com.evrotec.aaej.base.vo.JsonResult
import com.evrotec.app.extensions.getErrorMessage
import com.evrotec.app.jsaction.ISetViewParams
import com.evrotec.app.jsaction.UpgradeAction
import com.evrotec.app.jsaction.ViewParams
import com.evrotec.app.utils.DoubleClickExit
import com.evrotec.app.utils.GsonUtils
import com.evrotec.app.utils.Logger
import com.evrotec.app.vo.SignInEvent
import com.evrotec.app.vo.SignOutEvent

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

@EActivity
open class MainActivity : AppBaseActivity(), ISetViewParams {

    lateinit var fragment: WebViewFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing the launch intent here lets notification extras on a cold start get the same
        // handling as intents delivered later to a running activity.
        onNewIntent(intent)
    }

    private lateinit var doubleClickExit: DoubleClickExit

    @AfterViews
    fun init() {
        doubleClickExit = DoubleClickExit(this)
        // Registration here is paired with the unregister in onDestroy, so sign-in and sign-out
        // events reach this activity only while it exists.
        EventBus.getDefault().register(this)
        fragment.loadUrl(appManager.config.homeUrl)
        // Color.parseColor throws on a malformed value here, and this call is not guarded as it is
        // in setParams.
        setStatusBarColor(Color.parseColor(appManager.config.color))

        // check update
        val code = packageManager.getPackageInfo(App.instance.packageName, 0).versionCode
        // The upgrade is offered only when the configured version is strictly greater, e.g.
        // androidVer 12 against installed versionCode 10; equal versions skip it.
        if (appManager.config.androidVer > code) {
            val obj = JSONObject()
            obj.put("action", "Upgrade")
            obj.put("url", appManager.config.apkUrl)
            obj.put("content", appManager.config.upgradeContent)
            // The callback gets a JSON string, which is parsed into a JsonResult; a false result
            // is reported to the user as a storage-permission failure.
            upgradeAction.execute(obj) { s ->
                val result = GsonUtils.fromJson(s, object : TypeToken<JsonResult<*>>() {})
                if (!result.result) {
                    uiProxy.error("未能获取存储权限")
                }
            }
        }
    }


    @Bean
    lateinit var appManager: AppManager

    @Bean
    lateinit var upgradeAction: UpgradeAction


    override fun setParams(params: ViewParams) {
        try {
            if (params.status_bar_color != null) {
                // Color.parseColor accepts forms such as "#FF0000" or "#80FF0000"; an unparseable
                // value throws, and that is caught below, so the colour stays unchanged.
                setStatusBarColor(Color.parseColor(params.status_bar_color))
            }
        } catch (e: Exception) {
            Logger.e(e.getErrorMessage())
        }
    }

    @Subscribe
    fun onSignOut(e: SignOutEvent) {
        fragment.refresh()
    }

    @Subscribe
    fun onSignIn(e: SignInEvent) {

    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // When doubleClickExit reports the key as handled (2000 ms window), the system handling is
        // skipped.
        val handled = doubleClickExit.onKeyClick(keyCode, "再按一次退出", 2000)
        return handled || super.onKeyUp(keyCode, event)
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The Unicorn extra is checked first, so a customer-service notification opens the service
        // screen even if the same intent also carries open_url or content.
        if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN")) {
            Unicorn.openServiceActivity(this, "示例客服中心", null)
            // This replaces only the activity's stored intent; the extras block below still reads
            // the intent parameter.
            this.intent = Intent()
        }

        intent.extras?.let {
            val openUrl = it.getString("open_url")
            Logger.d("open url $openUrl")
            // A blank or missing open_url falls back to alerting the "content" extra, and nothing
            // is shown if that is also absent.
            if (openUrl.isNullOrBlank()) {
                val msg = it.getString("content")
                Logger.d("alert  $msg")
                msg?.let { content -> uiProxy.alert(content) }
            } else {
                startWebView(openUrl)
            }

        }
    }

    private fun startWebView(url: String) {
        val webViewIntent = Intent(this, WebViewActivity_::class.java)
        // Because of FLAG_ACTIVITY_NEW_TASK, the web view is started as a new task rather than
        // stacked on this activity's task.
        webViewIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        webViewIntent.putExtra("url", url)
        startActivity(webViewIntent)
    }
}
