/*
 * Copies each new state title into the search field, calling setText only when the field shows
 * different text.
 */
package com.m3.app.android.feature.community.post_topic

import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun PostTopicActivity.observeSearchText() {
    SearchTextFlow(viewModel.state).distinctUntilChanged().collect {

        // update only when the text differs
        if (binding.searchEditText.text?.toString() != it) {
            binding.searchEditText.setText(it)
        }
    }
}
