/*
 * Plays MP3 clips bundled as app assets through one MediaPlayer per instance. afterInject takes
 * the asset manager from the root context and builds the player with getMediaPlayer. play() loads
 * the SEND_AUTO clip and play(name) loads any named asset; each resets the player, sets the asset
 * descriptor, then prepares and starts synchronously on the calling thread. stopPlayer releases
 * the player and nulls it, which silences later plays. Load and playback errors are shown through
 * uiProxy.message and printed.
 */
package com.evrotec.app.utils

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.RootContext

@EBean
open class AudioHelper {

    @RootContext
    lateinit var activity: Context
    @Bean
    lateinit var uiProxy: BaseUIProxy

    private var assetManager: AssetManager? = null
    private var player: MediaPlayer? = null
    private var songIndex: Int = 0
    private var songArrayList: ArrayList<AssetFileDescriptor>? = null

    /**
     * Runs once the root context is injected and must have run before either play overload, since
     * it fills assetManager; calling play earlier makes assetManager!! throw.
     */
    @AfterInject
    internal fun afterInject() {
        assetManager = activity.assets
        player?.release()
        player = getMediaPlayer(activity)
    }

    /**
     * Releasing frees the native player, and nulling the field turns every later player?. call
     * into a no-op instead of a call on a released instance.
     */
    fun stopPlayer() {
        if (player != null) {
            player!!.stop()
            player!!.release()
            player = null
        }
    }

    fun play() {
        try {
            // After stopPlayer the player is null and these calls do nothing, though the asset is
            // still opened and closed.
            player?.stop()
            // reset returns the player to the Idle state, the only state in which setDataSource is
            // accepted, whatever state the previous clip left it in.
            player?.reset()
            // use closes the asset descriptor once setDataSource returns. openFd only accepts
            // assets stored uncompressed, so a missing or compressed file throws into the catch
            // below.
            assetManager!!.openFd(SEND_AUTO).use { fd -> player?.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length) }
            player?.prepare()
            player?.start()
        } catch (e: Exception) {
            e.message?.let { uiProxy.message(it) }
            e.printStackTrace()
        }
    }

    fun play(mp3_name: String) {
        try {
            player?.reset()
            assetManager!!.openFd(mp3_name).use { fd -> player?.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length) }
            player?.prepare()
            player?.start()
        } catch (e: Exception) {
            e.message?.let { uiProxy.message(it) }
            e.printStackTrace()
        }

    }

    private inner class CompletionListener : MediaPlayer.OnCompletionListener {

        override fun onCompletion(mediaPlayer: MediaPlayer) {
            nextsong()
        }

    }

    private fun nextsong() {
        if (songIndex < songArrayList!!.size - 1) {
            songIndex++
            songplay()
        } else {
            songArrayList!!.clear()
            songIndex = 0
        }
    }

    private fun songplay() {

        try {
            player!!.reset()
            player!!.setDataSource(
                songArrayList!![songIndex].fileDescriptor,
                songArrayList!![songIndex].startOffset,
                songArrayList!![songIndex].length
            )

            player!!.prepare()
            player!!.start()

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    companion object {
        /**
         * Mutable and shared by every instance, so reassigning it changes the clip that every
         * later no-argument play() loads.
         */
        var SEND_AUTO = "car_wants_signout.mp3"

        internal fun getMediaPlayer(context: Context): MediaPlayer {
            val player = MediaPlayer()

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                return player
            }

            try {
                // Attach a SubtitleController to the MediaPlayer via reflection
                val timeProvider = Class.forName(
                    "android.media.MediaTimeProvider"
                )
                val subtitleControllerClass =
                    Class.forName("android.media.SubtitleController")
                val anchor = Class.forName("android.media.SubtitleController\$Anchor")
                val listener = Class.forName(
                    "android.media.SubtitleController\$Listener"
                )
                val subtitleControllerConstructor = subtitleControllerClass
                    .getConstructor(
                        Context::class.java,
                        timeProvider,
                        listener
                    )
                val subtitleController = subtitleControllerConstructor.newInstance(context, null, null)
                // Replace mHandler with a Handler on the current thread
                val handlerField = subtitleControllerClass
                    .getDeclaredField("mHandler")
                handlerField.isAccessible = true
                try {
                    // Handler() binds to the calling thread's Looper, so this must run on a thread
                    // that has one. Otherwise its RuntimeException passes the inner catch, is
                    // swallowed by the outer one, and the player comes back without a controller.
                    handlerField.set(subtitleController, Handler())
                } catch (e: IllegalAccessException) {
                    return player
                } finally {
                    // Restores the field's access flag whether or not the set succeeded.
                    handlerField.isAccessible = false
                }
                // Set SubtitleController for MediaPlayer
                val method = player.javaClass.getMethod(
                    "setSubtitleAnchor",
                    subtitleControllerClass, anchor
                )
                // Invokes setSubtitleAnchor with the new controller and a null anchor. Any
                // reflective failure, such as a class, method or field absent on the running
                // platform, falls into the empty catch, and the player is returned without the
                // controller.
                method.invoke(player, subtitleController, null)
            } catch (e: Exception) {
            }

            return player
        }
    }

}
