/*
 * Holds a WebViewFragment as its receiver and gives property-reference access to its mWebView. It
 * names the property and its declaring class for reflection.
 */
package com.evrotec.app.ui

import com.github.lzyzsd.jsbridge.BridgeWebView
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class WebViewFragmentPageStarted2(fragment: WebViewFragment) :
        MutablePropertyReference0(fragment) {
    override fun get(): Any? {
        return (receiver as WebViewFragment).mWebView
    }

    override fun set(value: Any?) {
        (receiver as WebViewFragment).mWebView = value as BridgeWebView
    }

    override val name: String
        get() = "mWebView"

    /**
     * The owner is the Kotlin class object for WebViewFragment, obtained through Reflection,
     * rather than the receiver instance itself.
     */
    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(WebViewFragment::class.java)
    }

    override fun getSignature(): String {
        return "getMWebView()Lcom/github/lzyzsd/jsbridge/BridgeWebView;"
    }
}
