package bitmap

import android.graphics.Bitmap
import android.net.Uri
import com.m3.app.android.domain.common.Result

/**
 * Loads images from the network as bitmaps, e.g. for notification icons; failures come back as
 * Result.Failure.
 */
interface BitmapRepository {
    suspend fun load(uri: Uri): Result<Bitmap>
}
