/*
 * Shows an article detail screen in the CLINICAL_DIGEST theme, driven by a view model scoped to
 * this fragment. onViewCreated runs setupViews, which attaches the scroll listener and footer to
 * the article view. It then starts one collector for each slice of uiState, covering the loading
 * flag, the footer fields, the item, the header banner and the customize area. The header and
 * footer views belong to the fragment rather than the view, so onDestroyView detaches them and the
 * next view gets them again. Two AppearanceTrackers record banner and customize-area visibility:
 * scrolling and onResume re-check them, and onPause marks them not shown.
 */
package com.m3.app.android.feature.braviro.detail

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.themeFor
import com.m3.app.android.feature.common.view.detail.ArticleView
import com.m3.app.android.navigator.BraviRoNavigator
import com.m3.app.android.navigator.ConferenceNavigator
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import com.m3.app.android.util.AppearanceTracker
import app.databinding.ArticleLayoutBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BraviRoDetailFragment : BraviRoDetailBaseFragment() {

    /**
     * Scoped to this fragment, so the footer actions and the flows below share one instance that
     * survives view recreation. Its factory gets the page's item and news category.
     */
    internal val viewModel: BraviRoDetailFragmentViewModel by viewModels(
        extrasProducer = { BraviRoDetailFooterLambda(this, 2)() as CreationExtras },
    )

    @Inject
    lateinit var navigator: DeepLinkNavigatorImpl

    /**
     * onPause looks up the header's mtBannerView here and updates it only if an entry exists for
     * it.
     */
    internal val bannerVisibilityTracker = AppearanceTracker()
    /**
     * Holds at most one entry after each customize-area change: it is cleared, then given the
     * footer's current customize-area view if there is one.
     */
    internal val customizeAreaVisibilityTracker = AppearanceTracker()

    /**
     * Read only in setupViews, so it reaches the article view only if set before onViewCreated;
     * setting it later leaves the current view unchanged.
     */
    var fullScreenVideoViewListener: ArticleView.FullScreenVideoViewListener? = null

    @Inject
    lateinit var growthLogNavigator: ConferenceNavigator

    @Inject
    internal lateinit var braviRoNavigator: BraviRoNavigator

    /**
     * Built on first use and kept for the fragment's lifetime. It needs the fragment to be
     * attached for requireContext. The header: title, tags, date, publisher, comment count and
     * share button above the article, with the banner.
     */
    internal val bannerBinding: Lazy<BraviRoItemView> = lazy { BraviRoDetailLambda(this, 0)() as BraviRoItemView }

    /**
     * Created once per fragment and handed to each new article view in setupViews, so its state
     * outlives view recreation.
     */
    internal val footerView: BraviRoFooterView by lazy { BraviRoDetailFooterLambda(this, 0)() as BraviRoFooterView }

    /**
     * Each scroll change makes both trackers re-check which views are visible; the position value
     * itself is not used.
     */
    private val articleListener = object : ArticleView.ScrollPositionListener() {
        override fun onScrollPositionChanged(position: Int) {
            bannerVisibilityTracker.notifyVisibleViews()
            customizeAreaVisibilityTracker.notifyVisibleViews()
        }
    }

    // 表示中のビューからバインディングを取得する
    private val binding: ArticleLayoutBinding?
        get() = view?.let { ArticleLayoutBinding.bind(it) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The cloned inflater carries the CLINICAL_DIGEST theme, so every view the base fragment
        // inflates through it uses that theme.
        val wrappedInflater = inflater.cloneInContext(ContextThemeWrapper(context, M3Service.CLINICAL_DIGEST.themeFor()))
        return super.onCreateView(wrappedInflater, container, savedInstanceState)
    }

    /**
     * Detaches the scroll listener and the fragment-owned header and footer, so the old article
     * view no longer refers to them; nothing happens if the view can't be bound.
     */
    override fun onDestroyView() {
        binding?.let {
            it.article.apply {
                removeScrollPositionListener(articleListener)
                headerView = null
                footerView = null
            }
        }
        super.onDestroyView()
    }

    /**
     * Reading bannerBinding.value builds the header if it hasn't been built yet. Views with no
     * tracker entry, or a footer without a customize-area view, are skipped.
     */
    override fun onPause() {
        viewModel.isCommentPosted = false

        // 広告バナーを非表示として記録
        with(bannerBinding.value.mtBannerView) {
            bannerVisibilityTracker.trackedViews[this]?.let {
                bannerVisibilityTracker.updateTracked(it, false)
            }
        }

        footerView.customizeAreaView?.let {
            customizeAreaVisibilityTracker.trackedViews[it]?.let { tracked ->
                customizeAreaVisibilityTracker.updateTracked(tracked, false)
            }
        }

        super.onPause()
    }

    /**
     * Runs after super so the view is resumed before the eop is sent, the loading indicator is
     * cleared and both trackers re-check what is on screen.
     */
    override fun onResume() {
        super.onResume()

        // eopの送信
        viewModel.trackEopWhenResume()

        // This reaches the progress indicator only through the loading collector in setupViews,
        // which reacts only when the flag changes.
        viewModel.uiState.update {
            it.copy(isLoadingVisible = false)
        }

        bannerVisibilityTracker.notifyVisibleViews()
        customizeAreaVisibilityTracker.notifyVisibleViews()
    }

    /**
     * Both steps use viewLifecycleOwner, so each new view gets its own collectors, which end with
     * that view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupNavigation()
    }

    /**
     * Does nothing if the view can't be bound. Each collector skips equal values of its slice, so
     * a change redraws only its part. flowWithLifecycle pauses collection below STARTED.
     */
    private fun setupViews() {
        binding?.let {
            it.article.apply {
                addScrollPositionListener(articleListener)
                // Applied only when the listener was set before this call.
                fullScreenVideoViewListener?.let { listener -> setFullScreenVideoViewListener(listener) }
                footerView = this@BraviRoDetailFragment.footerView
            }

            viewModel.uiState
                .map { state -> state.isLoadingVisible }
                .distinctUntilChanged()
                .onEach { isVisible -> it.setProgressVisible(isVisible) }
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .launchIn(viewLifecycleOwner.lifecycleScope)

            // The footer is redrawn from the parts of the state it shows: the conference area with
            // its form and comments, and the related articles.
            viewModel.uiState
                .distinctUntilChangedBy { state ->
                    listOf(state.item, state.isPostCommentFormExpanded, state.inputNickname, state.isPostButtonEnabled, state.isCommentPostingCompleted)
                }
                .onEach { state ->
                    val item = state.item
                    // Example: with no item loaded, the conference area is hidden, the nickname
                    // state is null, and comments and related articles are empty lists.
                    footerView.bind(
                        isExpandedConferenceForm = state.isPostCommentFormExpanded,
                        isConferenceVisible = item?.showConferenceArea ?: false,
                        nicknameState = item?.conferenceNickname,
                        inputNickname = state.inputNickname,
                        conferenceComments = item?.conferenceItem?.comments ?: emptyList(),
                        isPostButtonEnabled = state.isPostButtonEnabled,
                        isCompletedPostCommentVisible = state.isCommentPostingCompleted,
                        relatedArticles = item?.relatedArticles ?: emptyList(),
                    )
                    // The footer's content may have changed size, so the article view lays it out
                    // again.
                    it.article.updateFooterLayout()
                }
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .launchIn(viewLifecycleOwner.lifecycleScope)

            // The header and the article body follow the loaded item.
            viewModel.uiState
                .map { state -> state.item }
                .distinctUntilChanged()
                .onEach { item -> bindArticle(it, item) }
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .launchIn(viewLifecycleOwner.lifecycleScope)

            // Every distinct headerMtBanner, null included, is passed to bindMtBanner.
            viewModel.uiState
                .map { state -> state.headerMtBanner }
                .distinctUntilChanged()
                .onEach { mtBanner -> bindMtBanner(it, mtBanner) }
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .launchIn(viewLifecycleOwner.lifecycleScope)

            // A new customize area replaces the footer's one; only the shown one is tracked.
            viewModel.uiState
                .map { state -> state.footerCustomizeArea }
                .distinctUntilChanged()
                .onEach { customizeArea ->
                    customizeAreaVisibilityTracker.trackedViews.clear()
                    // The tracker was cleared first, so a replaced view is no longer reported; a
                    // null area leaves the tracker empty.
                    footerView.setCustomizeArea(customizeArea)
                    it.article.updateFooterLayout()
                    val view = footerView.customizeAreaView
                    // The new entry starts as not shown and reports this area to
                    // onCustomizeAreaAppear.
                    if (customizeArea != null && view != null) {
                        customizeAreaVisibilityTracker.trackedViews[view] = AppearanceTracker.TrackedViewState(
                            view,
                            { viewModel.onCustomizeAreaAppear(customizeArea) },
                            false,
                        )
                    }
                }
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .launchIn(viewLifecycleOwner.lifecycleScope)

            // A post that fails shows its reason in the error dialog.
            viewLifecycleOwner.lifecycleScope.launch { observeCommentPostResults() }
        }
    }

    /**
     * Collection runs on the view's lifecycle scope, so it stops when the view is destroyed and
     * starts again with the next view.
     */
    private fun setupNavigation() {
        // Each action of the view model goes to the navigator of its kind while the screen is
        // started (NavigationEventCollector).
        viewLifecycleOwner.lifecycleScope.launch {
            SetupNavigationLifecycleBlock(this@BraviRoDetailFragment).run()
        }
    }
}
