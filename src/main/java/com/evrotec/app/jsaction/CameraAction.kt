/*
 * Returns photos to the page as Base64 strings. After camera and storage permissions are granted,
 * flag picks the source: 0 takes a camera shot, 1 picks one album image, and 2 picks up to nine.
 * Each path is compressed with Luban into filesDir. Single-image results go to this class's own
 * OnCompressListener methods, and multi-select results go to the listener field, which gathers
 * strings until the picked count is reached. The callback is kept in function, because results
 * arrive in those listeners after execute returns.
 */
package com.evrotec.app.jsaction

import android.Manifest
import android.annotation.SuppressLint
import android.util.Base64

import com.github.lzyzsd.jsbridge.CallBackFunction
import com.evrotec.aaej.base.vo.JsonResult
import com.evrotec.app.extensions.callBackTo
import com.evrotec.app.extensions.getErrorMessage
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yanzhenjie.album.Album

import org.json.JSONObject

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

import java.io.File

open class CameraAction : BaseJsAction(), OnCompressListener {

    /**
     * Number of images picked in the current multi-select, used by listener to know when the batch
     * is complete.
     */
    var mFileAllSize = 0
    /**
     * Base64 strings gathered so far for the current multi-select batch.
     */
    var mFileAll = arrayListOf<String>()

    @SuppressLint("CheckResult")
    override fun execute(data: JSONObject, function: CallBackFunction) {
        val permissions: RxPermissions = RxPermissions(activity)
        permissions.request(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe { b ->
                    if (b) {
                        // A missing flag defaults to -1 and so falls to the unsupported branch.
                        val flag = data.optInt("flag", -1)
                        // Stored before any picker starts, because the cancel and compress
                        // listeners read it later.
                        this@CameraAction.function = function
                        when (flag) {
                            //相机
                            0 -> takePicture()
                            //相册
                            1 -> selectPicture()
                            //相册多选
                            2 -> selectPictureMore()
                            else -> callBackTo(JsonResult.failed("不支持此功能，请升级App"), function)
                        }
                    } else {
                        callBackTo(JsonResult.failed("未能获取拍照权限"), function)
                    }
                }
    }

    private fun selectPictureMore() {
        Album.image(activity)
                .multipleChoice()
                .camera(true)
                .columnCount(2)
                .selectCount(9)
                .onResult {
                    // Clears strings left from an earlier batch before new files begin
                    // compressing.
                    mFileAll.clear()
                    val fileAll = it.map { it.path }
                    mFileAllSize = fileAll.size
                    Luban.with(activity)
                            .load(fileAll)
                            .ignoreBy(100)
                            .setTargetDir(activity.filesDir.toString())
                            .setCompressListener(listener)
                            .launch()
                }
                .onCancel {
                    function?.let { callBackTo(JsonResult.failed("用户取消了拍照！"), it) }
                }
                .start()
    }

    private fun selectPicture() {
        Album.image(activity)
                .singleChoice()
                .camera(true)
                .columnCount(2)
                .onResult {
                    // Single choice, so only the first picked item is compressed.
                    Luban.with(activity)
                            .load(it[0].path)
                            .ignoreBy(100)
                            .setTargetDir(activity.filesDir.toString())
                            .setCompressListener(this@CameraAction)
                            .launch()
                }
                .onCancel {
                    function?.let { callBackTo(JsonResult.failed("用户取消了拍照！"), it) }
                }
                .start()
    }

    private fun takePicture() {
        Album.camera(activity)
                .image()
                .onResult {
                    Luban.with(activity)
                            .load(it)
                            .ignoreBy(100)
                            .setTargetDir(activity.filesDir.toString())
                            .setCompressListener(this@CameraAction)
                            .launch()
                }
                .onCancel {
                    function?.let { callBackTo(JsonResult.failed("用户取消了拍照！"), it) }
                }
                .start()
    }

    /**
     * Single-image result: the whole compressed file is sent as one Base64 string. Base64.DEFAULT
     * wraps lines, so the string contains line breaks.
     */
    override fun onSuccess(file: File) {
        val bytes = file.readBytes()
        function?.let { callBackTo(JsonResult.build(Base64.encodeToString(bytes, Base64.DEFAULT)), it) }

        uiProxy.hideProgress()
    }

    /**
     * Shows the error and also sends it as a failure to the page.
     */
    override fun onError(e: Throwable) {
        uiProxy.error(e.getErrorMessage())
        function?.let { callBackTo(JsonResult.failed(e.getErrorMessage()), it) }
        uiProxy.hideProgress()
    }

    override fun onStart() {
        uiProxy.showProgress()
    }

    /**
     * Multi-select compress listener. Each success appends one encoded file, and any error sends a
     * failure on its own.
     */
    var listener = object : OnCompressListener {
        override fun onSuccess(file: File) {
            val bytes = file.readBytes()
            val encodeToString = Base64.encodeToString(bytes, Base64.DEFAULT)
            mFileAll.add(encodeToString)

            // With three images picked, the page gets the list only after the third success; the
            // first two only add to mFileAll.
            if(mFileAll.size == mFileAllSize){
                function?.let { callBackTo(JsonResult.build(mFileAll), it) }
            }
            // Progress is hidden after each file, not just after the whole batch.
            uiProxy.hideProgress()
        }

        override fun onError(e: Throwable) {
            uiProxy.error(e.getErrorMessage())
            function?.let { callBackTo(JsonResult.failed(e.getErrorMessage()), it) }

            uiProxy.hideProgress()
        }

        override fun onStart() {
            uiProxy.showProgress()
        }
    }

}
