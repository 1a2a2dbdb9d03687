/*
 * Picks the header section body by category. For Nm it shows an icon button whose click calls
 * onRetry; for every other category it emits nothing.
 */
package com.m3.app.android.feature.braviro.top

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.m3.app.android.domain.braviro.model.BraviRoCategoryId
import com.m3.app.android.feature.braviro.R
import app.ui.career.IconTextButton

internal class StatusContent(
    private val uiState: BraviRoTopUiState,
    private val onRetry: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // The when is used as a statement, so a new category needs no branch of its own and falls
        // into the empty else.
        when (uiState.selectedCategoryId) {
            BraviRoCategoryId.Nm -> IconTextButton(
                text = stringResource(R.string.clinical_digest_top_button),
                painter = painterResource(R.drawable.is_tooltip_dot),
                onClick = onRetry,
            )
            else -> Unit
        }
    }
}
