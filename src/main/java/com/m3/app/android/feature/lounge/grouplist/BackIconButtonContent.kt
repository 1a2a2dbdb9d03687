/*
 * Renders a back-arrow icon button that runs the given callback wrapped in a ModalCallback.
 */
package com.m3.app.android.feature.lounge.grouplist

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.m3.app.android.feature.contents.modal.ModalCallback

internal class BackIconButtonContent(private val onClick: () -> Unit) {
    @Composable
    operator fun invoke() {
        // Keying remember on onClick keeps the same wrapper across recompositions and replaces it
        // only when a different callback is passed.
        IconButton(
            onClick = remember(onClick) { ModalCallback(7, onClick) },
            content = GroupListComposables.iconLambda,
        )
    }
}
