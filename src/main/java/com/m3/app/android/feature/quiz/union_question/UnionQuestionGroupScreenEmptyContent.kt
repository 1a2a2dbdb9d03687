/*
 * Composable that emits no UI, so a content slot can be filled while drawing nothing.
 */
package com.m3.app.android.feature.quiz.union_question

import androidx.compose.runtime.Composable

/**
 * 何も表示しないコンテンツ
 */
internal object UnionQuestionGroupScreenEmptyContent {
    @Composable
    operator fun invoke() {
        // 何も表示しない
    }
}
