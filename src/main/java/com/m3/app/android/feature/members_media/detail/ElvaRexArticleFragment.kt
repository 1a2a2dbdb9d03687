/*
 * Shows one ElvaRex article in an ArticleView themed with AppTheme_ElvaRex, driven by the state,
 * errors and events flows of ElvaRexArticleViewModel, whose factory receives the article id read
 * from the arguments. onViewCreated starts separate collectors for the article item, the top ad,
 * the bottom customize area, the inquiry ad, errors and events, each running only while the
 * lifecycle is at least STARTED. The ad and customize-area views are created once per view and
 * handed to the header and footer built from the item, while their own collectors bind, show or
 * hide them. One ImpressionTracker serves all three and is reset on resume and on each content
 * update.
 */
package com.m3.app.android.feature.members_media.detail

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import advertisement.FooterCustomArea
import com.m3.app.android.R
import com.m3.app.android.domain.customize_area.CustomizeArea
import com.m3.app.android.domain.eop.EopEvent
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.domain.elvarex.model.ElvaRexAuthorId
import com.m3.app.android.feature.common.view.customize_area.CustomizeAreaView
import com.m3.app.android.feature.common.view.detail.ArticleView
import com.m3.app.android.feature.members_media.databinding.ElvaRexFragmentArticleBinding
import com.m3.app.android.feature.members_media.util.ElvaRexHtmlProcessor
import com.m3.app.android.navigator.CommonNavigatorImpl
import commonnavigation.CommonNavigator
import contentsdetail.ContentsDetailFragment
import contentsdetail.ElvaRexArticleHeaderView
import errorhandling.ErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import membersmedianavigation.ElvaRexNavigator
import ui.ImpressionTracker
import viewbinding.viewBinding

/**
 * Inflates R.layout.members_media_fragment_article through the base class, and
 * ElvaRexFragmentArticleBinding binds to that layout.
 */
