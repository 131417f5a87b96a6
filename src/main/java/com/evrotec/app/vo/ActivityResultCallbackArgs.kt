package com.evrotec.app.vo

/**
 * An activity result handed to the action kept by AppBaseActivity.
 */
class ActivityResultCallbackArgs(val requestCode: Int, val resultCode: Int, val data: Any?)
