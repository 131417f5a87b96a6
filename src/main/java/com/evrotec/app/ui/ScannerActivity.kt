/*
 * Full-screen camera scanner that decodes QR codes only and finishes after the first decode. The
 * decoded text goes back to the caller as the "result" extra with RESULT_OK. The camera and result
 * handler are attached in onResume and stopped in onPause, so scanning happens only while the
 * activity is in the foreground.
 */
package com.evrotec.app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Vibrator
import android.widget.Toast

import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.evrotec.app.utils.Logger

import me.dm7.barcodescanner.zxing.ZXingScannerView

open class ScannerActivity : AppBaseActivity(), ZXingScannerView.ResultHandler {

    lateinit var mScannerView: ZXingScannerView
    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        // 做二维码扫描视图的设置
        mScannerView = ZXingScannerView(this)
        val formats = ArrayList<BarcodeFormat>()
        // Only QR_CODE is listed, so other barcode formats are not decoded.
        formats.add(BarcodeFormat.QR_CODE)
        mScannerView.setFormats(formats)
        setContentView(mScannerView)
    }

    public override fun onResume() {
        super.onResume()
        // 启动照相头
        mScannerView.setResultHandler(this)
        mScannerView.startCamera()
        // 开启自动对焦
        mScannerView.setAutoFocus(true)
        // 震动
        vibrate = true
    }

    public override fun onPause() {
        super.onPause()
        mScannerView.stopCamera()
    }

    override fun handleResult(rawResult: Result) {
        playBeepSoundAndVibrate()
        Logger.d("handleResult: " + rawResult.text)
        // rawResult.text是扫描二维码的内容
        val codeResult = rawResult.text
        // An empty text shows a toast and finishes without calling setResult, so the caller
        // receives RESULT_CANCELED.
        if (codeResult == "") {
            Toast.makeText(this, "Scan failed!", Toast.LENGTH_SHORT).show()
        } else {
            val returnIntent = Intent()
            val bundle = Bundle()
            bundle.putString("result", codeResult)
            returnIntent.putExtras(bundle)
            setResult(Activity.RESULT_OK, returnIntent)
        }
        // The activity closes after every result, so one launch yields at most one scanned value.
        finish()
    }

    private fun playBeepSoundAndVibrate() {
        if (vibrate) {
            val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // The duration is VIBRATE_DURATION in milliseconds, 200 ms as set below.
            vibrator.vibrate(VIBRATE_DURATION)
        }
    }

    companion object {
        private val TAG = "扫描二维码结果:"
        private var VIBRATE_DURATION = 200L
    }

    private var mediaPlayer: MediaPlayer? = null
    private var playBeep = false
    private var vibrate = false

}
