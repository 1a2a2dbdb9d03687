package com.m3.app.android.domain.quiz

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.quiz.model.QuizQuestionResultParameter

internal suspend fun QuizActionCreator.loadQuestionResultBody(
    parameter: QuizQuestionResultParameter,
) {
    // Daily answers are saved by published date, recommended answers by disease id; both yield a
    // result checked below.
    val result = quizRepository.run {
        when (parameter) {
            is QuizQuestionResultParameter.Daily -> {
                answerDailyQuiz(
                    publishedDate = parameter.publishedDate,
                    answerIds = parameter.answerIds,
                )
            }
            is QuizQuestionResultParameter.Recommend -> {
                answerRecommendedQuestions(
                    diseaseId = parameter.diseaseId,
                    answerIds = parameter.answerIds,
                )
            }
        }
    }
    // Failures of the request and of the follow-up actions are both reported as answer errors.
    try {
        execute(
            QuizAction.QuestionResultLoaded(questionResult = result.getOrThrow())
        )
        // Only after the result action has been dispatched: daily answers refresh the latest
        // quizzes, recommended ones reload the recommended disease items.
        when (parameter) {
            is QuizQuestionResultParameter.Daily -> loadLatestQuizzes()
            is QuizQuestionResultParameter.Recommend -> {
                loadRecommendedDiseaseItemsBody()
            }
        }
    } catch (e: AppException) {
        execute(
            QuizAction.Error(e, QuizAction.ErrorLocation.Answer)
        )
    }
}
