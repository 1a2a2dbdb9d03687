/*
 * Fetches notification links and dispatches NotificationLinksLoaded with them, or an Error at the
 * List location if the request fails.
 */
package com.m3.app.android.domain.quiz

internal suspend fun QuizActionCreator.loadNotificationLinksBody() {
    quizRepository.loadNotificationLinks()
        .onSuccess { links ->
            execute(
                QuizAction.NotificationLinksLoaded(links = links)
            )
        }
        .onFailure {
            execute(
                QuizAction.Error(it, QuizAction.ErrorLocation.List)
            )
        }
}
