/*
 * Outgoing HTTP content backed by a fixed byte array. It reports the array size as its length and
 * sets no status of its own.
 */
package http.content

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode

internal class ByteArrayContent(private val bytes: ByteArray, contentType: ContentType?) : OutgoingContent.ByteArrayBase() {
    override fun getBytes(): ByteArray = bytes
    override val contentLength: Long get() = bytes.size.toLong()
    override val contentType: ContentType? = contentType
    override val status: HttpStatusCode? get() = null
}
