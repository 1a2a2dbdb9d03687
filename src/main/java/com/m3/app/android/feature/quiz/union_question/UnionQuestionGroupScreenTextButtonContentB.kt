/*
 * Retry label that shows the quiz_group_retry string. Because of the RowScope receiver, callers
 * need a row scope, for example a Material button's content lambda.
 */
package com.m3.app.android.feature.quiz.union_question

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * リトライボタンのテキスト
 */
internal object UnionQuestionGroupScreenTextButtonContentB {
    @Composable
    operator fun RowScope.invoke() {
        Text(text = stringResource(R.string.quiz_group_retry))
    }
}
