/*
 * Writes raw bytes to a path, replacing any earlier contents, and decodes bytes into a Bitmap.
 */
package com.evrotec.app.extensions

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import java.io.File
import java.io.FileOutputStream

fun ByteArray.saveFile(path: String)  {

    var file = File(path)
    if (!file.exists()) {
        file.createNewFile()
    }
    FileOutputStream(file).use { fos ->
        fos.write(this)
        fos.flush()
    }

}
fun ByteArray.toBitmap(opts: BitmapFactory.Options? = null):Bitmap? {
    // Returns null when the bytes are not a decodable image.
    return BitmapFactory.decodeByteArray(this,0,this.size,opts)
}
