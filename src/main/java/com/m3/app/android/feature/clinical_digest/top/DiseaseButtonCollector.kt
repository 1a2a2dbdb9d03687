/*
 * Each Boolean received toggles the fragment's disease button: true makes it visible, and false
 * removes it from the layout.
 */
package com.m3.app.android.feature.clinical_digest.top

import android.view.View

import kotlinx.coroutines.flow.FlowCollector

internal class DiseaseButtonCollector(private val fragment: BraviRoTopFragment) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.binding.diseaseButton.visibility = if (value) View.VISIBLE else View.GONE
    }
}
