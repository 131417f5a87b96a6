package com.evrotec.app.utils

import android.app.Activity
import android.content.Intent
import android.webkit.CookieManager
import com.qiyukf.unicorn.api.Unicorn

object CommonUtil {
    /**
     * Clears the stored data (token, userId, config and the rest of the app's preferences), the
     * customer-service user and the web cookies, then restarts at the launcher screen in a new task.
     */
    fun resetApp(activity: Activity) {
        AppPrefSetting_(activity).clear()
        Unicorn.logout()
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
        activity.packageManager.getLaunchIntentForPackage(activity.packageName)?.let {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            activity.startActivity(it)
        }
        activity.finish()
    }
}
