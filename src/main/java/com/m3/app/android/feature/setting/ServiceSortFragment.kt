/*
 * Shows a list of services and lets the user switch into an edit mode in which rows respond to an
 * ItemTouchHelper. On view creation it puts a single CategoryListSection into the SectionAdapter
 * and sets up the RecyclerView. Three coroutines then collect from the view model while the view
 * is at least started. The first refills the section from the service list, the second swaps the
 * button and touch handling on edit-mode changes, and the third shows errors. The edit flag lives
 * in viewModel.state, which both button handlers write and the second collector reads.
 */
package com.m3.app.android.feature.setting

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bindingdelegate.viewBinding
import com.m3.app.android.R
import com.m3.app.android.domain.eop.EopEvent
import com.m3.app.android.feature.setting.databinding.FragmentServiceSortBinding
import dagger.hilt.android.AndroidEntryPoint
import errorview.showError
import listitem.EmptyServiceItem
import sectionlist.CategoryListSection
import sectionlist.Section
import sectionlist.SectionAdapter
import sectionlist.SectionDiffCallback
import sectionlist.SectionViewHolder
import servicesort.BaseFragment
import servicesort.ServiceSortDecoration
import servicesort.ServiceSortItem
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

@AndroidEntryPoint
class ServiceSortFragment : BaseFragment(R.layout.fragment_service_sort) {

    private val binding: FragmentServiceSortBinding by viewBinding(FragmentServiceSortBinding::bind)
    private val viewModel: ServiceSortViewModel by viewModels()

    private val adapter: SectionAdapter<SectionViewHolder> = SectionAdapter()
    private val items = CategoryListSection()
    private val touchCallback by lazy { ServiceSortTouchCallback(this) }
    /**
     * One helper is kept for the fragment's life and is attached or detached as edit mode flips,
     * rather than being rebuilt each time.
     */
    private val itemTouchHelper = ItemTouchHelper(touchCallback)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Replace the adapter's sections with the single item section and dispatch the diff
        val sections = mutableListOf<Section>(items)
        // The old sections are copied before the list is cleared below, so the diff still compares
        // the prior contents with the new single section. Passing true asks DiffUtil to detect
        // moves too.
        val diff: DiffUtil.DiffResult =
            DiffUtil.calculateDiff(SectionDiffCallback(ArrayList(adapter.sections), sections), true)
        adapter.sections.forEach { it.onRemoved(adapter) }
        adapter.sections.clear()
        adapter.sections.addAll(sections)
        sections.forEach { it.onAdded(adapter) }
        diff.dispatchUpdatesTo(adapter.listUpdateCallback)

        with(binding.recyclerView) {
            this.adapter = this@ServiceSortFragment.adapter
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            addItemDecoration(ServiceSortDecoration(this@ServiceSortFragment))
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // distinctUntilChanged stops an edit-mode toggle, which also emits a new state, from
            // refilling the list with the same services.
            viewModel.state.map { it.services }.distinctUntilChanged().collect { services ->
                if (services.isEmpty()) {
                    items.update(listOf(EmptyServiceItem()))
                } else {
                    items.update(services.map { ServiceSortItem(it) })
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Only a real change of the flag rebinds the button, so unrelated state updates leave
            // the listener and helper alone.
            viewModel.state.map { it.isEditMode }.distinctUntilChanged().collect { isEditMode ->
                if (isEditMode) {
                    binding.editButton.setText(R.string.label_complete)
                    binding.editButton.setOnClickListener {
                        // The section's current rows are read at the moment of the press, so the
                        // order sent on includes any changes made while editing.
                        val currentItems = items.items.toMutableList()
                        // Only real service rows are taken; the EmptyServiceItem placeholder is
                        // skipped when the list holds no services.
                        val services = currentItems.filterIsInstance<ServiceSortItem>().map { it.service }
                        // Edit mode is left first. The collector above then restores the sort
                        // label and detaches the helper.
                        viewModel.state.update { it.copy(isEditMode = false) }
                        viewModel.contentsActionCreator.refreshAvailableServicesOrder(services)
                        viewModel.dispatcher.track(
                            action = EopEvent.PAGE_VIEW,
                            category = "m3comapp_5_4",
                            payload = services.joinToString(",") { it.serviceId }
                        )
                    }
                    // Passing a RecyclerView enables the touch callback, and passing null in the
                    // other branch removes it.
                    itemTouchHelper.attachToRecyclerView(binding.recyclerView)
                } else {
                    binding.editButton.setText(R.string.label_sort)
                    binding.editButton.setOnClickListener {
                        viewModel.state.update { it.copy(isEditMode = true) }
                    }
                    itemTouchHelper.attachToRecyclerView(null)
                }
            }
        }

        // Every error from the view model is shown over the fragment's root view.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.errors.collect { error ->
                showError(this@ServiceSortFragment, binding.root, error, null)
            }
        }
    }
}
