/*
 * Registers an activity-result handler on the AppBaseActivity, then starts the UnionPay plugin
 * with the payload. Results that arrive under the UnionPay request code go to processResult, which
 * maps the data string to a PayResultInfo. If startPay returns -1, a confirm dialog offers to
 * install the plugin.
 */
package com.evrotec.app.pay

import android.app.Activity
import android.content.DialogInterface
import com.evrotec.app.ui.AppBaseActivity
import com.evrotec.app.utils.Logger
import com.evrotec.app.utils.RequestCode
import com.evrotec.app.utils.ToastUtils
import com.evrotec.app.vo.ActivityResultCallbackArgs
import com.unionpay.UPPayAssistEx

open class UnionPayAction : IPay {
    /**
     * The cast requires an AppBaseActivity; any other activity throws ClassCastException.
     */
    override fun start(activity: Activity, info: String, callback: (PayResultInfo) -> Unit) {
        (activity as AppBaseActivity).setActivityResultCallbackAction { args: ActivityResultCallbackArgs ->
            if (RequestCode.UNIONPAY_RESULT == args.requestCode) {
                processResult(args, callback)
            }
        }
        val ret = UPPayAssistEx.startPay(activity, null, null, info, "00")
        // No callback is made on this path; the user only sees the install prompt.
        if (ret == -1) { // 需要去安装U付控件
            ToastUtils.ok_cancel(activity, "完成购买需要安装银联支付控件，是否安装？",
                    { dialog: DialogInterface?, _: Int ->
                        UPPayAssistEx.installUPPayPlugin(activity)
                        dialog?.dismiss()
                    }, null)
        }
    }

    fun processResult(args: ActivityResultCallbackArgs, callback: (PayResultInfo) -> Unit) {
        var message = ""
        var success = false
        // A null data value or any text other than success, fail or cancel matches no branch,
        // giving failure with an empty message.
        val str = args.data?.toString()
        Logger.d("unionpay result =$success")
        when(str){
            "success"->{
                message = "支付成功！"
                success = true
            }
            "fail" -> message = "支付失败！"
            "cancel" -> message = "用户取消了支付"
        }
        callback(PayResultInfo(success, message))
    }
}
