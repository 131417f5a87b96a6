/*
 * Sets up the application at start: it keeps a static reference to itself, gives the album picker
 * its media loader, and routes crashes to a custom error screen that restarts at the splash screen
 * and uploads its log.
 */
package com.evrotec.app.ui

import android.app.Application
import cat.ereza.customactivityoncrash.config.CaocConfig
import com.evrotec.app.utils.MediaLoader
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumConfig

open class App : Application() {
    companion object {
        /**
         * Set in onCreate; reading it earlier throws.
         */
        lateinit var instance: App
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        Album.initialize(AlbumConfig.newBuilder(this).setAlbumLoader(MediaLoader()).build())
        CaocConfig.Builder.create()
                .errorActivity(CustomErrorActivity::class.java)
                .restartActivity(SplashActivity_::class.java)
                .apply()
        // The crash screen calls this on the main thread, where no network is allowed.
        CustomErrorActivity.onErrorLog = { log ->
            AppManager_.getInstance_(this).run { uiProxy.autoRunInBackground { sendLog(log) } }
        }
    }
}
