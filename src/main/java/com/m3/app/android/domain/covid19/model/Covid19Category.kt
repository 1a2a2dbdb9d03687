package com.m3.app.android.domain.covid19.model

import android.net.Uri

/**
 * Each subclass supplies its own id, label (the chip text) and title (the header text), and the
 * set is closed: a sectioned list, a ranking or a web page.
 */
sealed class Covid19Category {
    abstract val id: Covid19CategoryId
    abstract val label: String
    abstract val title: String
}

/**
 * A list of sections; hasMore tells that a next page can be loaded after the last item.
 */
data class SectionedCategory(
    override val id: Covid19CategoryId,
    override val label: String,
    override val title: String,
    val filter: FilterInfo?,
    val status: InfectionStatus?,
    val showsCustomizeArea: Boolean,
    val sections: List<ListSection>,
    val hasMore: Boolean,
) : Covid19Category()

data class RankingCategory(
    override val id: Covid19CategoryId,
    override val label: String,
    override val title: String,
    val rankingItems: List<RankingItem>,
) : Covid19Category()

data class WebCategory(
    override val id: Covid19CategoryId,
    override val label: String,
    override val title: String,
    val url: Uri,
) : Covid19Category()
