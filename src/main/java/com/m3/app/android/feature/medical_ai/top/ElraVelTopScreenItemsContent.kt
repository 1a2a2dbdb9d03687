/*
 * Builds the lazy list content in a fixed order: a header, then either an empty placeholder or one
 * entry per list item, and a loading footer last. Each entry gets a key and content type from
 * ElraVelTopKeys or from its item. The rows receive the click and appear callbacks along with the
 * shared onAppearKey from the screen.
 */
package com.m3.app.android.feature.medical_ai.top

import androidx.compose.foundation.lazy.t_2
import androidx.compose.runtime.V_2
import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.medical_ai.model.ElraVelListItem as DomainElraVelListItem

internal class ElraVelTopScreenItemsContent(
    private val uiState: ElraVelTopUiState,
    private val onClickListItem: (DomainElraVelListItem) -> Unit,
    private val onAppearCustomizeArea: (CustomizeArea) -> Unit,
    private val onClickCustomizeArea: (CustomizeArea) -> Unit,
    private val onAppearInHouseBanner: (InHouseBanner) -> Unit,
    private val onClickInHouseBanner: (InHouseBanner) -> Unit,
    private val onAppearKey: V_2
) : (t_2) -> Unit {

    override fun invoke(scope: t_2) {
        scope.e(
            ElraVelTopKeys.Header.key,
            ElraVelTopKeys.Header.contentType,
            ComposableLambdaImpl(1068507499, ElraVelTopScreenHeaderContent(uiState = uiState), true)
        )
        // The empty and list branches exclude each other, so with zero items only the placeholder
        // follows the header.
        if (uiState.listItems.isEmpty()) {
            scope.d(
                ElraVelTopKeys.Empty.key,
                ElraVelTopKeys.Empty.contentType,
                `ComposableSingletons$ElraVelTopScreenKt`.emptyContent
            )
        } else {
            // The list is captured once, so the key, content-type and row lambdas all index the
            // same list, and every index from 0 until items.size is valid for each.
            val items = uiState.listItems
            scope.a(
                items.size,
                { index: Int -> ElraVelTopScreenListItemKey(items[index]) },
                { index: Int -> ElraVelTopScreenListItemContentType(items[index]) },
                ComposableLambdaImpl(
                    -632812321,
                    ElraVelTopScreenListItemContent(
                        items = items,
                        onClickListItem = onClickListItem,
                        onAppearCustomizeArea = onAppearCustomizeArea,
                        onClickCustomizeArea = onClickCustomizeArea,
                        onAppearInHouseBanner = onAppearInHouseBanner,
                        onClickInHouseBanner = onClickInHouseBanner,
                        onAppearKey = onAppearKey
                    ),
                    true
                )
            )
        }
        // The footer is checked independently of the empty check, so an empty list that is still
        // loading more shows both the placeholder and the footer.
        if (uiState.isLoadingMore) {
            scope.d(
                ElraVelTopKeys.Footer.key,
                ElraVelTopKeys.Footer.contentType,
                `ComposableSingletons$ElraVelTopScreenKt`.footerContent
            )
        }
    }
}
