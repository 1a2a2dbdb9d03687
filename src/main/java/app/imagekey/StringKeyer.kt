package app.imagekey

import coil3.Uri
import coil3.request.Options

/**
 * Keys any URI by data.a, with no check of the scheme and never returning null.
 */
class StringKeyer : Keyer<Uri> {
    override fun key(data: Uri, options: Options): String {
        return data.a
    }
}
