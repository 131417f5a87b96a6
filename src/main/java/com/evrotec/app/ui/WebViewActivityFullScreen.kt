/*
 * Inherits all WebViewActivity behaviour unchanged and adds no members or overrides.
 */
package com.evrotec.app.ui

open class WebViewActivityFullScreen : WebViewActivity()
