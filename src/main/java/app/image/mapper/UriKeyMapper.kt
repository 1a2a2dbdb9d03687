/*
 * Turns an Android Uri's string or a SourceFile's path text into a Coil Uri, using type 0 for Uri
 * and any other type for SourceFile.
 */
package app.image.mapper

import android.net.Uri
import coil3.request.Options
import coil3.v_2
import storage.SourceFile

class UriKeyMapper(val type: Int) : DataMapper<Any, Any> {
    override fun map(data: Any, options: Options): coil3.Uri {
        return when (type) {
            0 -> v_2.e((data as Uri).toString())
            else -> v_2.a((data as SourceFile).path.utf8())
        }
    }
}
