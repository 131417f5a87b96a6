package com.evrotec.app.utils

import android.content.Context
import android.content.DialogInterface
import android.support.v7.app.AlertDialog

object ToastUtils {
    /**
     * Shows an OK/Cancel dialog. Without a context nothing is shown; a null cancel just closes it.
     */
    fun ok_cancel(context: Context?, message: String, ok: DialogInterface.OnClickListener, cancel: DialogInterface.OnClickListener?) {
        context ?: return
        AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", ok)
                .setNegativeButton("取消", cancel)
                .show()
    }
}
