/*
 * One click listener whose behaviour depends on variant, with target cast to the type that variant
 * needs. Variant 0 treats target as CommunityTopFragment: it launches onClickFab on the view
 * model's scope and logs a topic-creation tap. Variant 1 runs the header item's search callback,
 * and any other value calls CommunityTopActionItem.onClick. A target of the wrong type for its
 * variant throws ClassCastException.
 */
package com.m3.app.android.feature.community.top

import android.view.View
import androidx.lifecycle.viewModelScope
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import community.toCategoryKind
import kotlinx.coroutines.launch
import app.tracking.keys.TrackingKey

internal class CommunityTopClickListener(
    val variant: Int,
    val target: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (variant) {
            0 -> {
                val viewModel = (target as CommunityTopFragment).viewModel
                viewModel.viewModelScope.launch {
                    viewModel.onClickFab()
                }
                // The tap is logged only when a category is selected. The launch above does not
                // wait, so the log can be sent before onClickFab finishes.
                viewModel.selectedCategoryId?.let { id ->
                    val kind = id.toCategoryKind()
                    viewModel.communityEopLogger.sendSimple(
                        EopService.Community,
                        EopAction.Tap,
                        TrackingKey.CommunityTop,
                        "topic_creation_${kind.key()}"
                    )
                }
            }
            1 -> (target as CommunityTopHeaderItem).onClickSearch()
            else -> (target as CommunityTopActionItem).onClick()
        }
    }
}
