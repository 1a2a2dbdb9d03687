/*
 * Moves the category spinner to the chosen disease's position in the current state's disease list.
 */
package com.m3.app.android.feature.conference.posttopic

import com.m3.app.android.domain.conference.model.ConferenceDisease

private suspend fun PostTopicActivity.applyDiseaseSelection(disease: ConferenceDisease?) {
    // This is -1 when disease is null or is not in the list.
    val index = viewModel.state.value.diseases.indexOf(disease)
    binding.categorySpinner.run {
        if (selectedItemPosition != index) {
            setSelection(index)
        }
    }
}
