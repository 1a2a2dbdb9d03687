/*
 * Label that shows the quiz_group_list string. It can only be invoked inside a RowScope, for
 * example the content lambda a Material button gives its label.
 */
package com.m3.app.android.feature.quiz.union_question

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * グループ一覧へ戻るボタンのテキスト
 */
internal object UnionQuestionGroupScreenTextButtonContentD {
    @Composable
    operator fun RowScope.invoke() {
        Text(text = stringResource(R.string.quiz_group_list))
    }
}
