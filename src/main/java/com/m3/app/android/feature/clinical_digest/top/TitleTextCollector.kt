/*
 * Collector that writes each emitted string into the given fragment's title text view, replacing
 * the previous text.
 */
package com.m3.app.android.feature.clinical_digest.top

import kotlinx.coroutines.flow.FlowCollector

internal class TitleTextCollector(
    private val fragment: BraviRoTopFragment,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        fragment.binding.titleText.text = value
    }
}
