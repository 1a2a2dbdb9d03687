/*
 * Pins how parse maps wire strings to message types and fixes the ordinals that callers compare.
 */
package com.m3.app.android.domain.dorranex.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class DorranexMessageTypeTest {
    @Test
    fun parseReadsWireValuesInTheOrdinalOrderCallersJudgeBy() {
        assertEquals(DorranexMessageType.EDetail, DorranexMessageType.parse("EDetail"))
        assertEquals(2, DorranexMessageType.parse("VDetail").ordinal)
        assertEquals(3, DorranexMessageType.parse("UnregisteredMR").ordinal)
        assertEquals(4, DorranexMessageType.parse("UnregisteredMyMR").ordinal)
        // Matching is case sensitive: a string that differs only in case throws
        // IllegalArgumentException instead of matching UnregisteredMR.
        assertThrows(IllegalArgumentException::class.java) { DorranexMessageType.parse("UnregisteredMr") }
    }
}
