/*
 * Title text that shows quiz_group_title_prog. It is called as
 * UnionQuestionGroupScreenTextContentB() through the object's operator invoke, and it takes no
 * parameters and holds no state.
 */
package com.m3.app.android.feature.quiz.union_question

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * タイトル表示
 */
internal object UnionQuestionGroupScreenTextContentB {
    @Composable
    operator fun invoke() {
        Text(text = stringResource(R.string.quiz_group_title_prog))
    }
}
