/*
 * Supplies LazyColumn content for the lounge group and career top screens as classes of type
 * (LazyListScope) -> Unit, so a column can take an instance directly as its content. Each invoke
 * adds rows in a fixed order: an optional leading row driven by nullable state, an optional extra
 * row, the list items or a placeholder, and a trailing row. Constant keys mark the fixed rows,
 * while provider objects built over listItems give each item row its key and content type by
 * index, letting Compose keep row state and reuse compositions of the same type.
 */
package com.m3.app.android.feature.career.top

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.X_2
import career.CareerListItem
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut.SortShortcutFunction
import com.m3.app.android.feature.discover.top.DiscoverTopMapper
import com.m3.app.android.feature.lounge.group.LoungeGroupComposables
import com.m3.app.android.feature.lounge.group.LoungeGroupItemContent
import com.m3.app.android.feature.lounge.group.LoungeGroupItemKey
import com.m3.app.android.feature.lounge.group.LoungeGroupItemType
import com.m3.app.android.feature.lounge.group.LoungeGroupListItem
import com.m3.app.android.feature.lounge.group.LoungeGroupListKey.AdditionalLoadingItem
import com.m3.app.android.feature.lounge.group.LoungeGroupListKey.GroupHeaderItem
import com.m3.app.android.feature.lounge.group.LoungeGroupListKey.PrivateTopicItem
import com.m3.app.android.feature.lounge.group.LoungeGroupUiState
import keys.CareerTopItemKey

/**
 * ラウンジグループ画面の LazyColumn コンテンツを構築する Composables
 *
 * グループヘッダー、非公開の案内、リストアイテム、追加読み込み中の表示を並べます。
 */
internal class LoungeGroupLazyColumnLambda(
    private val uiState: LoungeGroupUiState,
    private val onJobPositionClick: () -> Unit,
    private val onLinkClick: () -> Unit,
    private val onSectionClick: () -> Unit,
    private val scope: () -> Unit,
    private val onBannerClick: (CustomizeArea) -> Unit,
    private val onItemClick: (CareerListItem.JobPosition) -> Unit,
    private val onCustomizeAreaClick: (CustomizeArea) -> Unit,
) : (LazyListScope) -> Unit {
    /**
     * Rows are added as group header, private notice, one row per list item, then the loading row;
     * neither group row is added while group is null.
     */
    override operator fun invoke(lazyListScope: LazyListScope) {
        uiState.group?.let {
            lazyListScope.item(
                key = GroupHeaderItem.KEY,
                contentType = GroupHeaderItem.TYPE,
                content = LoungeGroupListItem(
                    it,
                    onJobPositionClick,
                    onLinkClick,
                    onSectionClick,
                    scope,
                )
            )
        }

        // The null check guards the isPublic and isJoining reads; e.g. a private group the user
        // has not joined gets the notice, while a joined private group does not.
        if (uiState.group != null && uiState.group.isPublic.not() && uiState.group.isJoining.not()) {
            lazyListScope.item(
                key = PrivateTopicItem.KEY,
                contentType = PrivateTopicItem.TYPE,
                content = LoungeGroupComposables.spacerItemComposable
            )
        }

        // count, key and contentType all index into the same listItems, so the providers see the
        // same item for a given index; LazyColumn requires the keys they produce to be unique.
        lazyListScope.items(
            count = uiState.listItems.size,
            key = LoungeGroupItemKey(SortShortcutFunction(13), uiState.listItems),
            contentType = LoungeGroupItemType(DiscoverTopMapper(2), uiState.listItems),
            itemContent = LoungeGroupItemContent(
                uiState.listItems,
                onBannerClick,
                onItemClick,
                onCustomizeAreaClick
            ),
        )

        // Added after the items, so the loading row is always the last row while more data is
        // loading.
        if (uiState.isAdditionalLoading) {
            lazyListScope.item(
                key = AdditionalLoadingItem.KEY,
                contentType = AdditionalLoadingItem.TYPE,
                content = LoungeGroupComposables.placeholderItemComposable
            )
        }
    }
}

/**
 * キャリアトップ画面の LazyColumn コンテンツを構築する Composables
 *
 * 社内バナー、リストアイテム (空のときは空表示)、末尾のスペーサーを並べます。
 *
 * @param uiState 表示するUIの状態
 * @param onBannerClick バナーをクリック時のコールバック
 * @param onJobPositionClick JobPosition クリック時のコールバック
 * @param onLinkClick AppLink クリック時のコールバック
 * @param onSectionClick セクションヘッダークリック時のコールバック
 */
internal class CareerTopLazyColumnLambda(
    private val uiState: CareerTopUiState,
    private val onBannerClick: (CustomizeArea) -> Unit,
    private val onItemClick: (CustomizeArea) -> Unit,
    private val scope: X_2,
    private val onJobPositionClick: (CareerListItem.JobPosition) -> Unit,
    private val onLinkClick: (CareerListItem.AppLink) -> Unit,
    private val onCustomizeAreaClick: (CustomizeArea) -> Unit,
    private val onSectionClick: (String) -> Unit,
) : (LazyListScope) -> Unit {
    override operator fun invoke(lazyListScope: LazyListScope) {
        // The banner key embeds groupId, so a banner for another group gets a new key and fresh
        // row state; e.g. groupId 7 gives the key InHouseBanner:7.
        uiState.inHouseBanner?.let { bannerArea ->
            lazyListScope.item(
                key = "InHouseBanner:${bannerArea.groupId}",
                contentType = "InHouseBanner",
                content = CareerTopCustomizeItem(
                    scope,
                    bannerArea,
                    onBannerClick,
                    onItemClick,
                )
            )
        }

        // An empty list is replaced by a single row using the EmptyItem key and
        // sectionTitleLambda, so no zero-count items call is made.
        if (uiState.listItems.isEmpty()) {
            lazyListScope.item(
                key = CareerTopListKey.EmptyItem.KEY,
                contentType = CareerTopListKey.EmptyItem.TYPE,
                content = CareerTopLambdas.sectionTitleLambda
            )
        } else {
            lazyListScope.items(
                count = uiState.listItems.size,
                key = CareerTopItemKeyProvider(CareerTopItemKey(4), uiState.listItems),
                contentType = CareerTopItemTypeProvider(uiState.listItems),
                itemContent = CareerTopItemContent(
                    uiState.listItems,
                    onJobPositionClick,
                    onLinkClick,
                    onCustomizeAreaClick,
                    onSectionClick,
                    scope,
                )
            )
        }

        // Added in both branches as the final row, so the column always has at least this one row.
        lazyListScope.item(
            key = CareerTopListKey.ListBottomSpacerItem.KEY,
            contentType = CareerTopListKey.ListBottomSpacerItem.TYPE,
            content = CareerTopLambdas.spacerLambda,
        )
    }

}
