/*
 * Title text that shows the quiz_group_title string. Unlike the button labels, it has no RowScope
 * receiver, so any composable context can invoke it.
 */
package com.m3.app.android.feature.quiz.union_question

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * タイトル表示
 */
internal object UnionQuestionGroupScreenTextContentD {
    @Composable
    operator fun invoke() {
        Text(
            text = stringResource(R.string.quiz_group_title),
        )
    }
}
