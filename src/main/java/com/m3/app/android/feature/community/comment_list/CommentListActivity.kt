/*
 * Shows a scrollable list of rows built from the view model's state, and asks the view model for
 * more rows when the user scrolls to the end. onCreate sets the binding's root as the content view
 * and then wires the list. A coroutine in lifecycleScope maps each emitted state to its item list,
 * drops repeats, and pushes the list into the single Groupie Section held by the adapter, which
 * diffs it against the rows already shown.
 */
package com.m3.app.android.feature.community.comment_list

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.m3.app.android.feature.community.common.CommentListViewModel
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Section
import dagger.hilt.android.AndroidEntryPoint
import databinding.CommunityActivityCommentListBinding
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CommentListActivity : Hilt_CommentListActivity() {

    /**
     * Inflated lazily on first access, which is the setContentView call in onCreate, so the views
     * exist before setupViews reads them.
     */
    val binding by lazy { CommunityActivityCommentListBinding.inflate(layoutInflater) }

    val viewModel: CommentListViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupViews()
    }

    private fun setupViews() {
        val section = Section()
        val adapter = GroupieAdapter()
        adapter.add(section)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        // Requests the next page when the list is scrolled to its end
        val additionalLoadScrollListener = AdditionalLoadScrollListener {
            viewModel.loadNextPage()
        }
        binding.recyclerView.addOnScrollListener(additionalLoadScrollListener)

        // Collection is tied to lifecycleScope and ends when the activity is destroyed;
        // distinctUntilChanged skips a state change whose item list equals the previous one.
        lifecycleScope.launch {
            viewModel.state
                .map { it.listItems }
                .distinctUntilChanged()
                .collect { items ->
                    section.update(items)
                }
        }
    }

    companion object
}
