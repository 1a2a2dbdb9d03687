package com.m3.app.android.feature.ixnenix.top

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopLogger
import kotlinx.coroutines.launch
import app.ixnenix.IxnenixCategoryMapper

class PostTopicResultListener(private val fragment: IxnenixTopFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.model.contentsActionCreator.refresh()
    }

    /**
     * The result bundle must hold a PostType under "result_key_post_type"; a missing or different
     * value makes the cast throw.
     */
    @Suppress("unused")
    fun onPostTopicResult(bundle: Bundle) {
        when (bundle.getSerializable("result_key_post_type") as IxnenixPostTopicBottomSheetDialogFragment.PostType) {
            IxnenixPostTopicBottomSheetDialogFragment.PostType.Clinical -> {
                // Each post type opens its own address, and its tap is logged with a matching
                // content id, clinical or lifestyle.
                val uri = Uri.parse("https://posts.example/ask")
                // The view-model handler is launched in viewModelScope, so it can still be running
                // after this method returns and the log below is sent.
                fragment.model.viewModelScope.launch {
                    fragment.model.onClickPostTopicClinical(uri)
                }
                fragment.model.selectedCategoryId?.let { categoryId ->
                    fragment.model.eopLogger.sendSimple(
                        service = EopService.Ixnenix,
                        action = EopAction.Tap,
                        screen = EopLogger.toScreen(
                            category = IxnenixCategoryMapper.toCategory(categoryId),
                        ),
                        contentId = "topic_creation_clinical",
                    )
                }
            }

            IxnenixPostTopicBottomSheetDialogFragment.PostType.Lifestyle -> {
                val uri = Uri.parse("https://daily.posts.example/ask")
                fragment.model.viewModelScope.launch {
                    fragment.model.onClickPostTopicLifestyle(uri)
                }
                fragment.model.selectedCategoryId?.let { categoryId ->
                    fragment.model.eopLogger.sendSimple(
                        service = EopService.Ixnenix,
                        action = EopAction.Tap,
                        screen = EopLogger.toScreen(
                            category = IxnenixCategoryMapper.toCategory(categoryId),
                        ),
                        contentId = "topic_creation_lifestyle",
                    )
                }
            }
        }
    }
}
