package com.m3.app.android.feature.ixnenix.top

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopLogger
import kotlinx.coroutines.launch
import app.ixnenix.IxnenixCategoryMapper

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
                // Kind 0 records the clinical post type before dismissing, so the choice is set
                // when the sheet closes; kind 1 dismisses without setting one.
                fragment as IxnenixPostTopicBottomSheetDialogFragment
                fragment.setPostType(IxnenixPostTopicBottomSheetDialogFragment.PostType.Clinical)
                fragment.dismissSheet()
            }

            1 -> {
                fragment as IxnenixPostTopicBottomSheetDialogFragment
                fragment.dismissSheet()
            }

            else -> {
                fragment as IxnenixTopFragment
                // The view-model call is launched asynchronously, while the tap log below is sent
                // right away and is skipped when no category is selected.
                fragment.model.viewModelScope.launch {
                    fragment.model.onClickPostTopic()
                }
                val categoryId = fragment.model.selectedCategoryId
                if (categoryId != null) {
                    val category = IxnenixCategoryMapper.toCategory(categoryId)
                    fragment.model.eopLogger.sendSimple(
                        service = EopService.Ixnenix,
                        action = EopAction.Tap,
                        screen = EopLogger.toScreen(category),
                        contentId = "topic_creation",
                    )
                }
            }
        }
    }
}
