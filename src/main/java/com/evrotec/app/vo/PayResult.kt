package com.evrotec.app.vo

/**
 * Alipay's answer map (PayTask.payV2), of which the app reads resultStatus ("9000" paid, "8000"
 * confirming, "4000" failed, "6001" cancelled, ...).
 */
class PayResult(map: Map<String, String>) {
    val resultStatus: String? = map["resultStatus"]
}
