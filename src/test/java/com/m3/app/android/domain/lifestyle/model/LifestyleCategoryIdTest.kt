/*
 * Checks that LifestyleCategoryId.fromValue returns the matching object for known codes and wraps
 * any other code in Other, keeping the code.
 */
package com.m3.app.android.domain.lifestyle.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class LifestyleCategoryIdTest {
    @Test
    fun knownCodesGiveTheirObjectsAndOtherCodesAreKept() {
        assertSame(LifestyleCategoryId.Feature, LifestyleCategoryId.fromValue(4))
        assertSame(LifestyleCategoryId.Career, LifestyleCategoryId.fromValue(14_030))
        val other = LifestyleCategoryId.fromValue(14_005)
        assertTrue(other is LifestyleCategoryId.Other)
        assertEquals(14_005, other.value)
        // Other(2) equals Latest but Other(5) does not, so equality follows the value, not the
        // subtype.
        assertEquals(LifestyleCategoryId.Latest, LifestyleCategoryId.Other(2))
        assertNotEquals(LifestyleCategoryId.Latest, LifestyleCategoryId.Other(5))
    }
}
