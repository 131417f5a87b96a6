package com.evrotec.app.rest

/**
 * A log report: the error text and its kind ("error" by default in AppManager.sendLog).
 */
class LogBean {
    var error: String? = null
    var type: String? = null
}
