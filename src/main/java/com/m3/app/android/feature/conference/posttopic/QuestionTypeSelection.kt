/*
 * Checks the radio button that matches the given question type. The when covers all three enum
 * values, so a new value fails compilation until it is mapped.
 */
package com.m3.app.android.feature.conference.posttopic

import com.m3.app.android.R
import com.m3.app.android.domain.conference.model.ConferenceQuestionType

private suspend fun PostTopicActivity.applyQuestionTypeCheck(questionType: ConferenceQuestionType) = binding.questionTypeGroup.run {
    check(
        when (questionType) {
            ConferenceQuestionType.General -> R.id.question_type_general
            ConferenceQuestionType.Er -> R.id.question_type_er
            ConferenceQuestionType.Resident -> R.id.question_type_resident
        }
    )
}
