/*
 * Maps an Android resource id to an android.resource Uri, or returns null when the id names no
 * resource.
 */
package app.image.mapper

import android.content.res.Resources
import coil3.Uri
import coil3.request.Options
import coil3.toUri

class ResourceIdMapper:DataMapper<Int, Uri> {

    override fun map(data: Any, options: Options): Uri? {
        val context = options.context
        val resId = data as Number
        try {
            // This lookup only checks that the id exists; its NotFoundException makes the mapper
            // return null.
            context.resources.getResourceEntryName(resId.toInt()) ?: return null
        } catch (e: Resources.NotFoundException) {
            return null
        }

        return "android.resource://${context.packageName}/${resId.toInt()}".toUri()
    }
}
