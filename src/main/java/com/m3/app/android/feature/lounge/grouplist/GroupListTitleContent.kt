/*
 * Shows the list title by formatting title_lounge_group_list with the state's title as its
 * argument.
 */
package com.m3.app.android.feature.lounge.grouplist

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.feature.lounge.R

internal class GroupListTitleContent(private val uiState: LoungeGroupListUiState) {
    @Composable
    operator fun invoke() {
        Text(
            stringResource(R.string.title_lounge_group_list, uiState.title),
        )
    }
}
