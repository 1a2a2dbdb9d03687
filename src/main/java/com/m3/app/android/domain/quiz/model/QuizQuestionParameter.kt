/*
 * Chooses which question to load: the daily or evening question, a past question carried whole, or
 * a recommended question keyed by disease id. Every option is Java-serializable.
 */
package com.m3.app.android.domain.quiz.model

import java.io.Serializable

public sealed interface QuizQuestionParameter : Serializable {

    public object Daily : QuizQuestionParameter {
        /**
         * Returns the existing singleton when Java deserialization runs, so a restored Daily stays
         * the same instance and equality checks keep working.
         */
        private fun readResolve(): Any = Daily
    }

    public object Evening : QuizQuestionParameter {
        private fun readResolve(): Any = Evening
    }

    public data class Past(val question: QuizQuestion) : QuizQuestionParameter {
        private companion object {
            const val serialVersionUID = -505475737546L
        }
    }

    public data class Recommend(val diseaseId: QuizDiseaseId) : QuizQuestionParameter {

        private companion object {
            const val serialVersionUID = -9L
        }
    }
}
