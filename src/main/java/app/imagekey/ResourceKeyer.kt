/*
 * Keys android.resource URIs as the URI, a colon, then the night-mode bits, so light and dark
 * themes get separate keys; other schemes get null.
 */
package app.imagekey

import android.content.res.Configuration
import coil3.Uri
import coil3.request.Options

class ResourceKeyer : Keyer<Uri> {
    override fun key(data: Uri, options: Options): String? {
        if (data.scheme != "android.resource") return null

        val dir = options.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

        return "$data:$dir"
    }
}
