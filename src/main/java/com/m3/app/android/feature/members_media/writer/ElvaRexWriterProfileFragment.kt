/*
 * Shows a writer's profile screen. The author id in the fragment arguments picks the view model.
 * Its state flow drives an article view with an author header, an HTML body, a footer listing the
 * writer's articles, and a bottom customize area. Four coroutines on the view lifecycle scope
 * collect state, errors and navigation events while the fragment lifecycle is at least STARTED. A
 * CustomizeAreaManager pauses the customize area view on pause and resets it on resume, and
 * onResume also sends a page-view analytics event.
 */
package com.m3.app.android.feature.members_media.writer

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.m3.app.android.R
import com.m3.app.android.domain.customize_area.CustomizeArea
import com.m3.app.android.domain.eop.EopEvent
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.elvarex.model.ElvaRexAuthorId
import com.m3.app.android.feature.common.view.customize_area.CustomizeAreaView
import com.m3.app.android.feature.common.view.detail.ArticleView
import com.m3.app.android.feature.members_media.databinding.ElvaRexFragmentWriterProfileBinding
import com.m3.app.android.feature.members_media.util.ElvaRexHtmlProcessor
import common.AssistedViewModelFactory
import common.AuthorHeaderView
import common.BaseFragment
import errors.showError
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import elvarex.ElvaRexNavigator
import navigation.CommonNavigator
import ui.CustomizeAreaManager
import viewbinding.viewBinding
import javax.inject.Inject

/**
 * The base class gets the layout resource id, and binding reads views from the view it inflates.
 */
class ElvaRexWriterProfileFragment : BaseFragment(R.layout.members_media_fragment_writer_profile) {
    companion object

    @Inject
    lateinit var viewModelFactory: ElvaRexWriterProfileViewModel.Factory

    @Inject
    lateinit var commonNavigator: CommonNavigator

    @Inject
    lateinit var elvaRexNavigator: ElvaRexNavigator

    private val binding by viewBinding(ElvaRexFragmentWriterProfileBinding::bind)

    /**
     * The author id must be in the arguments under "arg_author_id" as a ElvaRexAuthorId; if
     * it is missing or of another type, requireNotNull throws when the view model is first
     * created.
     */
    private val viewModel: ElvaRexWriterProfileViewModel by viewModels(
        factoryProducer = {
            val authorId = requireNotNull(requireArguments().getSerializable("arg_author_id") as? ElvaRexAuthorId)
            AssistedViewModelFactory(viewModelFactory, authorId.value)
        }
    )

    /**
     * This is null until onViewCreated runs, so the ?. calls in onPause and the collectors do
     * nothing before then.
     */
    private var customizeAreaView: CustomizeAreaView? = null
    /**
     * The manager is held by the fragment, not the view, so it outlives view recreation; onResume
     * resets it each time.
     */
    private val customizeAreaManager: CustomizeAreaManager = CustomizeAreaManager()

    /**
     * Any action reported by the article view clears the manager, whatever position is passed. The
     * listener is added in onViewCreated and removed in onDestroyView.
     */
    private val articleViewListener = object : ArticleView.Listener {
        override fun onAction(position: Int) {
            customizeAreaManager.clear()
        }
    }

