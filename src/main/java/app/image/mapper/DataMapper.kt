package app.image.mapper

import coil3.Uri
import coil3.request.Options

/**
 * Type parameters T and V are not used by map, which takes and returns untyped values.
 */
interface DataMapper<T : Any, V : Any> {

    /**
     * Maps [data] to a [Uri], or returns null when this mapper does not apply.
     */
    fun map(data: Any, options: Options): Uri?
}
