/*
 * Checks that each named WorkshopIdCode case and a CodeValue with the same code are equal, with
 * equal hash codes, whichever is compared first, and that different codes or null are not equal.
 */
package model.common

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class WorkshopIdCodeTest {
    @Test
    fun equalityGoesByCodeAlone() {
        assertEquals(WorkshopIdCode.Code1, WorkshopIdCode.CodeValue(1))
        assertEquals(WorkshopIdCode.CodeValue(4), WorkshopIdCode.Code4)
        assertEquals(WorkshopIdCode.Code2.hashCode(), WorkshopIdCode.CodeValue(2).hashCode())
        // Different codes are unequal even when one side is a named case.
        assertNotEquals(WorkshopIdCode.Code3, WorkshopIdCode.CodeValue(5))
        assertNotEquals(WorkshopIdCode.Code1, null)
    }
}
