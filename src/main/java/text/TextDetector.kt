package text

import java.io.EOFException

import okio.Buffer

/**
 * Treats the buffer as text when its first 16 code points (read from at most 64 bytes)
 * contain no control characters other than whitespace.
 */
fun Buffer.isText(): Boolean = try {
    val head = Buffer()
    this.copyTo(head, 0L, minOf(64L, this.size))
    (0 until 16).all {
        if (head.exhausted()) {
            true
        } else {
            val cp = head.readUtf8CodePoint()
            !Character.isISOControl(cp) || Character.isWhitespace(cp)
        }
    }
} catch (e: EOFException) {
    false
}
