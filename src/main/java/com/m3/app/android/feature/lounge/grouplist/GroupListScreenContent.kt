/*
 * Composes the lounge group list screen inside AppTheme and connects it to the activity. Group
 * clicks open the group through the activity's navigator. Errors appear as a snackbar anchored to
 * the binding's root view. The view model comes from the Compose viewModel() helper.
 */
package com.m3.app.android.feature.lounge.grouplist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.feature.common.ext.showErrorSnackbar
import databinding.LayoutLoungeGroupListBinding
import theme.AppTheme

internal class GroupListScreenContent(
    private val activity: LoungeGroupListActivity,
    private val binding: LayoutLoungeGroupListBinding,
) {
    @Composable
    operator fun invoke() {
        AppTheme {
            // The view model takes the group tag from the launching Intent's extras, which the
            // activity's default creation extras carry.
            val viewModel: LoungeGroupListViewModel = viewModel()

            // If navigator is null, the safe call turns a group click into a no-op.
            // remember(activity) builds the action once for each activity.
            LoungeGroupListScreen(
                viewModel = viewModel,
                action = remember(activity) { GroupListActivityAction(activity, 1) },
                onClickGroup = { groupId -> activity.navigator?.openLoungeGroup(activity, groupId.value) },
                showError = { error -> activity.showErrorSnackbar(binding.root, error) },
            )
        }
    }
}
