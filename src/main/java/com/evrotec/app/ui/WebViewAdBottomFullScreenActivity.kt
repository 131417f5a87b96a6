/*
 * Runs the same single-ad flow as WebViewAdBottomActivity: onLoad gates refreshAd on four
 * permissions, and refreshAd loads one ad with this activity as its listener. The callbacks then
 * put the loaded view in container, clear it on failure and hide it on close. Only onNoAD posts
 * its work to the UI thread; the other callbacks change container on whatever thread calls them.
 * container is lateinit and must be set before onDestroy or any callback that touches it runs.
 */
package com.evrotec.app.ui

import android.Manifest
import android.view.View
import android.view.ViewGroup
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError
import com.evrotec.app.utils.Logger
import com.tbruyelle.rxpermissions2.RxPermissions
import org.greenrobot.eventbus.EventBus

open class WebViewAdBottomFullScreenActivity : WebViewActivity(), NativeExpressAD.NativeExpressADListener {

    /**
     * Receives the single ad view that onADLoaded adds, after any earlier children have been
     * removed.
     */
    lateinit var container: ViewGroup
    lateinit var nativeExpressAD: NativeExpressAD
    var nativeExpressADView: NativeExpressADView? = null

    fun onLoad() {
        RxPermissions(this).request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe {
            if (it) {
                refreshAd("YOUR_AD_PLACEMENT_ID")
            }
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        fragment.mWebView.destroy()
        // Order matters here: the ad view is destroyed and then detached from container, all
        // before super.onDestroy.
        nativeExpressADView?.destroy()
        if (container.childCount > 0) {
            container.removeAllViews()
        }
        super.onDestroy()
    }

    fun refreshAd(ad_id: String) {
        // FULL_WIDTH and AUTO_HEIGHT let the ad take the container's width and choose its own
        // height; each call replaces the previous loader.
        nativeExpressAD = NativeExpressAD(this, ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), "YOUR_AD_APP_ID", ad_id, this)
        nativeExpressAD.loadAD(1)
    }

    override fun onNoAD(error: AdError?) {
        // runOnUiThread runs the block at once when already on the UI thread; otherwise it posts
        // the block there.
        this.runOnUiThread {
            if (container.childCount > 0) {
                container.removeAllViews()
            }
            val str = String.format(
                "onADError, error code: %d, error msg: %s", error
                    ?.errorCode, error?.errorMsg
            )
            Logger.i(str)
        }
    }

    override fun onADLoaded(list: List<NativeExpressADView>?) {
        // loadAD(1) requests one ad, so only list[0] is read; a null or empty list throws here.
        Logger.i("onADLoaded: " + list!!.size)
        if (nativeExpressADView != null) {
            nativeExpressADView!!.destroy()
        }
        nativeExpressADView = list[0]
        // pattern type 2 is a video ad
        if (nativeExpressADView!!.boundData.adPatternType == 2) {
            Logger.i("onADLoaded: 视频监听展示未写")
        }
        // The view is rendered before it is attached, and the container is then emptied so it
        // holds only this view.
        nativeExpressADView!!.render()

        if (container.childCount > 0) {
            container.removeAllViews()
        }
        container.addView(nativeExpressADView)
    }

    override fun onADClosed(adView: NativeExpressADView) {
        Logger.i("onADClosed")
        if (container.childCount > 0) {
            container.removeAllViews()
            container.visibility = View.GONE
        }
    }

    override fun onADCloseOverlay(adView: NativeExpressADView) {
        Logger.i("onADCloseOverlay")
    }

    override fun onADOpenOverlay(adView: NativeExpressADView) {
        Logger.i("onADOpenOverlay")
    }

    override fun onRenderFail(adView: NativeExpressADView) {
        Logger.i("onRenderFail")
    }

    override fun onADExposure(adView: NativeExpressADView) {
        Logger.i("onADExposure")
    }

    override fun onADLeftApplication(adView: NativeExpressADView) {
        Logger.i("onADLeftApplication")
    }

    override fun onADClicked(adView: NativeExpressADView) {
        Logger.i("onADClicked")
    }

    override fun onRenderSuccess(adView: NativeExpressADView) {
        Logger.i("onRenderSuccess")
    }
}
