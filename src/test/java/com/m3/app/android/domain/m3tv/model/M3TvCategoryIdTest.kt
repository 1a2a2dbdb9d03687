/*
 * Pins M3TvCategoryId.fromValue. The value 6 gives the shared Popular object and -2 gives
 * MinusTwo. Any other value, such as 9, becomes an Unknown that holds it. An Unknown equals and
 * hashes like the known id with the same value, as Unknown(3) does with Recent.
 */
package com.m3.app.android.domain.m3tv.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class M3TvCategoryIdTest {
    @Test
    fun knownValuesGiveTheirObjectsAndOthersBecomeUnknownComparedByValue() {
        assertSame(M3TvCategoryId.Popular, M3TvCategoryId.fromValue(6))
        assertSame(M3TvCategoryId.MinusTwo, M3TvCategoryId.fromValue(-2))
        val unknown = M3TvCategoryId.fromValue(9)
        assertTrue(unknown is M3TvCategoryId.Unknown)
        assertEquals(9, unknown.value)
        assertEquals(M3TvCategoryId.Recent, M3TvCategoryId.Unknown(3))
        assertEquals(M3TvCategoryId.Recent.hashCode(), M3TvCategoryId.Unknown(3).hashCode())
        assertNotEquals(M3TvCategoryId.Featured, M3TvCategoryId.Unknown(9))
    }
}
