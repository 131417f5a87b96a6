/*
 * Exercises AudioHelper_ on Robolectric's media player shadow. It also checks that Album's
 * configured loader is MediaLoader, which loads images through Glide and shows the placeholder
 * when a file cannot be loaded.
 */
package com.evrotec.app.utils

import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import com.aaej.common.R
import com.bumptech.glide.request.Request
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumFile
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.State
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun audioHelperPlaysBundledSoundAndStops() {
        var player: ShadowMediaPlayer? = null
        // The listener keeps whichever player was created last, and each assertion reads that
        // player.
        ShadowMediaPlayer.setCreateListener { _, shadow -> player = shadow }
        // Every source reports a 500 ms duration and no preparation delay, so a valid play reaches
        // STARTED without advancing time.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        val audio = AudioHelper_.getInstance_(app)
        audio.play()
        assertEquals(State.STARTED, player!!.state)
        assertNull(ShadowToast.getTextOfLatestToast())
        audio.play("missing.mp3")
        // A missing asset leaves the player IDLE and shows a toast.
        assertEquals(State.IDLE, player!!.state)
        assertNotNull(ShadowToast.getTextOfLatestToast())
        audio.play(AudioHelper.SEND_AUTO)
        assertEquals(State.STARTED, player!!.state)
        audio.stopPlayer()
        assertEquals(State.END, player!!.state)
    }

    @Test
    fun mediaLoaderIsAlbumsLoaderAndShowsPlaceholderOnError() {
        assertTrue(Album.getAlbumConfig().albumLoader is MediaLoader)
        val picture = File(app.cacheDir, "picture.png")
        ImageIO.write(BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "png", picture)
        for ((path, shown) in listOf(picture.path to true, File(app.cacheDir, "missing.png").path to false)) {
            // Fixed layout params give Glide a target size without a layout pass.
            val view = ImageView(app).apply { layoutParams = ViewGroup.LayoutParams(64, 64) }
            Album.getAlbumConfig().albumLoader.load(view, AlbumFile().apply { this.path = path })
            // Glide keeps its Request in the view's tag. Polling for up to 100 rounds of 50 ms
            // lets it finish on its background threads.
            for (i in 0 until 100) {
                if ((view.tag as Request).run { isComplete || isFailed }) break
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertEquals(path, shown, (view.tag as Request).isComplete)
            // Only the missing file should end on the placeholder drawable.
            assertEquals(path, !shown, shadowOf(view.drawable).createdFromResId == R.drawable.placeholder)
        }
    }
}
