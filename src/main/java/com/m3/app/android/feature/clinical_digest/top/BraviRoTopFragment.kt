/*
 * Shows a screen whose category list section follows the view model state, passing each changed
 * list of category controller items to a collector built with the scroll helper and this fragment.
 */
package com.m3.app.android.feature.clinical_digest.top

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import section.CommentScrollHelper
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * 臨床ダイジェストトップのフラグメント
 */
class BraviRoTopFragment : Fragment() {

    internal val viewModel: BraviRoTopViewModel by viewModels()

    /**
     * カテゴリ一覧セクションの更新
     */
    private fun setupCategoryList(commentScrollHelper: CommentScrollHelper) {
        // The view lifecycle scope cancels this collection when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // distinctUntilChanged skips states whose category items equal the previous ones, so
            // changes to other fields do not reach the collector.
            viewModel.uiState
                // ビューのライフサイクルが STARTED の間だけ収集する
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .map { it.categoryControllerItems }
                .distinctUntilChanged()
                .collect(
                    BraviRoTopCategoryCollector(
                        commentScrollHelper,
                        this@BraviRoTopFragment,
                    )
                )
        }
    }
}