class ElvaRexArticleFragment :
    ContentsDetailFragment(R.layout.members_media_fragment_article) {

    companion object {
        /**
         * Key of the Serializable ElvaRexArticleId; only its value reaches the view model factory.
         */
        private const val ARG_ARTICLE_ID = "arg_article_id"
    }

    private val binding: ElvaRexFragmentArticleBinding by viewBinding(ElvaRexFragmentArticleBinding::bind)

    /**
     * Read inside the viewModels lambda, so injection must happen before the view model is first
     * accessed.
     */
    @Inject
    lateinit var viewModelFactory: ElvaRexArticleViewModel.ViewModelEffect
    private val viewModel: ElvaRexArticleViewModel by viewModels<ElvaRexArticleViewModel> {
        // The argument must be present and hold a ElvaRexArticleId. If it is missing or of
        // another type, requireNotNull throws while the view model is first created.
        val articleId = requireArguments().getSerializable(ARG_ARTICLE_ID) as? ElvaRexArticleId
        ElvaRexArticleViewModel.ViewModelFactory(
            viewModelFactory,
            requireNotNull(articleId).value
        )
    }

    @Inject
    lateinit var commonNavigator: CommonNavigator

    @Inject
    lateinit var elvaRexNavigator: ElvaRexNavigator

    /**
     * Shared by the header ad, the footer customize area and the footer ad, so every reset lets
     * all three count impressions again.
     */
    private val impressionTracker = ImpressionTracker()

    /**
     * Added in onStart; when the article content updates, the tracker is reset so the views can
     * report impressions for the new layout.
     */
    private val articleListener = object : ArticleView.ArticleListener {
        override fun onContentUpdated(bodyWidth: Int) {
            impressionTracker.reset()
        }
    }

    /**
     * These three views are created in onViewCreated and the same instances are passed to every
     * header and footer built for a new item.
     */
    private var headerAdView: FooterCustomArea? = null
    private var footerCustomizeAreaView: CustomizeAreaView? = null
    private var footerAdView: FooterCustomArea? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Wrapping the context with AppTheme_ElvaRex and cloning the inflater makes the base class
        // inflate its layout with that theme, leaving the activity theme unchanged.
        val contextThemeWrapper = ContextThemeWrapper(
            context,
            R.style.AppTheme_ElvaRex
        )
        val themeInflater = inflater.cloneInContext(contextThemeWrapper)
        return super.onCreateView(themeInflater, container, savedInstanceState)
    }

    override fun onStart() {
        // The listener is added before the base onStart runs.
        binding.articleView.addListener(articleListener)
        super.onStart()
    }

    override fun onStop() {
        // Only the customize area is untracked here; the two ad views stay registered across stop
        // and start.
        footerCustomizeAreaView?.let {
            impressionTracker.untrack(it)
        }
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // Each resume resets the tracker, so impressions can count again after returning to the
        // screen. The views registered by the collectors stay tracked, as they are registered
        // again only when their field emits a new value.
        impressionTracker.reset()
        // The pattern pads the article id to six digits, so id 42 yields elvarex_view_000042.
        viewModel.eopTracker.track(
            EopEvent.PAGE_VIEW,
            "m3comapp_23_1",
            "elvarex_view_%06d",
            viewModel.currentArticleId().toInt()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.articleView.removeListener(articleListener)

        viewLifecycleOwner.lifecycleScope.launch {
            // Only the item field is watched, and distinctUntilChanged keeps changes to the ad
            // fields from rebuilding the header and footer or reloading the HTML.
            viewModel.state
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .map { it.item }
                .distinctUntilChanged()
                .collect { item ->
                    // header view
                    if (item == null) {
                        // A null item clears only the header; the footer set by an earlier item
                        // stays, but the article view is hidden further down.
                        binding.articleView.setHeaderView(null)
                    } else {
                        // A fresh header view is built for each distinct item and emptied before
                        // bind fills it with the item, the shared header ad view and the writer
                        // and share callbacks.
                        val headerView = ElvaRexArticleHeaderView(requireContext())
                        headerView.apply {
                            removeAllViews()
                            bind(item, headerAdView,
                                { viewModel.onClickWriter(item) },
                                { viewModel.onClickShareButton() }
                            )
                        }
                        binding.articleView.setHeaderView(headerView)

                        // footer view
                        val footerView = ElvaRexArticleFooterView(requireContext())
                        footerView.apply {
                            removeAllViews()
                            // The callbacks reset the article view, open the writer of this item,
                            // and forward a clicked item together with its related item to the
                            // view model.
                            bind(
                                item,
                                footerCustomizeAreaView,
                                footerAdView,
                                { binding.articleView.reset() },
                                { viewModel.onClickWriter(item) },
                                { clickedItem, relatedItem ->
                                    viewModel.onClickItem(clickedItem, relatedItem)
                                })
                        }
                        binding.articleView.setFooterView(footerView)
                    }

                    if (item != null) {
                        // 記事をセット
                        binding.articleView.loadHtml(
                            ElvaRexHtmlProcessor.getHtmlTemplate(
                                item.body,
                                item.cssList,
                                item.jsList
                            ),
                            baseUrl = item.url
                        )
                        // The margin is read in pixels from the dimension resource and set on both
                        // sides after each load.
                        val widthMargin = requireContext().resources.getDimensionPixelSize(
                            R.dimen.members_media_web_view_margin
                        )
                        binding.articleView.setMarginLeftAndRight(widthMargin)
                    }
                    // A null item means nothing is ready yet, so the progress bar takes the
                    // article view's place until an item arrives.
                    binding.articleView.isVisible = item != null
                    binding.progressBar.isVisible = item == null
                }
        }

        // The collectors above wait for the lifecycle to reach STARTED, which comes after
        // onViewCreated returns, so these views exist before the first item is bound; each starts
        // hidden until its collector gets data.
        headerAdView = FooterCustomArea(requireContext()).apply {
            isVisible = false
        }
        footerCustomizeAreaView = CustomizeAreaView(requireContext()).apply {
            configure(true, false)
            isVisible = false
        }
        footerAdView = FooterCustomArea(requireContext()).apply {
            isVisible = false
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // A null top area hides the header ad; otherwise the view is bound with a click
            // handler, registered with the tracker so its impression goes to the view model, and
            // shown.
            viewModel.state
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .map { it.topAdvertisementArea }
                .distinctUntilChanged()
                .collect { item ->
                    if (item == null) {
                        headerAdView?.isVisible = false
                    } else {
                        headerAdView?.let {
                            it.bind(item) {
                                viewModel.onClickAdvertisement(item)
                            }
                            impressionTracker.track(it) {
                                viewModel.trackAdvertisementImpression(item)
                            }
                            it.isVisible = true
                        }
                    }
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .map { it.bottomCustomizeArea }
                .distinctUntilChanged()
                .collect { item ->
                    if (item == null) {
                        footerCustomizeAreaView?.isVisible = false
                    } else {
                            // Same steps as the header ad, but a click also passes
                            // CustomizeArea.DisplaySite.ElvaRexDetailBottom so the view model
                            // knows where the area sits.
                            footerCustomizeAreaView?.let {
                                it.bind(item) {
                                    viewModel.onClickCustomizeArea(
                                        item,
                                        CustomizeArea.DisplaySite.ElvaRexDetailBottom
                                    )
                                }
                                impressionTracker.track(it) {
                                    viewModel.trackCustomizeAreaImpression(item)
                                }
                                it.isVisible = true
                            }
                    }
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The inquiry area fills the footer ad view with the same click and impression
            // handlers as the top ad.
            viewModel.state
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .map { it.inquiryAdvertisementArea }
                .distinctUntilChanged()
                .collect { item ->
                    if (item == null) {
                        footerAdView?.isVisible = false
                    } else {
                        footerAdView?.let {
                            it.bind(item) {
                                viewModel.onClickAdvertisement(item)
                            }
                            impressionTracker.track(it) {
                                viewModel.trackAdvertisementImpression(item)
                            }
                            it.isVisible = true
                        }
                    }
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Errors are not deduplicated; each emitted error goes to ErrorHandler together with
            // this fragment.
            viewModel.errors
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect {
                    ErrorHandler.handle(this@ElvaRexArticleFragment, it)
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each event carries a handled flag, and an event seen again after it was handled is
            // skipped, so it never navigates twice.
            viewModel.events
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect { singleEvent ->
                    if (!singleEvent.handled) {
                        val content = singleEvent.content
                        when (content) {
                            is ElvaRexArticleViewModel.Event.ShareEvent -> {
                                (commonNavigator as CommonNavigatorImpl).shareText(
                                    requireActivity(),
                                    content.text
                                )
                            }
                            is ElvaRexArticleViewModel.Event.CustomizeAreaEvent -> {
                                (commonNavigator as CommonNavigatorImpl).navigateToCustomizeArea(
                                    requireActivity(),
                                    content.customizeArea
                                )
                            }
                            is ElvaRexArticleViewModel.Event.DetailEvent -> {
                                // Opens the detail screen with a one-item list holding the clicked
                                // id, starting at index 0.
                                elvaRexNavigator.navigateToDetail(
                                    context = requireContext(),
                                    articleIds = listOf(ElvaRexArticleId(content.articleId)),
                                    startIndex = 0,
                                    launcherId = LauncherId.detailLauncherId
                                )
                            }
                            is ElvaRexArticleViewModel.Event.WriterDetailEvent -> {
                                // The writer screen opens the same way: a list with one author id,
                                // starting at index 0.
                                elvaRexNavigator.navigateToAuthor(
                                    context = requireContext(),
                                    authorIds = listOf(ElvaRexAuthorId(content.authorId)),
                                    startIndex = 0,
                                    launcherId = LauncherId.detailLauncherId
                                )
                            }
                        }
                        // The flag is set only after navigation returns, so an event whose
                        // navigation throws stays unhandled.
                        singleEvent.handled = true
                    }
                }
        }
    }
}
