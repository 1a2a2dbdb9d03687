/*
 * Click callback for one search result that passes the result's topic id to the search activity's
 * view model, which it reads at click time.
 */
package com.m3.app.android.feature.conference.search

import com.m3.app.android.domain.conference.model.ConferenceSearchResults

internal class SearchItemClickAction(
    private val activity: SearchActivity,
    private val item: ConferenceSearchResults.ConferenceSearchResult
) : () -> Unit {
    override fun invoke() {
        val viewModel = activity.viewModel
        // A result without a topic opens nothing.
        item.topicId?.let(viewModel::onClickItem)
    }
}
