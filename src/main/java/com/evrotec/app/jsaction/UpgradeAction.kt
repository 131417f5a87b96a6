/*
 * Starts an app update from a page request. It reads the download url and description, shows an
 * on-screen message, and asks for internet and storage permissions. When they are granted, it runs
 * a download-only version check whose dialog shows the description. The page gets success as soon
 * as the download task starts, not when it ends, and refused permissions give a failure result.
 */
package com.evrotec.app.jsaction

import android.Manifest
import com.allenliu.versionchecklib.v2.AllenVersionChecker
import com.allenliu.versionchecklib.v2.builder.UIData
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.evrotec.aaej.base.vo.JsonResult
import com.evrotec.app.extensions.callBackTo
import com.evrotec.app.extensions.md5
import com.evrotec.app.utils.Logger
import com.tbruyelle.rxpermissions2.RxPermissions
import org.androidannotations.annotations.EBean
import org.json.JSONException
import org.json.JSONObject

@EBean
open class UpgradeAction : BaseJsAction() {

    @Throws(JSONException::class)
    override fun execute(data: JSONObject, function: CallBackFunction) {
        val permissions = RxPermissions(activity)

        // Both keys are read before anything is shown, so a missing key throws JSONException with
        // no message or permission prompt.
        val url = data.getString("url")
        val content = data.getString("content")
        uiProxy.message("发现新版本App")
        permissions.request(
                Manifest.permission.INTERNET,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe { granted ->
                    if (granted) {
                        Logger.d("下载文件$url")
                        val builder = AllenVersionChecker
                                .getInstance()
                                .downloadOnly(UIData
                                        .create()
                                        .setTitle("App发现新版本")
                                        .setContent(content)
                                        .setDownloadUrl(url))
                        // Naming the APK by the url's md5 gives the same file name for the same
                        // url.
                        builder.setApkName(url.md5()).executeMission(activity)
                        JsonResult.success().callBackTo(function = function)
                    } else {
                        JsonResult.failed("未能获取权限").callBackTo(function = function)
                    }

                }
    }

}
