/*
 * Fetches recommended disease items and dispatches RecommendedDiseaseItemsLoaded, or a
 * List-location Error on failure; loadQuestionResultBody also calls it after a recommended answer.
 */
package com.m3.app.android.domain.quiz

internal suspend fun QuizActionCreator.loadRecommendedDiseaseItemsBody() {
    quizRepository.loadRecommendedDiseaseItems()
        .onSuccess {
            execute(
                QuizAction.RecommendedDiseaseItemsLoaded(recommendedDiseaseItems = it)
            )
        }
        .onFailure {
            execute(
                QuizAction.Error(it, QuizAction.ErrorLocation.List)
            )
        }
}
