/*
 * Checks that Subcategory.fromId returns MEDICAL_AI for id 13 and ETC for id 100, and returns an
 * empty Optional for id 14.
 */
package com.m3.app.android.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class ArticleHeaderSubcategoryTest {
    @Test
    fun fromIdFindsTheSubcategoryOrNothing() {
        assertEquals(ArticleHeader.Subcategory.MEDICAL_AI, ArticleHeader.Subcategory.fromId(13).get())
        assertEquals(ArticleHeader.Subcategory.ETC, ArticleHeader.Subcategory.fromId(100).get())
        assertFalse(ArticleHeader.Subcategory.fromId(14).isPresent)
    }
}
