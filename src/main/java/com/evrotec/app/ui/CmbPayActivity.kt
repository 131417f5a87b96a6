/*
 * Opens the pay page passed as an extra inside the shared web screen.
 */
package com.evrotec.app.ui

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra

/**
 * 招商银行一网通支付：pay_info 为银行支付页的地址，在本应用的网页界面中打开。
 * 关闭时与 WebViewActivity 一样返回 RESULT_OK。
 */
@EActivity
open class CmbPayActivity : WebViewActivity() {

    @Extra
    @JvmField
    var pay_info: String? = null

    @AfterViews
    fun initPay() {
        // url must be filled before init, which loads it.
        url = pay_info
        init()
    }
}
