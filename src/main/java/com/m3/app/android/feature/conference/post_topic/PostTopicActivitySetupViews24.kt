/*
 * Checks the radio button in questionTypeGroup that matches the given question type, so the group
 * shows the current selection.
 */
package com.m3.app.android.feature.conference.post_topic

import com.m3.app.android.R
import com.m3.app.android.domain.conference.model.ConferenceQuestionType

suspend fun PostTopicActivitySetupViews24(activity: PostTopicActivity, type: ConferenceQuestionType) {
    // Each of ANSWERS, SURVEY and FUN maps to exactly one button id; for example, SURVEY checks
    // survey_button, and the group then unchecks any other button.
    when (type) {
        ConferenceQuestionType.ANSWERS -> {
            with(activity.binding) {
                questionTypeGroup.check(
                    R.id.consult_button
                )
            }
        }
        ConferenceQuestionType.SURVEY -> {
            with(activity.binding) {
                questionTypeGroup.check(
                    R.id.survey_button
                )
            }
        }
        ConferenceQuestionType.FUN -> {
            with(activity.binding) {
                questionTypeGroup.check(
                    R.id.fun_button
                )
            }
        }
    }
}
