package app.image.mapper

import coil3.Uri
import coil3.request.Options
import coil3.v_2
import java.io.File

/**
 * type selects the input: 0 expects a File, anything else a String.
 */
class FileKeyMapper(val type: Int) : DataMapper<Any, Any> {
    override fun map(data: Any, options: Options): Uri {
        return when (type) {
            0 -> v_2.a((data as File).path)
            else -> v_2.e(data as String)
        }
    }
}
