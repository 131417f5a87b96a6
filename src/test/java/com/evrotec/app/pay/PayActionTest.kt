/*
 * Drives the bridge's "Pay" action one channel at a time through a BridgePage and checks each
 * reply. pay builds the JSON message with action, channel and pay_info and hands it to page.send.
 * A null return means no reply yet; the answer then comes from page.answer() once a started
 * activity reports back. PayTask's next status, UPPayAssistEx's plugin flag and Robolectric's
 * package manager decide which branch each channel takes.
 */
package com.evrotec.app.pay

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.support.v7.app.AlertDialog
import android.widget.TextView
import com.alipay.sdk.app.PayTask
import com.evrotec.app.jsaction.BridgePage
import com.evrotec.app.jsaction.assertFailed
import com.evrotec.app.jsaction.assertOk
import com.evrotec.app.ui.CmbPayActivity_
import com.unionpay.UPPayAssistEx
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PayActionTest {
    private val page = BridgePage()
    /**
     * waitMs defaults to 0; only the alipay cases pass 5000 to send.
     */
    private fun pay(channel: String, info: String, waitMs: Long = 0) =
            page.send(JSONObject().put("action", "Pay").put("channel", channel).put("pay_info", info).toString(), waitMs)

    /**
     * The plugin flag is set through a class-level call, so without this reset it would outlive
     * the unionpay test.
     */
    @After fun noPlugin() = UPPayAssistEx.setPluginInstalled(false)

    @Test fun accountAndUnknownChannel() {
        assertOk(pay("account", "ACCOUNT_PAY_SUCCESS"))
        assertFailed("余额不足", pay("account", "余额不足"))
        assertFailed("不支持此支付方式paypal，请升级到最新版本", pay("paypal", "x"))
    }

    @Test fun alipayAnswersItsStatus() {
        // Before any status is set the first order fails; after setNextResultStatus the second
        // order answers ok.
        assertFailed("用户取消了支付", pay("alipay", "order=1", 5000))
        PayTask.setNextResultStatus("9000")
        assertOk(pay("alipay", "order=2", 5000))
    }

    @Test fun isvpayOpensQrCodeInAnApp() {
        val qr = "alipayqr://platformapi/startapp?qr=1"
        // The first call runs before any resolver for the QR intent is registered, so it fails.
        // After registration the same call starts that intent for result and replies only once the
        // result comes back.
        assertFailed("未安装支付宝钱包", pay("isvpay", """{"qr_code":"$qr"}"""))
        val wallet = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.eg.android.AlipayGphone"; name = "Pay" } }
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(qr)), wallet)
        assertNull(pay("isvpay", """{"qr_code":"$qr"}"""))
        val open = shadowOf(page.activity).nextStartedActivityForResult.intent
        assertEquals(qr, open.dataString)
        shadowOf(page.activity).receiveResult(open, Activity.RESULT_OK, null)
        assertOk(page.answer())
    }

    @Test fun unionpayPromptsInstallElseAnswersItsResult() {
        // With the plugin flag false the call shows an install prompt instead of replying. With it
        // true, the result goes straight to onActivityResult with pay_result "fail", and the page
        // answers failed.
        assertNull(pay("unionpay", "tn1"))
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("完成购买需要安装银联支付控件，是否安装？", d.findViewById<TextView>(android.R.id.message)!!.text)
        UPPayAssistEx.setPluginInstalled(true)
        assertNull(pay("unionpay", "tn2"))
        page.activity.onActivityResult(10, Activity.RESULT_OK, Intent().putExtra("pay_result", "fail"))
        assertFailed("支付失败！", page.answer())
    }

    @Test fun cmbOpensBankPageAndAnswersOnOk() {
        assertNull(pay("cmb", "https://bank.example.com/pay"))
        val bank = shadowOf(page.activity).nextStartedActivityForResult.intent
        assertEquals(CmbPayActivity_::class.java.name, bank.component!!.className)
        assertEquals("https://bank.example.com/pay", bank.getStringExtra("pay_info"))
        shadowOf(page.activity).receiveResult(bank, Activity.RESULT_OK, Intent())
        assertOk(page.answer())
    }

    @Test fun wechatChannelsNeedWechat() {
        val info = """{"appid":"wx1","partnerid":"p","prepayid":"pp","package":"Sign=WXPay","noncestr":"n","timestamp":"1","sign":"s"}"""
        // Nothing registers an app for either channel here, so both fail with the same message.
        assertFailed("未安装微信", pay("wechatpay", info))
        assertFailed("未安装微信", pay("wisvpay", info))
    }
}
