package com.m3.app.android.feature.pharmacisttop.section

/**
 * Rows of the pharmacist top's PrivoZa article list. PickupSectionMapCollector groups the article
 * rows by seven; no member of a row is read there.
 */
internal sealed interface PrivoZa3Item {
    /** An article row of the list. */
    interface ArticleItem : PrivoZa3Item
}
