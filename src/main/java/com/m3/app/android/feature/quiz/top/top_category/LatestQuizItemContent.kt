/*
 * Packages the fields of one latest-quiz row as a composable function value, so the row can be
 * stored and drawn later. Invoking it passes every stored field to LatestQuizItem unchanged, and
 * it keeps no state of its own.
 */
package com.m3.app.android.feature.quiz.top.top_category

import android.net.Uri
import androidx.compose.runtime.Composable
import com.m3.app.android.domain.common.Point

/**
 * Here retryEnabled is a plain flag from the caller, unlike LatestQuizSectionContent, which works
 * it out from the quiz type.
 */
internal class LatestQuizItemContent(
    private val title: String,
    private val serviceName: String,
    private val actionPoint: Point.ActionPoint,
    private val thumbnailUrl: Uri,
    private val cleared: Boolean,
    private val answered: Boolean,
    private val retryEnabled: Boolean,
    private val onClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        LatestQuizItem(
            title = title,
            serviceName = serviceName,
            actionPoint = actionPoint,
            thumbnailUrl = thumbnailUrl,
            cleared = cleared,
            answered = answered,
            retryEnabled = retryEnabled,
            onClick = onClick,
        )
    }
}
