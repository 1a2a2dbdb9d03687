/*
 * Draws the list header as a spaced column. It holds a titled section named by
 * uiState.categoryTitle, whose body comes from StatusContent, and, for the Nm category only, a
 * divider below it.
 */
package com.m3.app.android.feature.braviro.top

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.m3.app.android.domain.braviro.model.BraviRoCategoryId
import app.article.view.TitledSection
import app.ui.ColoredDivider

internal class HeaderColumnContent(
    private val uiState: BraviRoTopUiState,
    private val onRetry: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // StatusContent is built and invoked at once inside the content lambda, so it reads
            // the same uiState snapshot as this header.
            TitledSection(
                title = uiState.categoryTitle,
                modifier = Modifier.padding(top = 16.dp, bottom = 4.dp),
                content = { StatusContent(
                    uiState = uiState,
                    onRetry = onRetry,
                )() },
            )
            // This is the same Nm check StatusContent makes, so the divider appears exactly when
            // the header button does.
            if (uiState.selectedCategoryId == BraviRoCategoryId.Nm) {
                ColoredDivider()
            }
        }
    }
}
