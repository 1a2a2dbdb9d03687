/*
 * Builds cache keys for file-scheme or scheme-less URIs that have a path, except android_asset
 * URIs, which get null. A key is made only when the last-modified option is on; every other case
 * returns null.
 */
package app.imagekey

import coil3.Uri
import coil3.request.Options
import coil3.request.addLastModifiedToFileCacheKey
import coil3.filePath
import coil3.pathSegments
import okio.Path.Companion.toPath

class FileKeyer : Keyer<Uri> {
    override fun key(data: Uri, options: Options): String? {
        val uri = data
        if ((uri.scheme == null || uri.scheme == "file") && uri.path != null) {
            // Android Asset
            if (uri.scheme == "file" && data.pathSegments.firstOrNull() == "android_asset") {
                return null
            }

            // Append the file's last-modified time when the option is enabled.
            if (options.addLastModifiedToFileCacheKey) {
                val path = data.filePath
                if (path != null) {
                    val file = path.toPath(false)
                    val metadata =
                        options.fileSystem.metadata(file)

                    // Example: a file whose metadata reports 1700000000000 gives
                    // "<uri>-1700000000000", so changing the file yields a new key.
                    return "$data-${metadata.lastModifiedAtMillis}"
                }
            }
        }

        return null
    }
}
