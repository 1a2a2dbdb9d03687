/*
 * Finish label that shows the quiz_group_finish string. Its invoke is a RowScope extension, so it
 * can only be called where a row scope is the receiver, such as inside a button.
 */
package com.m3.app.android.feature.quiz.union_question

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * 終了ボタンのテキスト
 */
internal object UnionQuestionGroupScreenTextButtonContentC {
    @Composable
    operator fun RowScope.invoke() {
        Text(text = stringResource(R.string.quiz_group_finish))
    }
}
