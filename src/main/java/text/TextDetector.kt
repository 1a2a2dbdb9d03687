package text

import java.io.EOFException

import kb.f_2

/**
 * Treats the buffer as text when its first 16 code points (read from at most 64 bytes)
 * contain no control characters other than whitespace.
 */
fun f_2.isText(): Boolean = try {
    val head = f_2()
    this.r(head, 0L, minOf(64L, this.d))
    (0 until 16).all {
        if (head.D()) {
            true
        } else {
            val cp = head.o0()
            !Character.isISOControl(cp) || Character.isWhitespace(cp)
        }
    }
} catch (e: EOFException) {
    false
}
