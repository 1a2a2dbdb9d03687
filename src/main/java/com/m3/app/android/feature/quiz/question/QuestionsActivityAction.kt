/*
 * Wraps QuestionsActivity behaviour as no-argument functions selected by kind, so the screen can
 * take activity actions as plain callbacks.
 */
package com.m3.app.android.feature.quiz.question

import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.quiz.model.QuizResultParameter

/** Kind 0 reads the launcher id, kind 1 finishes the activity, any other kind opens the results. */
class QuestionsActivityAction(val activity: QuestionsActivity, val kind: Int) :
    () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Throws IllegalArgumentException if the extra is missing or is not a LauncherId.
                requireNotNull(
                    activity.intent.getSerializableExtra("arg_launcher_id") as? LauncherId
                )
            }

            1 -> {
                activity.finish()
            }

            else -> {
                // Cleared before finish is called, so anything reading shouldAnimateExit while
                // finishing sees false.
                activity.shouldAnimateExit = false
                activity.quizNavigator.openQuestionResults(
                    activity,
                    QuizResultParameter.ResultLoaded,
                )
                activity.finish()
            }
        }
    }
}
