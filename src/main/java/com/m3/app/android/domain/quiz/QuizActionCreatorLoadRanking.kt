/*
 * Requests a ranking of the given size and dispatches RankingLoaded with its items, or a
 * List-location Error on failure.
 */
package com.m3.app.android.domain.quiz

internal suspend fun QuizActionCreator.loadRankingBody(
    size: Int,
) {
    quizRepository.loadRanking(size = size)
        .onSuccess {
            execute(
                QuizAction.RankingLoaded(items = it)
            )
        }
        .onFailure {
            execute(
                QuizAction.Error(it, QuizAction.ErrorLocation.List)
            )
        }
}
