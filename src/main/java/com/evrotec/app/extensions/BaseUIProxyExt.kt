/*
 * Shows msg as a short toast on the proxy's context.
 */
package com.evrotec.app.extensions

import android.widget.Toast
import com.evrotec.app.utils.BaseUIProxy

fun BaseUIProxy.toast(msg: String) {
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
}
