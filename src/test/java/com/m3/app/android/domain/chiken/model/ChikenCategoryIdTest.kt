/*
 * Checks ChikenCategoryId.fromValue. Known numbers give their singleton objects, and an unknown
 * number gives Other with the number kept. Other(1) equals Top, so equality follows the number.
 */
package com.m3.app.android.domain.chiken.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class ChikenCategoryIdTest {
    @Test
    fun knownValuesGiveTheirObjectsAndOthersKeepTheirNumber() {
        assertSame(ChikenCategoryId.Top, ChikenCategoryId.fromValue(1))
        assertSame(ChikenCategoryId.Enquete, ChikenCategoryId.fromValue(4))
        val other = ChikenCategoryId.fromValue(9)
        assertTrue(other is ChikenCategoryId.Other)
        assertEquals(9, other.value)
        assertEquals(ChikenCategoryId.Top, ChikenCategoryId.Other(1))
    }
}
