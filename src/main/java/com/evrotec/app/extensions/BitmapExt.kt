/*
 * Extension functions that encode a Bitmap at quality 100 (PNG by default) into a Base64 string, a
 * byte array or a file, and rescale it to a target size through a Matrix.
 */
package com.evrotec.app.extensions

import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.Base64

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * Bitmap 转换 Base64 字符串
 *
 * @return Base64 字符串
 */
fun Bitmap.toBase64(compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG) : String{

    val baos = ByteArrayOutputStream()
    // PNG is lossless and ignores the quality value of 100, while JPEG and WEBP use it as their
    // highest quality.
    this.compress(compressFormat,100,baos)
    baos.flush()
    baos.close()
    return Base64.encodeToString(baos.toByteArray(),Base64.DEFAULT)
}

/**
 * 缩放图片
 *
 * @param w 宽度
 * @param h 高度
 * @return 缩放后的图片
 */
fun Bitmap.resize(w : Number,h: Number): Bitmap{

    var width = this.width
    var height = this.height
    // Scale factors are the target size over the current size, e.g. w=50 on a 200-pixel-wide
    // bitmap gives 0.25.
    var scaleWidth = w.toFloat() / width
    var scaleHeight = h.toFloat() / height
    var matrix  = Matrix()
    matrix.postScale(scaleWidth,scaleHeight)
    // A bitmap with zero width or height is returned unchanged; the float division above gives
    // Infinity rather than throwing.
    if (width <= 0 || height <= 0) return this
    // The final true turns on bilinear filtering during scaling.
    return Bitmap.createBitmap(this,0,0,width,height,matrix,true)
}

fun Bitmap.saveFile(path: String, compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG)  {

    var file = File(path)
    if (!file.exists()) {
        file.createNewFile()
    }
    // FileOutputStream truncates an existing file, so its earlier contents are replaced.
    var fos = FileOutputStream(file)

    this.compress(compressFormat,100,fos)
    fos.flush()
    fos.close()

}

fun Bitmap.toByteArray(compressFormat: Bitmap.CompressFormat =Bitmap.CompressFormat.PNG) : ByteArray{

    val baos = ByteArrayOutputStream()
    this.compress(compressFormat,100,baos)
    return baos.toByteArray()
}
