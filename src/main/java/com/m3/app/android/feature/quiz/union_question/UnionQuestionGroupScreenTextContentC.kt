/*
 * Title text that shows quiz_group_title_none, the same string resource that
 * UnionQuestionGroupScreenTextContentA renders, so both give the same output.
 */
package com.m3.app.android.feature.quiz.union_question

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * タイトル表示
 */
internal object UnionQuestionGroupScreenTextContentC {
    @Composable
    operator fun invoke() {
        Text(text = stringResource(R.string.quiz_group_title_none))
    }
}
