/*
 * Moves the spinner to the given disease's row in the view model's current disease list.
 */
package com.m3.app.android.feature.conference.post_topic

import com.m3.app.android.domain.conference.model.ConferenceDisease

suspend fun PostTopicActivitySetupViews29(activity: PostTopicActivity, disease: ConferenceDisease) {
    with(activity.binding) {
        // indexOf compares with equals and gives -1 when the disease is absent.
        val diseaseIndex = activity.viewModel.state.value.diseases.indexOf(disease)
        diseaseSpinner.apply {
            // Skips setSelection when the row is already selected.
            if (selectedItemPosition != diseaseIndex) {
                setSelection(diseaseIndex)
            }
        }
    }
}
