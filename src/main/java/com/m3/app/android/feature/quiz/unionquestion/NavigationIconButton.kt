/*
 * Draws an icon button whose click is a ModalCallback built from onBackClick. It is remembered, so
 * the same callback is reused until onBackClick changes.
 */
package com.m3.app.android.feature.quiz.unionquestion

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.m3.app.android.feature.contents.modal.ModalCallback

@Composable
fun NavigationIconButton(
    onBackClick: () -> Unit,
) {
    val onClick = remember(onBackClick) { ModalCallback(18, onBackClick) }
    IconButton(onClick = onClick, content = UnionQuestionGroupEvent.navigationIcon)
}
