/*
 * Exposes WebViewFragment.smartRefreshLayout as a Kotlin mutable property reference bound to one
 * fragment instance, and reads and writes the field through that receiver.
 */
package com.evrotec.app.ui

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class WebViewFragmentInitWebView2(fragment: WebViewFragment) :
        MutablePropertyReference0(fragment) {
    override fun get(): Any? {
        return (receiver as WebViewFragment).smartRefreshLayout
    }

    /**
     * A value that is null or not a SmartRefreshLayout fails the cast and throws instead of being
     * stored.
     */
    override fun set(value: Any?) {
        (receiver as WebViewFragment).smartRefreshLayout = value as SmartRefreshLayout
    }

    override val name: String
        get() = "smartRefreshLayout"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(WebViewFragment::class.java)
    }

    override fun getSignature(): String {
        return "getSmartRefreshLayout()Lcom/scwang/smartrefresh/layout/SmartRefreshLayout;"
    }
}
