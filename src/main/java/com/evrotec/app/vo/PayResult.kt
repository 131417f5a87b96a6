package com.evrotec.app.vo

/**
 * Alipay's answer map (PayTask.payV2): resultStatus ("9000" paid, "8000" confirming, "4000"
 * failed, "6001" cancelled, ...), result and memo.
 */
class PayResult(map: Map<String, String>) {
    val resultStatus: String? = map["resultStatus"]
    val result: String? = map["result"]
    val memo: String? = map["memo"]
}
