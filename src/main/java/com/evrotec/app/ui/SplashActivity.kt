/*
 * Splash screen that asks for a permission, loads the app configuration, shows the configured home
 * image and opens MainActivity after one second. If the permission is denied or the configuration
 * fails to load, it shows an error and finishes. MainActivity reads appManager.config, so it is
 * opened only after loadConfig has succeeded.
 */
package com.evrotec.app.ui

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView

import com.evrotec.app.R
import com.squareup.picasso.Picasso
import com.tbruyelle.rxpermissions2.RxPermissions

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.ViewById

@EActivity(R.layout.layout_splash)
open class SplashActivity : AppBaseActivity() {

    @ViewById
    lateinit var view: View

    @ViewById
    lateinit var imageView: ImageView

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    @Bean
    lateinit var appManager: AppManager

    @AfterViews
    fun afterViews() {
        setStatusBarColor(Color.BLACK, true, false)
        val rxPermissions = RxPermissions(this)
        // The subscriber receives one Boolean; init runs only when it is true.
        rxPermissions.request(Manifest.permission.INTERNET)
                .subscribe { granted ->
                    if (granted) {
                        init()
                    } else {
                        uiProxy.error("请打开所需权限再运行App")
                        finish()
                    }
                }
    }

    fun init() {
        uiProxy.execute({
            // The success lambda below reads appManager.config, so it must only run after this
            // load returns.
            return@execute appManager.loadConfig()
        }, {
            // config loaded: show the home image, then open the main page
            Picasso.with(this).load(appManager.config.homeImage).into(imageView)
            // The no-argument Handler posts to the looper of the thread running this success
            // callback.
            val handler = Handler()
            handler.postDelayed({
                val intent = Intent(this, MainActivity_::class.java)
                startActivity(intent)
                // Finishing removes the splash from the back stack, so Back from the main page
                // does not return here.
                finish()
            }, 1000)
        }, { e ->
            uiProxy.error(e)
            finish()
        })
    }
}
