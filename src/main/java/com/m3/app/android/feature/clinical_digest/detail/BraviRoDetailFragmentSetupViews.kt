/*
 * Wires the detail screen's article view to the fragment's view model once the binding exists. It
 * hands the fragment's video listeners to the article view, applies a theme and starts the view
 * model's load in the view lifecycle scope. It also starts five collectors on viewModel.state.
 * Each one maps out a single slice (article content, lead image ads outside or inside the detail,
 * image ads, text lead title), drops repeats and pushes the result into the article view. All
 * collectors run in the view lifecycle scope, and flowWithLifecycle pauses them while that
 * lifecycle is below its active state.
 */
package com.m3.app.android.feature.clinical_digest.detail

import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import databinding.ClinicalDigestFragmentDetailBinding
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

private class BraviRoDetailFragmentSetupViews(private val fragment: BraviRoDetailFragment) :
    Function1<ClinicalDigestFragmentDetailBinding, Unit> by({ binding ->
        binding.articleView.setVideoListener(fragment.fullScreenVideoListener)
        binding.articleView.setFullScreenVideoViewListener(fragment.articleViewListener)
        /**
         * Content is forwarded only when adRequireShow() holds; otherwise it maps to null, which
         * is skipped, so the article view keeps whatever it last received.
         */
        fragment.viewModel.state
            .map { it.content?.takeIf { state -> state.adRequireShow() } }
            .distinctUntilChanged()
            .onEach { newsCategory ->
                newsCategory ?: return@onEach
                val iFrameIdsAndUrls = newsCategory.detail.content.iFramesIdsAndUrls
                binding.articleView.setIFrameIdsAndUrls(iFrameIdsAndUrls)
                binding.articleView.setContent(newsCategory)
            }
            .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle)
            .launchIn(fragment.viewLifecycleOwner.lifecycleScope)

        /**
         * Loading runs in the view's lifecycle scope, so it is tied to the view's lifetime rather
         * than the fragment's.
         */
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.viewModel.load()
        }

        binding.articleView.setTheme(R.style.ArticleViewTheme_Clinical_Digest)

        /**
         * Together with the collector below, this splits lead images on isFromDetail, so only one
         * of the two gets a non-null value for any state; a view state that is not a
         * UrlViewState.Value is ignored.
         */
        fragment.viewModel.state
            .map { it.content?.leadImageUrlViewState?.takeIf { state -> !state.isFromDetail } }
            .distinctUntilChanged()
            .onEach { viewAndData ->
                val contentUrl = (viewAndData?.viewState as? UrlViewState.Value)?.url ?: return@onEach
                binding.articleView.setLeadAds(contentUrl, viewAndData?.originData?.link)
            }
            .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle)
            .launchIn(fragment.viewLifecycleOwner.lifecycleScope)

        fragment.viewModel.state
            .map { it.content?.leadImageUrlViewState?.takeIf { state -> state.isFromDetail } }
            .distinctUntilChanged()
            .onEach { viewAndData ->
                val itemUrl = (viewAndData?.viewState as? UrlViewState.Value)?.url ?: return@onEach
                binding.articleView.setDetailLeadAds(itemUrl, viewAndData?.originData?.link)
            }
            .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle)
            .launchIn(fragment.viewLifecycleOwner.lifecycleScope)

        /**
         * Entries without a UrlViewState.Value keep their place with a null url. For example,
         * [Value("a") with link "l", other state with link "m"] becomes [("a","l"), (null,"m")].
         * Null content sends an empty list.
         */
        fragment.viewModel.state
            .distinctUntilChangedBy { it.content?.imagesViewStates }
            .onEach { state ->
                val contentPairList = state.content?.imagesViewStates.orEmpty().map {
                    val contentUrl = (it.viewState as? UrlViewState.Value)?.url
                    contentUrl to it.originData?.link
                }
                binding.articleView.setContentAds(contentPairList)
            }
            .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle)
            .launchIn(fragment.viewLifecycleOwner.lifecycleScope)

        /**
         * Null titles are skipped, so the last title set stays on the article view.
         */
        fragment.viewModel.state
            .map { it.content?.textLeadAdsTitle }
            .distinctUntilChanged()
            .onEach { title ->
                title ?: return@onEach
                binding.articleView.setItemTextLeadAdsTitle(title)
            }
            .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle)
            .launchIn(fragment.viewLifecycleOwner.lifecycleScope)
    })
