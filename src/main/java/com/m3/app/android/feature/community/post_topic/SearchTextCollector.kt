/*
 * Flow collector that copies each emitted string into the activity's search input.
 */
package com.m3.app.android.feature.community.post_topic

import kotlinx.coroutines.flow.FlowCollector

class SearchTextCollector(
    private val activity: PostTopicActivity
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        with(activity) {
            val text = value
            // Comparing first avoids rewriting the field, and firing its text listeners again,
            // when it already shows this text.
            if (binding.searchInput.text.toString() != text) {
                binding.searchInput.setText(text)
            }
        }
    }
}
