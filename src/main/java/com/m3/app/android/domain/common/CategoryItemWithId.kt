/*
 * Adds an integer id, which Category.replaceItems uses to match items.
 */
package com.m3.app.android.domain.common

interface CategoryItemWithId : CategoryItem {
    val id: Int
}
