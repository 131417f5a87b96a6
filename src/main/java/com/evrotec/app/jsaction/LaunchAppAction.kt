/*
 * Launches another installed app by package name, and reports failure with that name when no
 * launch intent exists.
 */
package com.evrotec.app.jsaction

import com.github.lzyzsd.jsbridge.CallBackFunction
import com.evrotec.aaej.base.vo.JsonResult
import com.evrotec.app.extensions.callBackTo
import org.json.JSONException
import org.json.JSONObject

/**
 * 打开其他app，返回值：未安装应用代表该app未安装
 */
open class LaunchAppAction : BaseJsAction() {

    @Throws(JSONException::class)
    override fun execute(data: JSONObject, function: CallBackFunction) {
        // A missing package_name throws JSONException, which DefaultJsHandler reports as a failed
        // reply.
        val packageName = data.getString("package_name")
        val intent = activity.packageManager
                .getLaunchIntentForPackage(packageName)
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher entry.
        if (intent != null) {
            activity.startActivity(intent)
            callBackTo(JsonResult.success(), function)

        } else {
            callBackTo(JsonResult.failed("未安装应用$packageName"), function)
        }
    }

}
