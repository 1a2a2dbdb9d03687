package com.m3.app.android.feature.conference.posttopic

import com.m3.app.android.R
import com.m3.app.android.domain.conference.model.ConferenceQuestionType

private suspend fun PostTopicActivity.applyQuestionTypeCheck(questionType: ConferenceQuestionType) = binding.questionTypeRadioGroup.run {
    check(
        when (questionType) {
            ConferenceQuestionType.Informational -> R.id.radio_informational
            ConferenceQuestionType.SelfInformedCPD -> R.id.radio_self_informed_CPD
            ConferenceQuestionType.ScientificCPD -> R.id.radio_scientific_CPD
        }
    )
}
