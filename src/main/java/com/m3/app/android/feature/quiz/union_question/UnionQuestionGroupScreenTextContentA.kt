/*
 * Title text that shows quiz_group_title_none. The object's operator invoke lets callers write
 * UnionQuestionGroupScreenTextContentA() like a plain composable call.
 */
package com.m3.app.android.feature.quiz.union_question

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * タイトル表示
 */
internal object UnionQuestionGroupScreenTextContentA {
    @Composable
    operator fun invoke() {
        Text(text = stringResource(R.string.quiz_group_title_none))
    }
}
