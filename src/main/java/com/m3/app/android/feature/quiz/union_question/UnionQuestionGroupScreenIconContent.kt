/*
 * Draws one icon whose image comes from MaterialIcons.imageVector(). The quiz_group_start string
 * is its content description, which accessibility services read instead of showing it on screen.
 */
package com.m3.app.android.feature.quiz.union_question

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import icons.MaterialIcons

/**
 * 開始アイコン表示
 */
internal object UnionQuestionGroupScreenIconContent {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = MaterialIcons.imageVector(),
            contentDescription = stringResource(R.string.quiz_group_start),
        )
    }
}
