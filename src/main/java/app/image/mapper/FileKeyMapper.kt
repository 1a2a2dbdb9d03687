/*
 * Maps a File or a String to a Coil Uri.
 */
package app.image.mapper

import coil3.Uri
import coil3.request.Options
import coil3.toUri
import java.io.File

class FileKeyMapper(val type: Int) : DataMapper<Any, Any> {
    override fun map(data: Any, options: Options): Uri {
        return when (type) {
            // Type 0 needs a File and any other type needs a String; a mismatch makes the cast
            // throw.
            0 -> (data as File).path.toUri()
            else -> (data as String).toUri()
        }
    }
}
