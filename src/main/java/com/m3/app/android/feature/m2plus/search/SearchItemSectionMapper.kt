/*
 * Maps every search filter item to the SearchResultItem section, whatever the item holds.
 */
package com.m3.app.android.feature.m2plus.search

import m2plusmodel.SearchFilter

class SearchItemSectionMapper : (SearchFilter.Item) -> SearchSection {
    override fun invoke(it: SearchFilter.Item): SearchSection = SearchSection.SearchResultItem
}
