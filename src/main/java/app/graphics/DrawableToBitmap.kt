/*
 * Converts a Drawable into a Bitmap at its intrinsic size. A BitmapDrawable yields its own bitmap
 * when the sizes match, or else a filtered scaled copy. Other drawables are drawn onto a new
 * ARGB_8888 bitmap.
 */
package app.graphics

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

object DrawableToBitmap {
    fun drawableToBitmap(drawable: Drawable): Bitmap {
        // Drawables without an intrinsic size report -1, which Bitmap creation rejects.
        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight
        if (drawable is BitmapDrawable) {
            val bitmapDrawable: BitmapDrawable = drawable
            require(bitmapDrawable.bitmap != null) { "bitmap is null" }
            return if (width == bitmapDrawable.bitmap.width && height == bitmapDrawable.bitmap.height) {
                bitmapDrawable.bitmap
            } else {
                Bitmap.createScaledBitmap(bitmapDrawable.bitmap, width, height, true)
            }
        } else {
            val prevBounds = drawable.bounds
            val prevLeft = prevBounds.left
            val prevTop = prevBounds.top
            val prevRight = prevBounds.right
            val prevBottom = prevBounds.bottom
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            drawable.setBounds(0, 0, width, height)
            drawable.draw(Canvas(bitmap))
            // Puts back the bounds saved above, since setBounds changed the caller's drawable for
            // this draw.
            drawable.setBounds(prevLeft, prevTop, prevRight, prevBottom)
            return bitmap
        }
    }
}
