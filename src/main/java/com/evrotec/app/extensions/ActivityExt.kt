package com.evrotec.app.extensions

import android.app.Activity
import android.content.Intent
import rx_activity_result2.Result
import rx_activity_result2.RxActivityResult

/**
 * Starts the intent for a result; callback runs only when the started screen answers RESULT_OK.
 */
fun <T : Activity> T.startWithResultOk(intent: Intent, callback: (Result<T>) -> Unit) {
    RxActivityResult.on(this).startIntent(intent).subscribe {
        if (it.resultCode() == Activity.RESULT_OK) callback(it)
    }
}
