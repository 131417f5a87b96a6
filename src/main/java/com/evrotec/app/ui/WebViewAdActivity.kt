/*
 * Extends WebViewActivity with a native express template ad shown in container. onLoad asks for
 * phone-state, location and storage permissions, and only when all are granted calls refreshAd,
 * which requests one full-width, auto-height ad. The SDK then calls back into this activity:
 * onADLoaded replaces any previous ad view, renders the first one and adds it to container, while
 * onNoAD and onADClosed empty the container. container is lateinit, so it must be assigned before
 * these callbacks or onDestroy run.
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

open class WebViewAdActivity : WebViewActivity(), NativeExpressAD.NativeExpressADListener {

    /**
     * The ad currently shown; it is destroyed before being replaced and again in onDestroy.
     */
    var nativeExpressADView: NativeExpressADView? = null
    lateinit var nativeExpressAD: NativeExpressAD
    lateinit var container: ViewGroup

    fun onLoad() {
        RxPermissions(this).request(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe {
                    if (it) {
                        refreshAd("YOUR_AD_PLACEMENT_ID")
                    }
                }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // The fragment's WebView and the ad view are destroyed before the base cleanup runs.
        fragment.mWebView.destroy()
        nativeExpressADView?.destroy()
        if (container.childCount > 0)
            container.removeAllViews()
        super.onDestroy()
    }


    fun refreshAd(ad_id: String) {
        // A new NativeExpressAD is built on each call, with this activity as the listener for
        // every callback below.
        nativeExpressAD = NativeExpressAD(this, ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), "YOUR_AD_APP_ID", ad_id, this)
        nativeExpressAD.loadAD(1)
    }

    /**
     * 拉取原生模板广告失败
     */
    override fun onNoAD(error: AdError?) {
        if (container.childCount > 0)
            container.removeAllViews()
        // A null error prints "null" for both the code and the message.
        val str = String.format("onADError, error code: %d, error msg: %s",
                error?.errorCode, error?.errorMsg)
        Logger.i(str)
    }

    /**
     * 原生模板广告加载成功，调用adView.render()对模板广告进行渲染
     */
    override fun onADLoaded(list: MutableList<NativeExpressADView>?) {
        Logger.i("onADLoaded: " + list!!.size)
        // The previous ad view is destroyed before its reference is overwritten, so it is not left
        // alive.
        if (nativeExpressADView != null) {
            nativeExpressADView!!.destroy()
        }
        // Only the first view is used, matching the single ad requested through loadAD(1).
        nativeExpressADView = list[0]
        // Pattern type 2 is a video ad
        if (nativeExpressADView!!.boundData.adPatternType == 2) {
            Logger.i("onADLoaded: " + "视频监听展示未写")
        }
        // render runs before the view is added; onRenderSuccess or onRenderFail reports the
        // outcome.
        nativeExpressADView!!.render()
        if (container.childCount > 0)
            container.removeAllViews()
        container.addView(nativeExpressADView)
    }

    /**
     * 渲染原生模板广告失败
     */
    override fun onRenderFail(adView: NativeExpressADView?) {
        Logger.i("onRenderFail")
    }


    /**
     * 渲染原生模板广告成功
     */
    override fun onRenderSuccess(adView: NativeExpressADView?) {
        Logger.i("onRenderSuccess")
    }


    /**
     * 原生模板广告展示
     */
    override fun onADExposure(adView: NativeExpressADView?) {
        Logger.i("onADExposure")
    }


    /**
     * 原生模板广告被点击
     */
    override fun onADClicked(adView: NativeExpressADView?) {
        Logger.i("onADClicked")
    }

    /**
     * 广告点击后离开应用
     */
    override fun onADLeftApplication(adView: NativeExpressADView?) {
        Logger.i("onADLeftApplication")
    }


    /**
     * 当点击原生模板广告“关闭广告”后调用
     */
    override fun onADClosed(adView: NativeExpressADView?) {
        Logger.i("onADClosed")
        if (container != null) {
            if (container.childCount > 0) {
                container.removeAllViews()
                // The container is hidden only when it had children, so a closed ad gives up its
                // space.
                container.visibility = View.GONE
            }
        }
    }


    /**
     * 点击原生广告，打开内嵌浏览器之前回调。
     */
    override fun onADOpenOverlay(adView: NativeExpressADView?) {
        Logger.i("onADOpenOverlay")

    }


    /**
     * 点击原生广告打开的内嵌浏览器页面关闭时回调。
     */
    override fun onADCloseOverlay(adView: NativeExpressADView?) {
        Logger.i("onADCloseOverlay")

    }

}
