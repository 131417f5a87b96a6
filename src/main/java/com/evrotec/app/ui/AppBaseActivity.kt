package com.evrotec.app.ui

import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.WindowManager
import com.evrotec.app.utils.BaseUIProxy
import com.evrotec.app.vo.ActivityResultCallbackArgs
import org.androidannotations.annotations.Bean

/**
 * Base of the app's screens. Each generated subclass injects uiProxy before its views are bound.
 */
open class AppBaseActivity : AppCompatActivity() {
    @Bean
    lateinit var uiProxy: BaseUIProxy

    private var activityResultCallbackAction: ((ActivityResultCallbackArgs) -> Unit)? = null

    fun setStatusBarColor(color: Int) {
        setStatusBarColor(color, false, false)
    }

    /**
     * @param layoutFullScreen the content is laid out behind the status bar
     * @param lightStatusBar dark status bar icons, for a light colour
     */
    fun setStatusBarColor(color: Int, layoutFullScreen: Boolean, lightStatusBar: Boolean) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
        var flags = 0
        if (layoutFullScreen) flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if (lightStatusBar) flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.decorView.systemUiVisibility = flags
    }

    /**
     * Keeps the action that a screen hands an activity result to (UnionPay's, request 10).
     */
    fun setActivityResultCallbackAction(action: (ActivityResultCallbackArgs) -> Unit) {
        activityResultCallbackAction = action
    }

    fun getActivityResultCallbackAction(): ((ActivityResultCallbackArgs) -> Unit)? = activityResultCallbackAction
}
