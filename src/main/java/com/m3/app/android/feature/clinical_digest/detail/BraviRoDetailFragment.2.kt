/*
 * Shows a clinical digest article detail screen: a themed layout whose article view gets a header
 * and footer, backed by a view model built from two IDs read from the fragment arguments. Header
 * and footer clicks go straight to view-model methods, so the fragment keeps no screen state
 * beyond two appearance trackers. The trackers are reset on pause and refreshed on resume and on
 * each article scroll. setupViews attaches the header, footer and scroll listener once the view
 * exists, and onDestroyView removes the scroll and full-screen video listeners.
 */
package com.m3.app.android.feature.clinical_digest.detail

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.m3.app.android.domain.clinical_digest.model.BraviRoItemId
import com.m3.app.android.domain.clinical_digest.model.BraviRoNewsCategoryId
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.ThemeHelper
import com.m3.app.android.feature.common.view.detail.ArticleView
import com.m3.app.android.util.ViewAppearTracker
import com.wada811.viewbinding.withBinding
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import databinding.FragmentClinicalDigestDetailBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import navigation.AppNavigator
import navigation.CommonNavigator
import navigation.ConferenceNavigator

@AndroidEntryPoint
class BraviRoDetailFragment : Fragment() {
    @Inject
    lateinit var appNavigator: AppNavigator

    @Inject
    lateinit var commonNavigator: CommonNavigator

    @Inject
    lateinit var conferenceNavigator: ConferenceNavigator

    @Inject
    lateinit var articleViewDelegate: ArticleView.Delegate

    /**
     * Lazy, so the arguments are read only on first use; a missing or wrongly typed argument makes
     * requireNotNull throw IllegalArgumentException.
     */
    private val itemId by lazy {
        requireNotNull(arguments?.getSerializable(ARG_ITEM_ID) as? BraviRoItemId)
    }

    private val newsCategoryId by lazy {
        requireNotNull(arguments?.getSerializable(ARG_NEWS_CATEGORY_ID) as? BraviRoNewsCategoryId)
    }

    /**
     * The Hilt creation callback passes both IDs to the view model's factory, which forces both
     * lazy argument reads, so the arguments must be set before the view model is first touched.
     */
    private val viewModel by viewModels<BraviRoDetailFragmentViewModel>(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback<BraviRoDetailFragmentViewModel.Factory> { factory ->
                factory.create(itemId, newsCategoryId)
            }
        }
    )

    private val mtBannerVisibility = ViewAppearTracker()

    private val customizeAreaVisibility = ViewAppearTracker()

    /**
     * Built once per fragment instance on first access and reused whenever the view is recreated;
     * requireContext makes an access before attach throw.
     */
    private val headerView by lazy {
        BraviRoDetailHeaderView(requireContext()).apply {
            onMtBannerClickListener = viewModel::onClickMtBanner
            onCommentClickListener = viewModel::onClickCommentButton
            onShareClickListener = viewModel::onClickShareButton
        }
    }

    private val footerView by lazy {
        BraviRoDetailFooterView(requireContext()).apply {
            setClickListeners(
                viewModel::onClickExpandPostCommentFormButton,
                viewModel::onChangeNickname,
                viewModel::onChangeCommentBody,
                viewModel::onClickComment,
                PostReplyClickAction(this),
                viewModel::onClickCheckPost,
                viewModel::onClickReadMoreComment,
                viewModel::onClickRelatedArticle,
                viewModel::onClickFooterCustomizeArea,
            )
        }
    }

    // Scrolling the article can bring the banner areas into view, so their visibility is re-evaluated.
    private val scrollChangeListener = object : ArticleView.OnScrollChangeListener {
        override fun onScrollChanged(scrollY: Int) {
            mtBannerVisibility.refresh()
            customizeAreaVisibility.refresh()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflater is cloned with a theme wrapper so the layout's theme attributes resolve to
        // the clinical digest service theme.
        val wrappedInflater = inflater.cloneInContext(ContextThemeWrapper(context, ThemeHelper.getThemeResId(M3Service.CLINICAL_DIGEST)))
        return FragmentClinicalDigestDetailBinding.inflate(wrappedInflater, container, false).root
    }

    override fun onDestroyView() {
        // The scroll listener is a field that outlives the view, so removing it here keeps the
        // destroyed article view from holding and calling it.
        withBinding(FragmentClinicalDigestDetailBinding::bind) {
            it.articleView.removeOnScrollChangeListener(scrollChangeListener)
            it.articleView.setFullScreenVideoViewListener(null)
        }
        super.onDestroyView()
    }

    override fun onPause() {
        viewModel.isLoadingVisible = false
        // Each tracker is reset against its concrete view on pause; the footer's customize area is
        // nullable, so its tracker is reset only when that view exists.
        mtBannerVisibility.reset(headerView.mtBannerView)
        (footerView.customizeAreaView?.let { customizeAreaVisibility.reset(it) })
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
        // Refreshing on resume re-checks both banner areas without waiting for a scroll, pairing
        // with the resets done in onPause.
        with(mtBannerVisibility) {
            refresh()
        }
        with(customizeAreaVisibility) {
            refresh()
        }
        withBinding(FragmentClinicalDigestDetailBinding::bind) {
            it.articleView.onResume()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()

        viewLifecycleOwner.lifecycleScope.launch {
        }
    }

    private fun setupViews() {
        // Runs from onViewCreated, after the root view exists; each new view gets the same lazily
        // created header and footer instances.
        withBinding(FragmentClinicalDigestDetailBinding::bind) {
            it.articleView.setHeaderView(headerView)
            it.articleView.setFooterView(footerView)
            it.articleView.addOnScrollChangeListener(scrollChangeListener)
        }
    }

    companion object {
        /**
         * Keys for the lazy argument lookups; whoever creates this fragment must store both IDs
         * under these exact keys as Serializable values.
         */
        private const val ARG_ITEM_ID = "arg_item_id"
        private const val ARG_NEWS_CATEGORY_ID = "arg_news_category_id"
    }
}
