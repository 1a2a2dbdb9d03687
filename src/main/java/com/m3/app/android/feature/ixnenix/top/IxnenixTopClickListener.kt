/*
 * One click listener type serves both the post-topic bottom sheet and the top screen, with kind
 * picking the action. Kind 0 sets the Clinical post type and dismisses the sheet; kind 1 only
 * dismisses it, leaving the post type unchanged. Other kinds launch onClickPostTopic and send an
 * EOP "topic_creation" Tap when a category is selected.
 */
package com.m3.app.android.feature.ixnenix.top

import com.m3.app.shared.feature.eop.sendSimple
import app.tracking.keys.TrackingKey
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import kotlinx.coroutines.launch

/**
 * Which branch runs depends on kind: 0 and 1 expect a IxnenixPostTopicBottomSheetDialogFragment,
 * and any other value expects a IxnenixTopFragment, so a mismatched pair throws
 * ClassCastException on the first tap.
 */
internal class IxnenixTopClickListener(
    private val kind: Int,
    private val fragment: Fragment,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                fragment as IxnenixPostTopicBottomSheetDialogFragment
                // Set before dismissSheet, so the type is already in place when the sheet is
                // dismissed.
                fragment.setPostType(IxnenixPostTopicBottomSheetDialogFragment.PostType.Clinical)
                fragment.dismissSheet()
            }

            1 -> {
                fragment as IxnenixPostTopicBottomSheetDialogFragment
                fragment.dismissSheet()
            }

            else -> {
                fragment as IxnenixTopFragment
                fragment.viewModel.viewModelScope.launch {
                    fragment.viewModel.onClickPostTopic()
                }
                val categoryId = fragment.viewModel.selectedCategoryId
                if (categoryId != null) {
                    // The page is always IxnenixTop; the category id only decides whether the
                    // event is sent.
                    fragment.viewModel.eopLogger.sendSimple(
                        service = EopService.Ixnenix,
                        action = EopAction.Tap,
                        page = TrackingKey.IxnenixTop,
                        contents = "topic_creation",
                    )
                }
            }
        }
    }
}
