package com.m3.app.android.feature.braviro.detail

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.m3.app.android.feature.common.view.detail.ArticleView
import com.m3.app.android.navigator.BraviRoNavigator
import com.m3.app.android.navigator.ConferenceNavigator
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import com.m3.app.android.util.AppearanceTracker
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ArticleLayoutBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@AndroidEntryPoint
internal class BraviRoDetailFragment : BraviRoDetailBaseFragment() {

    /**
     * Scoped to this fragment, so the footer actions and the flows below share one instance that
     * survives view recreation.
     */
    internal val viewModel: BraviRoDetailFragmentViewModel by viewModels()

    @Inject
    lateinit var navigator: DeepLinkNavigatorImpl

    private val bannerVisibilityTracker = AppearanceTracker()
    private val customizeAreaVisibilityTracker = AppearanceTracker()

    var fullScreenVideoViewListener: ArticleView.FullScreenVideoListener? = null

    @Inject
    lateinit var pageNavigator: ConferenceNavigator

    @Inject
    lateinit var secondaryNavigator: BraviRoNavigator

    /**
     * Built on first use and kept for the fragment's lifetime. It needs the fragment to be
     * attached for requireContext.
     */
    private val headerView: BraviRoDetailHeaderView by lazy {
        BraviRoDetailHeaderView(requireContext())
    }

    /**
     * Every footer callback writes into viewModel through a small action object, so footer input
     * only reaches the UI through uiState.
     */
    private val footerView: BraviRoFooterView by lazy {
        BraviRoFooterView(requireContext()).apply {
            onClearError = BraviRoDetailFragmentFooterClearErrorAction(viewModel)
            onChangeNickname = BraviRoDetailFragmentFooterNicknameAction(viewModel)
            onChangeCommentText = BraviRoDetailFragmentFooterCommentTextAction(viewModel)
            onClickComment = BraviRoDetailFragmentFooterClickCommentAction(viewModel)
            onClickCheckPost = BraviRoDetailFragmentFooterClickCheckPostAction(viewModel)
            onClickReadMoreComment = BraviRoDetailFragmentFooterClickReadMoreCommentAction(viewModel)
            onClickRelatedArticle = BraviRoDetailFragmentFooterClickRelatedArticleAction(viewModel)
        }
    }

    /**
     * A scroll can move the banner or the customize area on or off screen, so both trackers
     * re-check visibility on every scroll.
     */
    private val articleListener = object : ArticleView.ScrollListener {
        override fun onScrollPositionChanged(scrollY: Int) {
            bannerVisibilityTracker.notifyVisibleViews()
            customizeAreaVisibilityTracker.notifyVisibleViews()
        }
    }

    // 表示中のビューからバインディングを取得する
    private val binding: ArticleLayoutBinding?
        get() = view?.let { ArticleLayoutBinding.bind(it) }

    /**
     * Detaches the scroll and video listeners before the view is destroyed, so the article view
     * keeps no references to this fragment.
     */
    override fun onDestroyView() {
        binding?.let {
            it.article.apply {
                removeScrollPositionListener(articleListener)
                setFullScreenVideoViewListener(null)
            }
        }
        super.onDestroyView()
    }

    /**
     * Clears the posted flag. While paused, the banner and customize area are recorded as not
     * visible.
     */
    override fun onPause() {
        viewModel.isCommentPosted = false

        // 広告バナーを非表示として記録
        with(headerView.mtBannerView) {
            // Only a banner the tracker already holds is updated. An untracked banner is left as
            // is.
            bannerVisibilityTracker.trackedViews[this]?.let {
                bannerVisibilityTracker.updateTracked(it, false)
            }
        }

        // customizeAreaView may be null, and then nothing is recorded.
        footerView.customizeAreaView?.let {
            customizeAreaVisibilityTracker.trackedViews[it]?.let { tracked ->
                customizeAreaVisibilityTracker.updateTracked(tracked, false)
            }
        }

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // eopの送信
        viewModel.trackEopWhenResume()

        // Hides any loading indicator left over from before the pause.
        viewModel.uiState.update {
            it.copy(isLoadingVisible = false)
        }

        // Re-checks visibility so that views still on screen are reported as visible again after
        // resuming.
        bannerVisibilityTracker.notifyVisibleViews()
        customizeAreaVisibilityTracker.notifyVisibleViews()

        binding?.article?.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews()
        setupNavigation()
    }

    private fun setupViews() {
        binding?.let {
            it.article.apply {
                addScrollPositionListener(articleListener)
                setFullScreenVideoViewListener(fullScreenVideoViewListener)
            }

            // Each flow maps one field and drops repeats, so the article view is only touched when
            // that field changes. flowWithLifecycle pauses collection while the view is below
            // STARTED.
            viewModel.uiState
                .map { state -> state.isLoadingVisible }
                .distinctUntilChanged()
                .onEach { isVisible -> it.article.isLoadingVisible = isVisible }
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .launchIn(viewLifecycleOwner.lifecycleScope)

            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.uiState.collect { state -> footerView.bind(state) }
            }

            // setContent gets the same cached header and footer instances on every change of item.
            viewModel.uiState
                .map { state -> state.item }
                .distinctUntilChanged()
                .onEach { item -> it.article.setContent(item, headerView, footerView) }
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .launchIn(viewLifecycleOwner.lifecycleScope)

            viewModel.uiState
                .map { state -> state.error }
                .distinctUntilChanged()
                .onEach { error -> it.article.showError(error) }
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .launchIn(viewLifecycleOwner.lifecycleScope)

            // Keyed on isPostButtonEnabled alone, so other state changes never reassign the button
            // state.
            viewModel.uiState
                .distinctUntilChangedBy { state -> state.isPostButtonEnabled }
                .onEach { state -> footerView.isPostButtonEnabled = state.isPostButtonEnabled }
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .launchIn(viewLifecycleOwner.lifecycleScope)

            // Pushes the nickname only when it differs from the last value, so repeated equal
            // states do not rewrite the field.
            viewModel.uiState
                .map { state -> state.inputNickname }
                .distinctUntilChanged()
                .onEach { nickname -> footerView.setNickname(nickname) }
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    private fun setupNavigation() {
        // Each navigation event is handed to the deep link navigator together with the current
        // context.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.navigationEvent.collect { event ->
                navigator.navigate(requireContext(), event)
            }
        }
    }
}
