/*
 * Button label that shows the quiz_group_list_to_group string. Its RowScope receiver means it can
 * only be called inside a row scope, such as a Material button's content lambda.
 */
package com.m3.app.android.feature.quiz.union_question

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * グループ一覧ボタンのテキスト
 */
internal object UnionQuestionGroupScreenTextButtonContentA {
    @Composable
    operator fun RowScope.invoke() {
        Text(text = stringResource(R.string.quiz_group_list_to_group))
    }
}
