/*
 * Shows one article in an ArticleView, with a progress bar over it until the article finishes
 * loading. The content and category ids come from the fragment arguments and are passed to the
 * view model's factory. The view model's uiState drives two collectors, one for the progress bar's
 * visibility and one for the URL to load, while errorEvents opens an error dialog. The article
 * listener writes the loading flag back into uiState when loading finishes, and the first
 * collector then hides the bar.
 */
package com.m3.app.android.feature.ixnenix.detail

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.binding.fragment.viewBindingFragment
import com.m3.app.android.R
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.ixnenix.model.IxnenixCategoryId
import com.m3.app.android.domain.ixnenix.model.IxnenixContentId
import com.m3.app.android.feature.common.ext.showErrorDialog
import com.m3.app.android.feature.common.themeFor
import com.m3.app.android.feature.common.view.detail.ArticleView
import com.m3.app.android.feature.ixnenix.databinding.IxnenixFragmentDetailBinding
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

@AndroidEntryPoint
internal class IxnenixDetailFragment : IxnenixDetailBaseFragment(R.layout.ixnenix_fragment_detail) {
    /**
     * The argument is required; a missing or mistyped value throws when the id is first read. The
     * id is rewrapped in a new IxnenixContentId.
     */
    private val contentId: IxnenixContentId by lazy {
        requireNotNull(requireArguments().getSerializable(ARG_CONTENT_ID) as? IxnenixContentId)
            .run { IxnenixContentId(value) }
    }
    /**
     * Read the same way as the content id but used as it is; both ids are first read when the view
     * model is created, so the arguments must be set by then.
     */
    private val categoryId: IxnenixCategoryId by lazy {
        requireNotNull(
            requireArguments().getSerializable(ARG_CATEGORY_ID) as? IxnenixCategoryId
        )
    }
    private val binding: IxnenixFragmentDetailBinding by viewBindingFragment(IxnenixFragmentDetailBinding::bind)
    /**
     * The extras producer runs only on the first access to viewModel, and the factory receives the
     * raw contentId.value together with categoryId.
     */
    private val viewModel: IxnenixDetailFragmentViewModel by viewModels(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback<IxnenixDetailFragmentViewModel.Factory> { factory ->
                factory.create(contentId.value, categoryId)
            }
        }
    )

    // Hides the progress bar once the article has finished loading.
    private val articleListener = object : ArticleView.ArticleViewListener {
        override fun onLoadFinished() {
            // Mutates the view model's state from the view side; the collector on isLoadingVisible
            // then turns the flag change into progressBar.isVisible = false.
            viewModel.uiState.update { it.copy(isLoadingVisible = false) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflater is cloned with the IXNENIX theme so the layout inflates under that theme
        // instead of the host's theme.
        return super.onCreateView(
            inflater.cloneInContext(
                ContextThemeWrapper(
                    context,
                    M3Service.IXNENIX.themeFor()
                )
            ),
            container,
            savedInstanceState
        )
    }

    override fun onDestroyView() {
        // Pairs with addListener in onViewCreated and runs before super, while the binding is
        // still in use.
        binding.articleView.removeListener(articleListener)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // distinctUntilChanged sits after flowWithLifecycle, so it outlives lifecycle restarts:
        // states true, true, false set visibility only twice.
        viewModel.uiState
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .map { state -> state.isLoadingVisible }
            .distinctUntilChanged()
            .onEach { visible -> binding.progressBar.isVisible = visible }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        binding.articleView.addListener(articleListener)
        // File chooser requests from the article are handed to a FileChooserListener bound to this
        // fragment.
        binding.articleView.setOnShowFileChooserListener(FileChooserListener(this@IxnenixDetailFragment))
        // Null URLs are dropped, and repeats are skipped even across a stop and start, so toggling
        // isLoadingVisible never reloads the same page.
        viewModel.uiState
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .mapNotNull { state -> state.url }
            .distinctUntilChanged()
            .onEach { url -> binding.articleView.loadUrl(url) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // Each collected error opens a dialog on the host activity rather than inside this
        // fragment's view.
        viewModel.errorEvents
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { throwable -> requireActivity().showErrorDialog(throwable) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Keys under which the lazy id properties look up their values in the fragment arguments.
     */
    companion object {
        private const val ARG_CONTENT_ID = "arg_content_id"
        private const val ARG_CATEGORY_ID = "arg_category_id"
    }
}
