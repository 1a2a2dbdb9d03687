/*
 * Fetches the quiz notification links and copies them into the app's own result types.
 */
package com.m3.app.android.infra.repository

import app.api.QuizService
import app.quiz.result.QuizNotificationLink
import app.quiz.result.QuizNotificationLinks

/**
 * Makes one service call and returns no cached data.
 */
internal suspend fun fetchNotificationLinks(quizService: QuizService): QuizNotificationLinks {
    val links = quizService.getNotificationLinks()
    // Copies each nested link into a new object field by field, keeping texts and URLs as
    // received.
    return QuizNotificationLinks(
        triviaLinkText = links.triviaLinkText,
        freeAreaHtml = links.freeAreaHtml,
        recordLink = QuizNotificationLink(
            text = links.recordLink.text,
            url = links.recordLink.url,
        ),
        ruleLink = QuizNotificationLink(
            text = links.ruleLink.text,
            url = links.ruleLink.url,
        ),
    )
}
