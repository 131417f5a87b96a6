/*
 * Answers the page with a map of the platform, a device id from UTDevice.getUtdid, the app version
 * code, and a brand@model@release string.
 */
package com.evrotec.app.jsaction

import android.content.pm.PackageManager
import android.os.Build
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.evrotec.aaej.base.vo.JsonResult
import com.evrotec.app.extensions.callBackTo
import com.ut.device.UTDevice
import org.json.JSONObject

/**
 * 获取设备信息，返回结果：
 * platform：设备 device_id：设备id version：应用版本号 model：设备型号
 */
open class GetDeviceInfoAction : BaseJsAction() {

    @Throws(PackageManager.NameNotFoundException::class)
    override fun execute(data: JSONObject, function: CallBackFunction) {
        val utdid = UTDevice.getUtdid(activity)
        val map = HashMap<String, String?>()
        map["platform"] = "android"
        map["device_id"] = utdid
        val pManager = activity.packageManager
        val pInfo = pManager.getPackageInfo(activity.packageName, 0)
        // versionCode is sent as a string; if pInfo were null, the safe call would yield the text
        // "null".
        map["version"] = pInfo?.versionCode.toString()
        // For brand b, model m and release 9, this gives "b@m@9".
        map["model"] = Build.BRAND + "@" + Build.MODEL + "@" + Build.VERSION.RELEASE

        callBackTo(JsonResult.build(map), function)
    }
}
