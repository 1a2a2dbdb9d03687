/*
 * After every scroll, saves the first visible adapter position into the view model's
 * scrollPositions under the current category id.
 */
package com.m3.app.android.feature.conference.top

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * スクロール位置の変化を監視して、表示中カテゴリの先頭位置を保存する Listener。
 */
class ConferenceTopScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val fragment: ConferenceTopFragment
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // 現在の先頭リストアイテム位置を取得
        val position: Int = layoutManager.findFirstVisibleItemPosition()
        val viewModel = fragment.viewModel
        val categoryId = viewModel.currentCategoryId
        // With no category selected, nothing is saved. The position may be
        // RecyclerView.NO_POSITION when nothing is visible.
        if (categoryId != null) {
            viewModel.scrollPositions[categoryId] = position
        }
    }
}
