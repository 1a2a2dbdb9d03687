/*
 * Shows a list of disease categories that can be switched on or off, plus a save button, all
 * driven by the view model's state flow. Each piece of state is collected on its own: the code
 * maps it to one field, drops repeated values and writes the result to one view. Taps on a row or
 * on the save button only call the view model's action creator, and the resulting changes come
 * back through the state. A separate events flow shows a success message, and the errors flow
 * shows each error through showError.
 */
package com.m3.app.android.feature.setting.disease_category

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.m3.app.android.feature.common.ext.showError
import com.m3.app.android.feature.setting.R
import com.m3.app.android.feature.setting.databinding.SettingFragmentDiseaseCategoryBinding
import com.wada811.viewbinding.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import list.CommentScrollHelper
import list.ConferenceCommentAdapter
import list.ConferenceCommentItem
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DiseaseCategorySettingFragment : BaseFragment() {
    private val viewModel by viewModels<DiseaseCategorySettingViewModel>()
    private val binding by viewBinding(SettingFragmentDiseaseCategoryBinding::bind)
    /**
     * The section and the adapter are created once per fragment instance, not per view, so the
     * same adapter is attached again to each new recycler view in onViewCreated.
     */
    private val categorySection = CommentScrollHelper()
    private val adapter = ConferenceCommentAdapter<ConferenceCommentItem>().apply { addSection(categorySection) }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // flowWithLifecycle collects only while the view is at least started and restarts
        // collection when it returns, and distinctUntilChanged skips writing the same visibility
        // again.
        viewModel.state
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .map { it.isCategoriesProgressBarVisible }
            .distinctUntilChanged()
            .onEach { isVisible ->
                binding.loadingCategoryProgressBar.isVisible = isVisible
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The progress bar shown while saving is separate from the one shown while loading, so the
        // two flags are collected separately.
        viewModel.state
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .map { it.isSettingCategoriesProgressBarVisible }
            .distinctUntilChanged()
            .onEach { isVisible ->
                binding.progressBar.isVisible = isVisible
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The click only asks the view model to save; progress, button state and the success
        // message all come back through state and events.
        binding.saveButton.setOnClickListener {
            viewModel.diseaseCategoryActionCreator.saveSettingCategories()
        }

        viewModel.state
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .map { it.isSaveButtonEnabled }
            .distinctUntilChanged()
            .onEach { isEnabled ->
                binding.saveButton.isEnabled = isEnabled
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        with(binding.recyclerView) {
            // Inside with(recyclerView), a plain adapter would mean the RecyclerView's own
            // property, so the fragment's adapter has to be named through this@.
            adapter = this@DiseaseCategorySettingFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
        }

        categorySection.apply {
            // Each category becomes a row whose id is the category id as a Long, so 7 becomes 7L.
            // The click lambda captures that category's id, and the new selection arrives as a new
            // categories list.
            viewModel.state
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .map { it.categories }
                .distinctUntilChanged()
                .onEach { categories ->
                    setItems(
                        categories.map { category ->
                            ReadMoreClickListener(
                                id = category.id.toLong(),
                                category = category.name,
                                isSettingEnable = category.selected,
                                onClickFormBottomNavigateListener = {
                                    viewModel.diseaseCategoryActionCreator.toggleCategory(category.id)
                                }
                            )
                        }
                    )
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)

            // The section is added once, when the adapter is created; its items are later
            // replaced through setItems rather than by adding new sections.
        }

        viewModel.events
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach {
                // The event's content is ignored, so every emission shows the same message.
                Snackbar.make(
                    binding.root,
                    R.string.disease_category_success_message,
                    Snackbar.LENGTH_SHORT
                ).show()
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.errors
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .filter { event -> !event.handled }
                .collect { event ->
                    showError(
                        rootView = binding.root,
                        error = event.content,
                        action = null
                    )
                    // Marking the event as handled lets the filter above drop it if the same event
                    // object is delivered again when collection restarts.
                    event.handled = true
                }
        }
    }

    companion object
}
