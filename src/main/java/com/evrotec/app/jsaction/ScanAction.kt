/*
 * Bridges a web page's scan request to the native scanner. It asks for camera permission and, once
 * granted, opens ScannerActivity_ and returns that screen's "result" string to the page through
 * the JS callback. A refusal returns a failure result instead.
 */
package com.evrotec.app.jsaction

import android.Manifest
import android.content.Intent
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.evrotec.aaej.base.vo.JsonResult
import com.evrotec.app.extensions.callBackTo
import com.evrotec.app.extensions.startWithResultOk
import com.evrotec.app.ui.AppBaseActivity
import com.evrotec.app.ui.ScannerActivity_
import com.tbruyelle.rxpermissions2.RxPermissions
import org.json.JSONObject
import rx_activity_result2.Result

open class ScanAction : BaseJsAction() {
    override fun execute(data: JSONObject, function: CallBackFunction) {
        RxPermissions(activity)
                .request(Manifest.permission.CAMERA)
                .subscribe { granted ->
                    if (granted) {
                        // The result lambda reads this stored callback rather than the parameter,
                        // so the field must be set before the scanner starts.
                        this.function = function
                        val intent = Intent(activity, ScannerActivity_::class.java)
                        activity.startWithResultOk(intent) { activityResult: Result<AppBaseActivity> ->
                            JsonResult.build(activityResult.data().getStringExtra("result")).callBackTo(function = this.function!!)
                        }
                    } else {
                        JsonResult.failed("未能获取拍照权限").callBackTo(function = function)
                    }
                }
    }
}
