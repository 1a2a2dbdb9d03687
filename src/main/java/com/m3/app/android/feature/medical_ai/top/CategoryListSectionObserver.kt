/*
 * Collects the fragment's view-model state and rebuilds the category list from it. The state is
 * turned into a title-to-items map, and repeated equal maps are dropped. Each distinct map is then
 * drawn as a title view followed by its item views. The collect call suspends for as long as the
 * state flow keeps emitting, so the caller's scope keeps the list in sync.
 */
package com.m3.app.android.feature.medical_ai.top

import android.widget.LinearLayout
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import mj.CategoryListSection

suspend fun CoroutineScope.observeCategories(
    fragment: ElraVelTopFragment,
    categoryListSection: CategoryListSection
) {
    val stateFlow: Flow<Map<String, List<ViewData.ElraVelTopModuleLineUpItem>>> = fragment.viewModel.state.run {
        map { state ->
            val items = state.items
            // With no items the map is empty, leaving the section blank; otherwise the map holds
            // exactly one entry, the popular items under one subtitle.
            when(items.size) {
                0 -> mapOf()
                else -> mapOf(Content.SUB_TITLE_POPULAR to state.getPopularItems())
            }
        }.distinctUntilChanged()
    }

    // Existing views are cleared on each new map, so its sections replace the ones already there.
    stateFlow.collect { map ->
        categoryListSection.removeAllViews()
        // カテゴリ一覧
        map.entries.forEachIndexed { i, (title, items) ->
            // カテゴリのタイトル
            if (i != 0) {
                // 一番上以外では、先頭に間隔を挿入
                categoryListSection.addView(horizontalSpace(h = 32.dp))
            }
            categoryListSection.addView(
                textView {
                    layoutParams = linearLayoutParams(
                        w = LinearLayout.LayoutParams.MATCH_PARENT,
                        h = LinearLayout.LayoutParams.WRAP_CONTENT).also {
                        it.setMargins(16.dp, 0.dp, 16.dp, 4.dp)
                    }
                    setTextAppearance(CircularStdFont.TextAppearanceCategory)
                    text = title
                }
            )

            // カテゴリーに属するアイテム一覧
            items.forEachIndexed { j, item ->
                // アイテムを表示
                val itemView = createLineUpItemView(fragment.findNavController(), item)
                categoryListSection.addView(itemView)
                if (j != 0) {
                    categoryListSection.addView(separatorView(h = 1))
                }
            }
        }
    }
}
