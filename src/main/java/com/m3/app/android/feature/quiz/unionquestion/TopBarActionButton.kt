package com.m3.app.android.feature.quiz.unionquestion

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

/**
 * Actions slot for the top bar. Clicks go through a remembered callback built from onActionClick.
 */
class TopBarActionButton(
    val onActionClick: (UnionQuestionGroupViewModel.Event) -> Unit,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        // This is rebuilt only when onActionClick changes identity. Passing a fresh lambda on
        // every recomposition would defeat the remember.
        val onActionClick = remember(onActionClick) { { onActionClick(UnionQuestionGroupViewModel.Event.Submit) } }
        TextButton(
            onClick = onActionClick,
            colors = ButtonDefaults.textButtonColors(
                contentColor = Color.White
            ),
            content = UnionQuestionGroupEvent.topBarActionText,
        )
    }
}
