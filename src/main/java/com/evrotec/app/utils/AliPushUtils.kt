/*
 * Binds and unbinds this device's account with the Alibaba Cloud push service. register() passes
 * the account to bindAccount and stores it in the injected settings under alipushAccount only when
 * the callback reports success. unbindAccount takes no account, so in unRegister() the argument
 * appears only in the log lines.
 */
package com.evrotec.app.utils

import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.sharedpreferences.Pref

//阿里云推送  绑定账号工具类
@EBean
open class AliPushUtils {
    @Pref
    lateinit var settings: AppPrefSetting_

    fun register(account: String) {
        PushServiceFactory.getCloudPushService().bindAccount(account, object : CommonCallback {
            override fun onSuccess(response: String) {
                Logger.e("@bindAccount成功=$account")
                // Writing here rather than before the call means the stored value is always the
                // last confirmed binding, not the last attempt.
                settings.edit().alipushAccount().put(account).apply()
            }

            override fun onFailed(errorCode: String, errorMessage: String) {
                Logger.e("@bindAccount失败，原因 ： $errorMessage")
            }
        })
    }

    fun unRegister(account: String) {
        PushServiceFactory.getCloudPushService().unbindAccount(object : CommonCallback {
            override fun onSuccess(response: String) {
                Logger.e("@unbindAccount成功=$account")

            }

            override fun onFailed(errorCode: String, errorMessage: String) {
                Logger.e("@unBindAccount失败，原因 ： $errorMessage")

            }


        })


    }
}
