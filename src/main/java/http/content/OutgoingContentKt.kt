/*
 * Tells whether content has no body, following provider chains recursively down to NoContent.
 */
package http.content

fun OutgoingContent.isEmptyContent(): Boolean {
    return when {
        this is OutgoingContent.NoContent -> true
        this is OutgoingContent.ContentProviderBase -> getProvider().isEmptyContent()
        else -> false
    }
}
