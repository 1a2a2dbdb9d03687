/*
 * Maps the checked radio button of the question-type group to a ConferenceQuestionType and stores
 * it in the view model's UI state.
 */
package com.m3.app.android.feature.conference.posttopic

import android.widget.RadioGroup
import com.m3.app.android.domain.conference.model.ConferenceQuestionType
import kotlinx.coroutines.flow.update
import logging.AppLog

class QuestionTypeListener(private val activity: PostTopicActivity) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
        val selectedQuestionType = when (checkedId) {
            R.id.question_type_general -> ConferenceQuestionType.General
            R.id.question_type_er -> ConferenceQuestionType.Er
            R.id.question_type_resident -> ConferenceQuestionType.Resident
            else -> {
                // An unexpected id is logged and falls back to General rather than leaving the
                // previous type selected.
                AppLog.trace("Unknown checkedId: $checkedId")
                ConferenceQuestionType.General
            }
        }
        with(activity) {
            // update reruns the lambda if the state changes concurrently, so the lambda only
            // copies one field. Unlike the nickname change, no validateInput call follows.
            viewModel.state.update {
                it.copy(
                    selectedQuestionType = selectedQuestionType,
                )
            }
        }
    }
}
