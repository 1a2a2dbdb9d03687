package app.imagekey

import coil3.Uri
import coil3.request.Options

/**
 * Keys any URI by its string form, with no check of the scheme and never returning null.
 */
class StringKeyer : Keyer<Uri> {
    override fun key(data: Uri, options: Options): String {
        return data.toString()
    }
}
