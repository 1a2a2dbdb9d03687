/*
 * Fetches the latest quizzes and dispatches LatestQuizzesLoaded on success, or an Error at the
 * List location on failure.
 */
package com.m3.app.android.domain.quiz

internal suspend fun QuizActionCreator.loadLatestQuizzesBody() {
    quizRepository.loadLatestQuizzes()
        .onSuccess {
            execute(
                QuizAction.LatestQuizzesLoaded(it)
            )
        }
        .onFailure {
            execute(
                QuizAction.Error(it, QuizAction.ErrorLocation.List)
            )
        }
}
