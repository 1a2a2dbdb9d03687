package com.m3.app.android.feature.quiz.question

import com.m3.app.android.domain.quiz.model.QuizQuestionParameter

/** Kind 0 reads the quiz parameter from the intent; any other kind opens the main screen. */
class ActivityParameterProvider(
    val activity: QuestionsActivity,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Throws IllegalArgumentException if the extra is missing or not a
                // QuizQuestionParameter.
                requireNotNull(
                    activity.intent.getSerializableExtra("arg_parameter") as? QuizQuestionParameter
                )
            }
            else -> {
                // Returns whatever openMain returns, since invoke's result is Any?.
                activity.navigator.openMain(activity)
            }
        }
    }
}
