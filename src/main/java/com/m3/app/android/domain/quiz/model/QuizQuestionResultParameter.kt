/*
 * Describes a submitted answer set for either the daily question, keyed by its publish date, or a
 * recommended question, keyed by disease id. Both variants carry the chosen answer ids.
 */
package com.m3.app.android.domain.quiz.model

import java.io.Serializable
import java.time.ZonedDateTime

public sealed interface QuizQuestionResultParameter : Serializable {
    /**
     * Equality compares publishedDate through ZonedDateTime.equals, so the same instant in a
     * different zone counts as a different value.
     */
    public data class Daily(
        public val publishedDate: ZonedDateTime,
        public val answerIds: List<QuizAnswerChoiceId>,
    ) : QuizQuestionResultParameter {

        private companion object {
            const val serialVersionUID = -12391796158L
        }
    }

    public data class Recommend(
        public val diseaseId: QuizDiseaseId,
        public val answerIds: List<QuizAnswerChoiceId>,
        ) : QuizQuestionResultParameter {

        private companion object {
            const val serialVersionUID = -22L
        }
    }
}
