/*
 * Pairs a filename and title with an optional, nullable bitmap.
 */
package app.image

import android.graphics.Bitmap

data class ImageFile(
    val filename: String = "",
    val bitmap: Bitmap? = null,
    val title: String = "",
)
