/*
 * Shows one clinical digest detail in an article view whose header can carry an advertisement
 * banner, and shows errors from posting results. renderDetail fills the header, builds the article
 * HTML and loads it. renderMtBanner hands the banner to the header and registers its view in
 * mtBannerVisibility, which the posted runnables re-check once layout has caught up. observeErrors
 * collects posting results while the fragment is started.
 */
package com.m3.app.android.feature.clinical_digest.detail

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.m3.app.android.domain.customizearea.Advertisement
import com.m3.app.android.feature.clinical_digest.R
import com.m3.app.android.feature.clinical_digest.databinding.BraviRoFragmentDetailBinding
import com.m3.app.android.feature.common.view.web.CommonHtmlTemplate
import com.m3.app.android.util.Event
import com.m3.app.android.util.collectEvent
import digest.ClinicalDigestDetail
import kotlinx.coroutines.flow.FlowCollector

class BraviRoDetailFragment : TopFragment(R.layout.clinical_digest_fragment_detail) {

    /**
     * Queued 100 ms late by the banner callback in renderMtBanner, so the article view is laid out
     * again after the header's banner changes.
     */
    private class MtBannerRelayoutRunnable(private val fragment: BraviRoDetailFragment) : Runnable {
        /**
         * Runs after a delay, so the view may already be gone. view is null then and nothing is
         * laid out again.
         */
        override fun run() { fragment.view?.let(BindBinding)?.let { it.articleView.requestLayout() } }
    }

    /**
     * Posted to the article view, so the visibility check runs on a later main-thread turn instead
     * of while the banner is still being bound.
     */
    private class MtBannerHeightRunnable(private val fragment: BraviRoDetailFragment) : Runnable {
        override fun run() {
            fragment.mtBannerVisibility.checkVisibility()
        }
    }

    /**
     * Posted from renderDetail after new HTML is loaded, so the banner's visibility is checked
     * again once the article view has changed.
     */
    private class ArticleHeightRunnable(private val fragment: BraviRoDetailFragment) : Runnable {
        override fun run() {
            fragment.mtBannerVisibility.checkVisibility()
        }
    }

    private class ErrorEventCollector(private val fragment: BraviRoDetailFragment): FlowCollector<Event> {
        /**
         * Shows nothing if getContentIfNotHandled returns null or the content has no error.
         */
        override suspend fun emit(value: Event) { value.getContentIfNotHandled()?.error?.let { fragment.onErrorShow(it) } }
    }

    /**
     * Packs five state fields into one list, so two states compare equal when these fields match.
     */
    private object ItemKeys : kotlin.Function1<BraviRoDetailFragmentViewModel.State, List<Any?>?> { override fun invoke(state: BraviRoDetailFragmentViewModel.State): List<Any?> = listOf(state.item, state.isPostCommentFormExpanded, state.inputNickname, state.isPostButtonEnabled, state.isCommentPostingCompleted) }

    private object BindBinding : kotlin.Function1<View, BraviRoFragmentDetailBinding> { override fun invoke(view: View): BraviRoFragmentDetailBinding = BraviRoFragmentDetailBinding.bind(view) }

    private object ClearArticle : kotlin.Function1<BraviRoFragmentDetailBinding, Unit> { override fun invoke(binding: BraviRoFragmentDetailBinding) { binding.articleView.clearContent() } }

    private suspend inline fun BraviRoFragmentDetailBinding.renderDetail(detail: ClinicalDigestDetail?) {
        // A null detail drops the header and content, and the article view is hidden further down.
        if (null == detail) { articleView.setHeaderView(null); articleView.clearContent() } else {
            articleView.setHeaderView(headerView.value.apply { bind(detail, viewModel.state.value.headerMtBanner) })
            val context = requireContext()
            // Optional link section appended below the article body
            val sourceLinkHtml = detail.sourceUrl?.toString()
                ?.takeIf { url -> Uri.parse(url).scheme?.lowercase() in listOf("http", "https") }
                ?.let { "<section><a href=\"${TextUtils.htmlEncode(it)}\">${context.getString(2131886151)}</a></section>" } ?: ""
            val html = CommonHtmlTemplate.create(
                "<div class=\"m3sp-cat\">${detail.bodyHtml}$sourceLinkHtml</div>",
                listOf(Uri.parse("https://static.example/style/latest/stylesheets/sp-cat.css"))
            )
            articleView.loadHtml(html, detail.url.toString())
        }
        articleView.isVisible = detail != null
        articleView.post(ArticleHeightRunnable(this@BraviRoDetailFragment))
    }

    private suspend inline fun BraviRoFragmentDetailBinding.renderMtBanner(mtBanner: Advertisement?) {
        // Cleared first so a previous banner's view stops being tracked, even when the new banner
        // is null.
        mtBannerVisibility.entries.clear()
        // The runnable holds the fragment and may run after its view is gone, which its run method
        // handles.
        headerView.value.setMtBanner(mtBanner) { Handler(Looper.getMainLooper()).postDelayed(MtBannerRelayoutRunnable(this@BraviRoDetailFragment), 100) }
        if (null == mtBanner) { return }
        mtBannerVisibility.put(view = headerView.value.mtBannerView, onAppear = { viewModel.logImpressionIfNeeded(mtBanner) })
        articleView.post(MtBannerHeightRunnable(this@BraviRoDetailFragment))
    }

    /**
     * Collection starts each time the lifecycle reaches STARTED and is cancelled when it drops
     * below.
     */
    private suspend inline fun observeErrors(): Unit = repeatOnLifecycle(Lifecycle.State.STARTED) { viewModel.postResults.collectEvent(ErrorEventCollector(this@BraviRoDetailFragment)) }

}
