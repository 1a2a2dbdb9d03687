/*
 * Shows one article screen in the medical AI theme. The article id from the fragment arguments
 * builds the view model, and onViewCreated starts four collectors that follow its state, errors
 * and navigation events while the view is started. Each article item fills a newly inflated header
 * and the article body, and a progress bar shows until an item arrives. A CustomizeAreaView is the
 * footer of the article view and is registered with a CustomizeAreaManager, which onResume and
 * article events show and onPause hides. viewModel.load() runs after all collectors are launched.
 */
package com.m3.app.android.feature.medical_ai.detail

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.m3.app.android.R
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.medical_ai.model.ElraVelArticleId
import com.m3.app.android.feature.common.view.customize_area.CustomizeAreaView
import com.m3.app.android.feature.common.view.detail.ArticleView
import com.m3.app.android.feature.medical_ai.databinding.ElraVelFragmentArticleBinding
import com.m3.app.android.feature.medical_ai.databinding.ElraVelViewArticleHeaderBinding
import dagger.hilt.android.AndroidEntryPoint
import errorhandling.ErrorHandler
import image.ImageLoader
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import elravel.ArticleViewModelFactory
import elravel.NavigationEvent
import navigator.CommonNavigator
import theme.ServiceThemes
import ui.CustomizeAreaManager
import ui.collectEvent
import viewbinding.viewBinding

@AndroidEntryPoint
class ElraVelArticleFragment : Fragment(R.layout.medical_ai_fragment_article) {
    companion object {
        /**
         * Key under which the ElraVelArticleId must be stored as a Serializable for the view model
         * factory to read it back.
         */
        private const val ARG_ARTICLE_ID = "arg_article_id"

    }

    @Inject
    lateinit var viewModelFactory: ElraVelArticleViewModel.Marker

    @Inject
    lateinit var commonNavigator: CommonNavigator

    private val binding by viewBinding(ElraVelFragmentArticleBinding::bind)

    /**
     * Built lazily on first access. requireArguments and requireNotNull throw if the arguments are
     * missing, or if the value is absent or not an ElraVelArticleId. Only its value reaches the
     * factory.
     */
    private val viewModel by viewModels<ElraVelArticleViewModel>(
        factoryProducer = {
            ArticleViewModelFactory(
                viewModelFactory,
                requireNotNull(requireArguments().getSerializable(ARG_ARTICLE_ID) as? ElraVelArticleId).value
            )
        }
    )

    private val customizeAreaManager = CustomizeAreaManager()

    private val articleViewListener = object : ArticleView.Listener {

        // Every article event, whatever its position, shows the customize area again.
        override fun onArticleEvent(position: Int) {
            customizeAreaManager.show()
        }

    }

    /**
     * Null until onViewCreated. Callers use safe calls, so they do nothing while it is null.
     */
    private var customizeAreaView: CustomizeAreaView? = null

    /**
     * Inflates the default layout through an inflater cloned with the medical AI service theme, so
     * this fragment's views take that theme and not the host's.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = super.onCreateView(
        inflater.cloneInContext(ContextThemeWrapper(context, ServiceThemes.themeOf(M3Service.MEDICAL_AI))),
        container,
        savedInstanceState
    )

    override fun onDestroyView() {
        // The fragment can outlive its view, so the listener is detached together with the view.
        binding.articleView.removeListener(articleViewListener)
        super.onDestroyView()
    }

    override fun onPause() {
        customizeAreaView?.let { (customizeAreaManager::hide)(it) }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Shows the customize area on every resume, then notifies the view model.
        customizeAreaManager.show()
        viewModel.onResumeView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        binding.articleView.addListener(articleViewListener)

        // Starts hidden. It becomes visible only when the state holds a customize area.
        customizeAreaView = CustomizeAreaView(requireContext()).also {
            it.setSeparatorVisibility(true, false)
            it.visibility = View.GONE
        }
        binding.articleView.setFooterView(customizeAreaView)

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // distinctUntilChanged skips a rebuild when the state changes but the item compares
            // equal.
            viewModel.state.map { it.item }.distinctUntilChanged().collect {
                binding.articleView.run {
                    if (it != null) {
                        // A fresh header is inflated for each distinct item and replaces the
                        // previous one through setHeaderView.
                        val headerBinding = ElraVelViewArticleHeaderBinding.inflate(layoutInflater, null, false)
                        val headerView = headerBinding.root

                        val labelView = headerBinding.labelTextView
                        val publicationDateView = headerBinding.publicationDateView
                        val publisherView = headerBinding.publisherView
                        val shareButton = headerBinding.shareButton
                        val thumbnailImageView = headerBinding.thumbnailImageView
                        val titleView = headerBinding.titleView

                        val dateFormatter = DateTimeFormatter.ofPattern(getString(R.string.format_date))
                        titleView.text = it.title
                        publicationDateView.text = it.publicationDate.format(dateFormatter)
                        publisherView.text = it.publisher
                        if (it.thumbnail != null) {
                            ImageLoader.load(thumbnailImageView, requireContext(), it.thumbnail.toString())
                        } else {
                            thumbnailImageView.setImageResource(R.drawable.img_icon_writer)
                        }
                        labelView.text = it.label

                        shareButton.setOnClickListener {
                            // Reads the state at click time, not the captured item, and does
                            // nothing if the item is now null. For title T and url U the text is
                            // "T U".
                            viewModel.state.value.item?.let { article ->
                                val shareText = "${article.title} ${article.url}"
                                viewModel.onClickShareButton(shareText)
                            }
                        }

                        setHeaderView(headerView)
                        setContent(it.body, url = it.url.toString())
                    } else {
                        setHeaderView(null)
                    }
                    // The article view and the progress bar have opposite visibility, so a null
                    // item shows only the progress bar.
                    visibility = if (it != null) View.VISIBLE else View.GONE
                }
                binding.progressBar.visibility = if (it == null) View.VISIBLE else View.GONE
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.state.map { it.customizeArea }.distinctUntilChanged().collect {
                // Clears the manager on every distinct value, including null, before the area is
                // registered again.
                customizeAreaManager.clear()
                if (it != null) {
                    customizeAreaView?.run {
                        bind(it) {
                            viewModel.onClickCustomizeArea(it)
                        }
                        customizeAreaManager.register(this) {
                            viewModel.onViewCustomizeArea(it)
                        }
                        visibility = View.VISIBLE
                    }
                } else {
                    customizeAreaView?.visibility = View.GONE
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.errors.collect {
                // Each error is passed to ErrorHandler with this fragment.
                ErrorHandler.handle(this@ElraVelArticleFragment, it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Only events not yet handled are delivered; each is marked handled afterwards.
            viewModel.navigationEvents.collectEvent {
                when (it) {
                    is NavigationEvent.Web -> {
                        // A Web event shares its url as text and does not open it.
                        commonNavigator.shareText(requireActivity(), it.url)
                    }
                    is NavigationEvent.Customize -> {
                        commonNavigator.navigateToCustomizeArea(requireActivity(), it.area)
                    }
                }
            }
        }

        // Runs on every onViewCreated, so a recreated view asks the view model to load again.
        viewModel.load()
    }

}
