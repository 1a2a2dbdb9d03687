/*
 * Adds an integer id to a category item's common fields.
 */
package com.m3.app.android.model

interface CategoryItemWithId : CategoryItem {
    val id: Int
}
