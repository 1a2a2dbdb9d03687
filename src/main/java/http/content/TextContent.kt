/*
 * Text body for HTTP that is encoded once, at construction, into bytes whose size becomes the
 * content length.
 */
package http.content

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.charset

class TextContent(val text: String, contentType: ContentType) : OutgoingContent.ByteArrayBase() {
    /**
     * Uses the charset named in the content type, or UTF-8 when the type names none.
     */
    private val bytes = text.toByteArray(contentType.charset() ?: Charsets.UTF_8)
    override fun getBytes(): ByteArray = bytes
    override val contentLength: Long get() = bytes.size.toLong()
    override val contentType: ContentType = contentType
    override val status: HttpStatusCode? get() = null

    override fun toString(): String {
        // Shows at most the first 30 characters of the text.
        val substring = text.take(30)
        return "TextContent[$contentType] \"$substring\""
    }
}
