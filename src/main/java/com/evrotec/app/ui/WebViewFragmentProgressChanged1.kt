/*
 * Binds a mutable property reference to a WebViewFragment's mProgressBar and forwards reads and
 * writes to that instance. It describes the property by name, owner and getter signature.
 */
package com.evrotec.app.ui

import android.widget.ProgressBar
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class WebViewFragmentProgressChanged1(fragment: WebViewFragment) :
        MutablePropertyReference0(fragment) {
    override fun get(): Any? {
        return (receiver as WebViewFragment).mProgressBar
    }

    /**
     * A value that is null or not a ProgressBar fails the cast and throws.
     */
    override fun set(value: Any?) {
        (receiver as WebViewFragment).mProgressBar = value as ProgressBar
    }

    override val name: String
        get() = "mProgressBar"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(WebViewFragment::class.java)
    }

    override fun getSignature(): String {
        return "getMProgressBar()Landroid/widget/ProgressBar;"
    }
}
