/*
 * Stores the spinner's chosen disease as selectedDisease in the activity's view model state,
 * indexing its diseases list by position.
 */
package com.m3.app.android.feature.conference.posttopic

import android.view.View
import android.widget.AdapterView
import kotlinx.coroutines.flow.update

internal class PostTopicItemSelectedListener(private val activity: PostTopicActivity) :
    AdapterView.OnItemSelectedListener {

    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long,
    ) {
        val state = activity.viewModel.state

        // An empty list is skipped; otherwise the spinner rows must follow the diseases order.
        if (state.value.diseases.isNotEmpty()) {
            state.update { it.copy(selectedDisease = state.value.diseases[position]) }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
