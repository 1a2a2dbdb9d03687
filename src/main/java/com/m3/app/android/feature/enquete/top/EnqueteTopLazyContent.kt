/*
 * Fills the LazyColumn in a fixed order: the header row always, then survey rows, an empty
 * placeholder or a Notes web row according to uiState.item, and finally a loading row when
 * isLoadingVisible.
 */
package com.m3.app.android.feature.enquete.top

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableIntState
import app.article.view.CategoryControllerItem
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.enquete.model.EnqueteListItem

// EnqueteTopContent2 の LazyColumn の中身
internal class EnqueteTopLazyContent(
    private val uiState: EnqueteTopUiState,
    private val headerState: CategoryControllerItem<EnqueteTopSelection>?,
    private val onCustomizeAreaSelect: (CustomizeArea) -> Unit,
    private val onCustomizeAreaAppear: (CustomizeArea) -> Unit,
    private val expandedState: MutableIntState,
    private val onEnqueteSelect: (EnqueteListItem) -> Unit,
) : (LazyListScope) -> Unit {
    /**
     * Because the header is always emitted, this list never has zero items, and when the loading
     * row is shown it is the last item, which is what the last-row check in EnqueteTopContent2
     * sees.
     */
    override fun invoke(scope: LazyListScope) {
        // ヘッダ
        scope.item(
            key = EnqueteTopItem.Header.key,
            contentType = EnqueteTopItem.Header.label,
            content = { EnqueteTopHeaderItem(headerState)(this) },
        )

        // 一覧（空の場合は空表示）またはメッセージ
        when (val item = uiState.item) {
            is EnqueteTopNavigation.ListItems -> {
                // Survey rows use each item's hashCode as key, which lazy lists require to be
                // unique, and their class as contentType, so rows of one type reuse compositions.
                if (item.items.isEmpty()) {
                    scope.item(
                        key = EnqueteTopItem.Empty.key,
                        contentType = EnqueteTopItem.Empty.label,
                        content = EnqueteTopComposables.firstItemLambda,
                    )
                } else scope.items(
                    items = item.items,
                    key = { it.hashCode() },
                    contentType = { it::class },
                ) { e ->
                    EnqueteItem(
                        e,
                        onEnqueteSelect,
                        onCustomizeAreaSelect,
                        onCustomizeAreaAppear,
                        uiState,
                        expandedState,
                    )
                }
            }
            is EnqueteTopNavigation.Notes -> {
                // Notes replaces the survey list with a single web row.
                scope.item(
                    key = EnqueteTopItem.Web.key,
                    contentType = EnqueteTopItem.Web.label,
                    content = { EnqueteMessageItem(item)(this) },
                )
            }
            // With no item yet, only the header and possibly the loading row appear.
            null -> Unit
        }

        // 追加読み込み中の表示
        if (uiState.isLoadingVisible) {
            scope.item(
                key = EnqueteTopItem.AdditionalLoading.key,
                contentType = EnqueteTopItem.AdditionalLoading.label,
                content = EnqueteTopComposables.secondItemLambda,
            )
        }
    }
}
