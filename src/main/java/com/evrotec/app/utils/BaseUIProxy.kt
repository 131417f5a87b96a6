/*
 * Gives screens shared helpers for dialogs, toasts, a loading spinner and background work. The
 * execute helpers, doAsyncWithProgress and autoRunInBackground send work to an Anko background
 * thread when called on the main thread, and deliver results back through uiThread. When called
 * from any other thread, execute, executeNoProgress and autoRunInBackground run the work inline
 * instead. The spinner is one lazily created ProgressBar that showProgress adds to the activity's
 * content FrameLayout and hideProgress removes. activity and context are lateinit, so they must be
 * assigned before any dialog, toast or spinner call.
 */
package com.evrotec.app.utils

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.evrotec.app.extensions.getErrorMessage
import com.evrotec.app.extensions.toast
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

open class BaseUIProxy {
    lateinit var activity: Activity
    lateinit var context: Context
    lateinit var notificationManager: NotificationManager

    /**
     * Null means no spinner is attached. showProgress reuses a non-null bar, and hideProgress
     * resets it to null.
     */
    private var progressBar: ProgressBar? = null
    internal fun afterInject() {
    }

    fun isUiThread(): Boolean {
        // Compares the current thread's Looper with the main Looper. A thread without a Looper
        // gets null, so this returns false.
        return Looper.myLooper() == Looper.getMainLooper()
    }

    /**
     * Default error callback for background work: it prints the stack trace and toasts the message
     * through error(String).
     */
    private val ankoErrorHandler: ((Throwable) -> Unit) = {
        it.printStackTrace()
        error(it.getErrorMessage())
    }

    /**
     * Called by error(Throwable) before the message is toasted, so callers can log or react to the
     * raw exception.
     */
    private var exceptionListener: ((Throwable) -> Unit)? = null
    fun setExceptionListener(exceptionListener: ((Throwable) -> Unit)) {
        this.exceptionListener = exceptionListener
    }

    fun alert(message: String) {
        // Off the main thread, the call goes back through invokeUi, which decides where the dialog
        // is built.
        if (!isUiThread()) {
            invokeUi {
                alert(message)
            }
        } else {
            android.support.v7.app.AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", null).show()
        }
    }

    fun ok_cancel(message: String, ok_listener: DialogInterface.OnClickListener, cancel_listener: DialogInterface.OnClickListener? = null) {
        autoInvokeUi {
            ToastUtils.ok_cancel(context, message, ok_listener, cancel_listener)
        }
    }


    fun message(msg: String) {
        autoInvokeUi {
            toast(msg)
        }
    }

    fun error(ex: String) {
        autoInvokeUi {
            toast(ex)
        }
        doAsyncWithProgress(task = {

        })

    }

    /**
     * The spinner is shown on the calling thread and hidden only after task returns. If task
     * throws, the exception goes to exceptionHandler and hideProgress is not reached from here.
     */
    open fun doAsyncWithProgress(exceptionHandler: ((Throwable) -> Unit)? = ankoErrorHandler, task: (() -> Unit)) {
        showProgress()
        doAsync(exceptionHandler) {
            task()
            uiThread { hideProgress() }
        }
    }

    fun error(ex: Throwable) {
        exceptionListener?.invoke(ex)
        error(ex.getErrorMessage())
    }

    fun showProgress() {
        if (!isUiThread()) {
            invokeUi {
                showProgress()
            }
            return
        }

        try {

            // An existing bar is only made visible again, so repeated calls do not stack views.
            progressBar?.let {
                it.visibility = View.VISIBLE
                return
            }


            // find the root view
            val rootView = activity.findViewById(android.R.id.content) as? FrameLayout ?: return
            // Wrap width with match height plus CENTER gravity places the spinner in the middle of
            // the content area.
            val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT)
            params.gravity = Gravity.CENTER
            progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleLarge)
            progressBar!!.layoutParams = params
            rootView.addView(progressBar)
            progressBar!!.visibility = View.VISIBLE
        } catch (ignore: Exception) {
        }

    }

    fun hideProgress() {
        if (!isUiThread()) {
            invokeUi {
                hideProgress()
            }
            return
        }

        try {
            if (context == null) {
                return
            }
            if (progressBar == null) {
                return
            }

            // Hidden before removal; clearing the field afterwards makes the next showProgress
            // build a new bar.
            progressBar!!.visibility = View.GONE

            val rootView = activity.findViewById(android.R.id.content) as FrameLayout
            rootView.removeView(progressBar)
            progressBar = null
        } catch (ignore: Exception) {

        }
    }


    /**
     * The base version runs the block on the calling thread. Subclasses can override it to change
     * where UI work runs.
     */
    open fun invokeUi(runnable: () -> Unit) {
        runnable()
    }


    fun autoInvokeUi(runnable: () -> Unit) {
        if (isUiThread()) {
            runnable()
        } else {
            invokeUi(runnable)
        }
    }

    /**
     * On the main thread, action runs in the background, then onSuccess and hideProgress run on
     * the UI thread. On other threads, everything runs inline with the spinner shown around it.
     */
    fun <T> execute(action: (() -> T), onSuccess: ((T) -> Unit), onError: ((Throwable) -> Unit)? = ankoErrorHandler) {

        if (isUiThread()) {
            showProgress()
            doAsync(onError) {
                val result = action()
                uiThread {
                    onSuccess(result)
                    hideProgress()
                }

            }
        } else {
            showProgress()
            try {
                onSuccess(action())
            } catch (ex: Throwable) {
                hideProgress()
                onError?.invoke(ex)
            }
            hideProgress()

        }

    }


    /**
     * The off-main-thread branch catches only Exception, so an Error thrown by action propagates
     * to the caller.
     */
    fun <T> executeNoProgress(action: (() -> T), onSuccess: ((T) -> Unit), onError: ((Throwable) -> Unit)? = ankoErrorHandler) {

        if (isUiThread()) {
            doAsync(onError) {
                val result = action()
                uiThread { onSuccess(result) }

            }
        } else {
            try {
                val result = action()

                autoInvokeUi {
                    onSuccess(result)
                }
            } catch (ex: Exception) {

                autoInvokeUi {
                    onError?.invoke(ex)
                }
            }

        }

    }


    /**
     * From the main thread the runnable goes to Anko doAsync with no error handler. From other
     * threads it runs inline.
     */
    fun autoRunInBackground(runnable: () -> Unit) {
        if (isUiThread()) {
            doAsync {
                runnable()
            }
        } else {
            runnable()
        }
    }

}
