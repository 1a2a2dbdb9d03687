package com.m3.app.android.domain.quiz.model

import java.io.Serializable

/**
 * What the quiz results screen shows: [Daily] loads the daily result itself, [ResultLoaded] shows
 * the results the store publishes after an answer was sent. Put into the screen's intent, so it is
 * Serializable.
 */
public sealed interface QuizResultParameter : Serializable {

    public object Daily : QuizResultParameter {
        private fun readResolve(): Any = Daily
    }

    public object ResultLoaded : QuizResultParameter {
        private fun readResolve(): Any = ResultLoaded
    }
}
