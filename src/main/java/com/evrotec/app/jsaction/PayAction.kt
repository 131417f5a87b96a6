/*
 * Starts a payment on the channel the page names. execute maps the channel to a class name under
 * com.evrotec.app.pay. openAction loads that class by reflection and gets an IPay from its static
 * getInstance_(Context). pay then starts it with pay_info and replies when the IPay callback
 * reports success or failure.
 */
package com.evrotec.app.jsaction

import android.content.Context
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.evrotec.aaej.base.vo.JsonResult
import com.evrotec.app.extensions.callBackTo
import com.evrotec.app.pay.IPay
import org.json.JSONException
import org.json.JSONObject
import java.lang.reflect.InvocationTargetException

open class PayAction : BaseJsAction() {

    @Throws(ClassNotFoundException::class, IllegalAccessException::class,
            NoSuchMethodException::class, InvocationTargetException::class, JSONException::class)
    override fun execute(data: JSONObject, function: CallBackFunction) {

        val channel = data.getString("channel")
        val payInfo = data.getString("pay_info")
        var classname = "com.evrotec.app.pay."
        // For channel "alipay" the name becomes "com.evrotec.app.pay.AliPayAction_". An unknown
        // channel replies with a failure and returns before any reflection.
        when (channel) {
            "alipay" -> classname += "AliPayAction_"
            "isvpay" -> classname += "IsvPayAction_"
            "account" -> classname += "AccountPayAction_"
            "unionpay" -> classname += "UnionPayAction_"
            "cmb" -> classname += "CmbPayAction_"
            "wechatpay" -> classname += "WechatPayAction_"
            "wisvpay" -> classname += "WechatPayAction_"
            else -> {
                callBackTo(JsonResult.failed("不支持此支付方式" + channel + "，请升级到最新版本"), function)
                return
            }
        }
        openAction(classname, payInfo)
    }

    @Throws(ClassNotFoundException::class, IllegalAccessException::class,
            NoSuchMethodException::class, InvocationTargetException::class, JSONException::class)
    private fun openAction(classname: String, payInfo: String) {
        // Reflection errors, such as a missing class or getInstance_ method, propagate to
        // DefaultJsHandler and become a failed reply.
        val payAction = Class.forName(classname)
        val method = payAction.getMethod("getInstance_",
                Context::class.java)
        // invoke uses a null receiver, so getInstance_ must be static. The result must implement
        // IPay, or the cast throws ClassCastException.
        pay(method.invoke(null, activity) as IPay, payInfo)

    }

    @Throws(JSONException::class)
    private fun pay(payAction: IPay, payInfo: String) {
        // The reply uses the function field set by DefaultJsHandler, because this callback can run
        // after execute has returned.
        payAction.start(activity, payInfo) {
            if (it.success) {
                callBackTo(JsonResult.success(), function!!)
            } else {
                callBackTo(JsonResult.failed(it.message), function!!)
            }
        }
    }

}
