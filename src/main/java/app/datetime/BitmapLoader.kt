/*
 * Decodes an image from a content Uri into a Bitmap using three stream reads. The first read gets
 * only the dimensions. The second decodes the pixels, downsampling by a power of two when both
 * sides exceed 1000 pixels. The third reads the EXIF orientation so the bitmap can be turned
 * upright. Errors in the size read and I/O errors later are logged and give null.
 */
package app.datetime

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import logging.AppLog
import androidx.exifinterface.media.ExifInterface
import java.io.IOException
import kotlin.math.floor

object BitmapLoader {
    fun loadBitmap(context: Context, uri: Uri): Bitmap? {
        // A bounds-only decode allocates no pixels; it only fills outWidth and outHeight in the
        // options that this block returns.
        val got = try {
            context.contentResolver.openInputStream(uri).use {
                val option = BitmapFactory.Options()
                option.inJustDecodeBounds = true
                BitmapFactory.decodeStream(it, null, option)
                option
            }
        } catch (e: Exception) {
            AppLog.error(e)
            null
        } ?: return null
        val scaleW = (got.outWidth / 500.0f)
        val scaleH = (got.outHeight / 500.0f)

        val resolver = context.contentResolver

        try {
            // Two fresh streams are opened because decoding consumes the first, and ExifInterface
            // must read its own from the start.
            return resolver.openInputStream(uri).use { stream ->
                resolver.openInputStream(uri).use { exifStream ->
                    val bitmap = if ((scaleW > 2) && (scaleH > 2)) {
                        val options = BitmapFactory.Options()
                        // Example: 3000x2200 gives scales 6.0 and 4.4, so the maximum is 4. The
                        // loop sets 2 and then 4, and decoding yields 750x550.
                        val maxSampleSize: Int = floor((if (scaleW > scaleH) scaleH else scaleW).toDouble())
                            .toInt()
                        // largest power of two that does not exceed the smaller scale
                        var i = 2
                        while (i <= maxSampleSize) {
                            options.inSampleSize = i
                            i += i
                        }
                        BitmapFactory.decodeStream(stream, null, options)
                    } else {
                        BitmapFactory.decodeStream(stream)
                    }

                    // EXIF orientation codes mapped to rotation degrees
                    val angle = when (ExifInterface(exifStream!!).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                        // Mirrored or transposed orientation codes fall to else and are left
                        // uncorrected.
                        3 -> 180
                        6 -> 90
                        8 -> 270
                        else -> 0
                    }
                    when {
                        bitmap == null -> null
                        angle != 0 -> {
                            val matrix = Matrix()
                            matrix.setRotate(angle.toFloat())
                            // Filtering smooths the rotation, and for 90 and 270 degrees the
                            // result has width and height swapped.
                            val rotated = Bitmap.createBitmap(
                                bitmap,
                                0,
                                0,
                                bitmap.width,
                                bitmap.height,
                                matrix,
                                true
                            )
                            rotated
                        }
                        else -> bitmap
                    }
                }
            }
        } catch (e: IOException) {
            AppLog.error(e)
            return null
        }
    }
}
