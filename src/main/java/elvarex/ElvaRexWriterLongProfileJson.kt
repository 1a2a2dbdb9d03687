/*
 * Holds a writer's long profile as raw HTML plus css and js Uri lists, each element decoded by
 * UriSerializer.
 */
package elvarex

import android.net.Uri
import serializer.UriSerializer
import kotlinx.serialization.Serializable

@Serializable
class ElvaRexWriterLongProfileJson(
    val html: String,
    val css: List<@Serializable(with = UriSerializer::class) Uri>,
    val js: List<@Serializable(with = UriSerializer::class) Uri>,
)
