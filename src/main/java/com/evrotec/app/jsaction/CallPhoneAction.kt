package com.evrotec.app.jsaction

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

import com.github.lzyzsd.jsbridge.CallBackFunction
import com.evrotec.aaej.base.vo.JsonResult
import com.evrotec.app.extensions.callBackTo
import com.tbruyelle.rxpermissions2.RxPermissions

import org.json.JSONObject

/**
 * Places a phone call to the url given by the page, after the user confirms in a dialog and
 * CALL_PHONE is granted. It sends success once the call intent starts, or a failure if the
 * permission is denied.
 */
open class CallPhoneAction : BaseJsAction() {
    override fun execute(data: JSONObject, function: CallBackFunction) {
        val permissions = RxPermissions(activity)
        val url = data.getString("url")
        // The permission request and the callback happen only from the dialog's confirm listener.
        uiProxy.ok_cancel("是否要拨打电话?", DialogInterface.OnClickListener { _, _ ->
            permissions.request(Manifest.permission.CALL_PHONE)
                    .subscribe { b ->
                        if(b){
                            val intent = Intent()
                            // ACTION_CALL starts the call directly, which is why the CALL_PHONE
                            // permission is required first.
                            intent.action = Intent.ACTION_CALL
                            // The url string is parsed as given, so its scheme decides how the
                            // intent resolves.
                            intent.data = Uri.parse(url)
                            activity.startActivity(intent)
                            callBackTo(JsonResult.success(), function)
                        }else {
                            callBackTo(JsonResult.failed("未能获取电话权限"), function)
                        }
                    }
        })

    }


}
