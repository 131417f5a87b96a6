package com.evrotec.app.ui

/**
 * The app config (config.json, stored as text and parsed with Gson).
 * targetSelfUrl: ";"-separated URL parts that open in the same frame.
 */
class AppConfig {
    var homeUrl: String = ""
    var color: String? = null
    var androidVer: Int = 0
    var apkUrl: String? = null
    var upgradeContent: String? = null
    var serviceUrl: String? = null
    var loginUrl: String? = null
    var homeImage: String? = null
    var targetSelfUrl: String? = null
}
