package app.common

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

/**
 * Checks that trimStackTrace cuts long traces to their first and last 512 frames and returns short
 * ones unchanged.
 */
class CommonUtilsTest {
    @Test
    fun longTracesKeepTheFirstAndLast512Frames() {
        // Each frame's line number equals its index, so positions in the result show which frames
        // were kept.
        val frames = Array<StackTraceElement?>(3000) { StackTraceElement("C", "m", "C.kt", it) }
        val trimmed = CommonUtils().trimStackTrace(frames)
        assertEquals(1024, trimmed.size)
        assertEquals(511, trimmed[511]?.lineNumber)
        // Out of 3000 frames, the tail kept is indices 2488 to 2999, because 3000 − 512 = 2488.
        assertEquals(2488, trimmed[512]?.lineNumber)
        assertEquals(2999, trimmed[1023]?.lineNumber)
        val short = frames.copyOf(1024)
        // At exactly 1024 frames the same array instance is returned, not a copy.
        assertSame(short, CommonUtils().trimStackTrace(short))
    }
}