    /**
     * The inflater is cloned with the ElvaRex theme so this fragment's views use that style
     * whatever the host activity's theme is.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = super.onCreateView(
        inflater.cloneInContext(ContextThemeWrapper(context, R.style.AppTheme_ElvaRex)),
        container,
        savedInstanceState
    )

    override fun onDestroyView() {
        // The listener is removed before super.onDestroyView, while the binding can still reach
        // the article view.
        binding.articleView.removeListener(articleViewListener)
        super.onDestroyView()
    }

    override fun onPause() {
        // The pause happens before super.onPause, and only if the view was created.
        customizeAreaView?.let { customizeAreaManager.pause(it) }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Clearing the items and then the manager on every resume keeps tracked state from the
        // last visible period from carrying into this one.
        customizeAreaManager.items.clear()
        customizeAreaManager.clear()
        // The writer-id extension lets this page view be tied to the specific author.
        viewModel.analytics.sendEventWithExtension(
            event = EopEvent.PAGE_VIEW,
            moduleName = "m3comapp_23_2",
            citExtension = mapOf("writer-id" to viewModel.authorId),
            linkTextForEop = "elvarex_writer_detail"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.articleView.addListener(articleViewListener)

        // The view is built in code, not taken from the layout, and starts hidden. The second
        // collector shows it only once a bottom customize area arrives.
        customizeAreaView = CustomizeAreaView(requireContext()).apply {
            setSeparatorVisibility(true, false)
            isVisible = false
        }

        // Mapping to item and applying distinctUntilChanged rebuilds the header, body and footer
        // only when the item changes, not when only the customize area changes.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .map { it.item }
                .distinctUntilChanged()
                .collect { item ->
                    if (item == null) {
                        // With no item yet, the header is dropped, and the lines after the if hide
                        // the article and show the progress bar.
                        binding.articleView.setHeaderView(null)
                    } else {
                        binding.articleView.setHeaderView(
                            AuthorHeaderView(requireContext()).apply {
                                // Each non-null item gets a fresh header, and it is emptied before
                                // bind fills it.
                                removeAllViews()
                                bind(item)
                            }
                        )

                        val content = item.article.content
                        // The body is wrapped in a page template together with the content's CSS
                        // and JS lists.
                        val html = ElvaRexHtmlProcessor.getHtmlTemplate(
                            content.body,
                            content.cssList,
                            content.jsList
                        )
                        // The fixed base URL is used to resolve relative links and resources in
                        // the loaded HTML.
                        binding.articleView.loadHtml(html, baseUrl = "https://www.medical-portal.example/")
                        // The side margin comes from a dimension resource, so it scales with
                        // screen density.
                        binding.articleView.setMarginLeftAndRight(
                            requireContext().resources.getDimensionPixelSize(R.dimen.members_media_web_view_margin)
                        )

                        // The footer takes the shared customizeAreaView instance, so later binds
                        // from the second collector show up inside this footer.
                        binding.articleView.setFooterView(
                            ElvaRexWriterArticleFooterView(requireContext()).apply {
                                removeAllViews()
                                bind(
                                    items = item.articles,
                                    bottomCustomizeAreaView = customizeAreaView,
                                    onReadMoreClick = {
                                        viewModel.analytics.sendEvent(
                                            event = EopEvent.TAP,
                                            moduleName = "m3comapp_23_2",
                                            linkTextForEop = "writer_article_more"
                                        )
                                        binding.articleView.expandArticle()
                                    },
                                    onItemClick = {
                                        viewModel.onClickItem(it)
                                    }
                                )
                            }
                        )
                    }
                    // For example, a null item gives a hidden article view and a visible progress
                    // bar, and a non-null item gives the reverse.
                    binding.articleView.isVisible = item != null
                    binding.progressBar.isGone = item != null
                }
        }

        // This collector runs apart from the item collector, so the customize area can change
        // without the article being reloaded.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .map { it.bottomCustomizeArea }
                .distinctUntilChanged()
                .collect { customizeArea ->
                    if (customizeArea == null) {
                        // The view is only hidden, not unbound, when the area becomes null.
                        customizeAreaView?.isVisible = false
                    } else {
                        customizeAreaView?.let {
                            // A click reports the area together with the ElvaRexDetailBottom
                            // display site.
                            it.bind(customizeArea) {
                                viewModel.onClickCustomizeArea(
                                    customizeArea,
                                    CustomizeArea.DisplaySite.ElvaRexDetailBottom
                                )
                            }
                            // The impression callback is handed to the manager, which decides when
                            // it fires.
                            customizeAreaManager.attach(it) {
                                viewModel.onImpressionCustomizeArea(customizeArea)
                            }
                            // The view is made visible only after it is bound and attached.
                            it.isVisible = true
                        }
                    }
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Errors carry no handled flag, so each emitted error is shown as it is collected.
            viewModel.errors
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect {
                    showError(it)
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.navigationEvents
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                // Each navigation event is consumed only once
                .filter { !it.handled }
                .collect {
                    // The branches cover the two NavigationEvent types this screen handles.
                    when (val navigationEvent = it.content) {
                        is ElvaRexWriterProfileViewModel.NavigationEvent.OpenCustomizeArea -> {
                            // Customize area navigation needs the activity, not just a context.
                            commonNavigator.navigateToCustomizeArea(requireActivity(), navigationEvent.customizeArea)
                        }
                        is ElvaRexWriterProfileViewModel.NavigationEvent.OpenDetail -> {
                            // Only the tapped article is passed, so the list has one element and
                            // the clicked index is 0.
                            elvaRexNavigator.navigateToDetail(
                                context = requireContext(),
                                items = listOf(navigationEvent.articleId),
                                clickedIndex = 0,
                                moduleName = LauncherId.MEMBERS_MEDIA_WRITER_PROFILE
                            )
                        }
                    }
                    // The flag is set only after navigation returns, so if navigation throws, the
                    // event is not marked handled.
                    it.handled = true
                }
        }
    }
}
