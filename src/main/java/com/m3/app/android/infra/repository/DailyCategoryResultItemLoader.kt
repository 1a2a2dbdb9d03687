/*
 * Builds the daily quiz result item from the user's nickname and the daily result list.
 */
package com.m3.app.android.infra.repository

import app.api.QuizService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import app.quiz.result.QuizQuestionResultItem

/**
 * ユーザ取得と結果リスト取得は独立しているので並行実行し、結果アイテムを組み立てる。
 */
suspend fun CoroutineScope.loadDailyCategoryResultItem(quizService: QuizService): QuizQuestionResultItem {
    val userDeferred = async { quizService.getUser() }
    val results = quizService.getDailyQuizResults()
    // getUser runs while getDailyQuizResults is awaited; await rethrows any getUser failure.
    val userName = userDeferred.await().nickname
    // Both lists keep the results' order, so index i refers to the same result in each.
    return QuizQuestionResultItem(
        userName = userName,
        results = results.map { it.toQuizResult() },
        explanationItems = results.map { it.toExplanationItem() },
    )
}
