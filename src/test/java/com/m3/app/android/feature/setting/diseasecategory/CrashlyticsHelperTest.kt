/*
 * Tests CrashlyticsHelper's array and index helpers, closeFinally, and the instance method
 * trimRepeatingFrames through their return values and exception messages.
 */
package com.m3.app.android.feature.setting.diseasecategory

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CrashlyticsHelperTest {
    @Test
    fun insertAndRemoveKeepTheOtherSlotsInOrder() {
        // insertPair at 1 puts x and y before the old second slot. removePair(0) drops slots 0 and
        // 1, leaving c. removeAt(1) drops b. The last assert shows that the input array is left
        // unchanged by all three.
        val array = arrayOf<Any?>("a", "b", "c")
        assertArrayEquals(arrayOf<Any?>("a", "x", "y", "b", "c"), CrashlyticsHelper.insertPair(array, 1, "x", "y"))
        assertArrayEquals(arrayOf<Any?>("c"), CrashlyticsHelper.removePair(0, array))
        assertArrayEquals(arrayOf<Any?>("a", "c"), CrashlyticsHelper.removeAt(1, array))
        assertArrayEquals(arrayOf<Any?>("a", "b", "c"), array)
    }

    @Test
    fun rangeChecksReportBoundsBeforeOrder() {
        // Here -1 and -2 are both negative and in reverse order; the bounds message is the one
        // reported, not the order message.
        val outOfBounds = runCatching { CrashlyticsHelper.checkRangeBounds(-1, -2, 3) }.exceptionOrNull()
        assertEquals(IndexOutOfBoundsException::class.java, outOfBounds?.javaClass)
        assertEquals("fromIndex: -1, toIndex: -2, size: 3", outOfBounds?.message)
        val reversed = runCatching { CrashlyticsHelper.checkRangeBounds(2, 1, 3) }.exceptionOrNull()
        assertEquals("fromIndex: 2 > toIndex: 1", reversed?.message)
        assertEquals("index: 3, size: 3", runCatching { CrashlyticsHelper.checkElementIndex(3, 3) }.exceptionOrNull()?.message)
        // An index equal to the size is accepted here, while checkElementIndex(3, 3) above throws.
        CrashlyticsHelper.checkPositionIndex(3, 3)
    }

    @Test
    fun closeFailureIsAttachedToTheEarlierError() {
        val cause = IllegalStateException("first")
        val closeError = RuntimeException("close")
        // With a cause given, the close failure is added to it as suppressed instead of being
        // thrown.
        CrashlyticsHelper.closeFinally(AutoCloseable { throw closeError }, cause)
        assertSame(closeError, cause.suppressed.single())
    }

    @Test
    fun repeatingCyclesAreKeptAtMostTenTimes() {
        val a = StackTraceElement("A", "a", "A.kt", 1)
        val b = StackTraceElement("B", "b", "B.kt", 2)
        // Thirty frames alternate a and b: a two-frame cycle repeated 15 times. Keeping 10 repeats
        // leaves 2 × 10 = 20 frames.
        val frames = Array(30) { if (it % 2 == 0) a else b }
        val trimmed = CrashlyticsHelper().trimRepeatingFrames(frames)
        assertEquals(20, trimmed.size)
        val unique = arrayOf(a, b)
        // With nothing repeating, the same array instance comes back, not a copy.
        assertSame(unique, CrashlyticsHelper().trimRepeatingFrames(unique))
    }
}
