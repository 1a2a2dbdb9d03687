/*
 * Checks the isText extension on okio Buffer: tabs, CR and LF count as text, control bytes and
 * broken UTF-8 do not, and an empty buffer counts as text.
 */
package text

import okio.Buffer
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class TextDetectorTest {
    @Test
    fun textWithWhitespaceIsTextAndControlBytesAreNot() {
        assertTrue(Buffer().writeUtf8("{\"a\":\t\"b\"}\r\n").isText())
        assertTrue(Buffer().isText())
        assertFalse(Buffer().writeByte(0x01).writeUtf8("rest").isText())
        // 0xC3 is a UTF-8 lead byte with no continuation byte after it, so it does not decode.
        assertFalse(Buffer().writeByte(0xC3).isText())
    }

    @Test
    fun onlyTheFirstSixteenCodePointsAreJudged() {
        // The NUL byte is the seventeenth code point, outside the part that is judged, so the
        // buffer still counts as text.
        val buffer = Buffer().writeUtf8("a".repeat(16)).writeByte(0x00)
        assertTrue(buffer.isText())
        // The size is still 17 after the check, so isText did not consume the buffer.
        assertTrue(buffer.size == 17L)
    }
}
