/*
 * Serves the top screen as both its swipe-refresh listener and a fragment result listener. A
 * refresh asks contentsActionCreator to update all services. Any fragment result is read as a post
 * type under "result_key_post_type". Clinical and Lifestyle each launch their own view model
 * handler with a fixed URI. When a category is selected, each also sends an EOP Tap on that
 * category's screen with "topic_creation_clinical" or "topic_creation_lifestyle".
 */
package com.m3.app.android.feature.ixnenix.top

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import androidx.fragment.app.FragmentResultListener
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.NavigationScreenMapper
import com.m3.app.shared.feature.eop.sendSimple
import kotlinx.coroutines.launch
import app.ixnenix.toCategory

class PostTopicResultListener(private val fragment: IxnenixTopFragment) : SwipeRefreshLayout.OnRefreshListener,
    FragmentResultListener {
    override fun onRefresh() {
        fragment.viewModel.contentsActionCreator.updateAllServices()
    }

    /**
     * The request key is ignored, so every result delivered to this listener is handled as a
     * post-topic result.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) = onPostTopicResult(result)

    fun onPostTopicResult(bundle: Bundle) {
        // A bundle without the key yields null, and the cast to the non-null PostType throws
        // NullPointerException.
        when (bundle.getSerializable("result_key_post_type") as IxnenixPostTopicBottomSheetDialogFragment.PostType) {
            IxnenixPostTopicBottomSheetDialogFragment.PostType.Clinical -> {
                val uri = Uri.parse("https://posts.example/ask")
                // The handler is launched and not awaited; the tap log below is sent regardless of
                // its outcome.
                fragment.viewModel.viewModelScope.launch {
                    fragment.viewModel.onClickPostTopicClinical(uri)
                }
                fragment.viewModel.selectedCategoryId?.let { categoryId ->
                    fragment.viewModel.eopLogger.sendSimple(
                        service = EopService.Ixnenix,
                        action = EopAction.Tap,
                        page = NavigationScreenMapper.toScreen(
                            code = categoryId.toCategory(),
                        ),
                        contents = "topic_creation_clinical",
                    )
                }
            }

            IxnenixPostTopicBottomSheetDialogFragment.PostType.Lifestyle -> {
                val uri = Uri.parse("https://daily.posts.example/ask")
                fragment.viewModel.viewModelScope.launch {
                    fragment.viewModel.onClickPostTopicLifestyle(uri)
                }
                fragment.viewModel.selectedCategoryId?.let { categoryId ->
                    fragment.viewModel.eopLogger.sendSimple(
                        service = EopService.Ixnenix,
                        action = EopAction.Tap,
                        page = NavigationScreenMapper.toScreen(
                            code = categoryId.toCategory(),
                        ),
                        contents = "topic_creation_lifestyle",
                    )
                }
            }
        }
    }
}
