/*
 * Builds the top screen's content through one Function1 whose arguments are read differently
 * depending on kind. In the list branch, subject is the ElraVelTopUiState. It emits a header, a
 * top spacer, then either a full-size filler or one row per list item, then a bottom spacer and an
 * optional loading row. In the other branch, subject is a Lifecycle, and the callback fields are
 * treated as MutableState holders for a CustomizeAreaResumeObserver. Every field is stored as Any
 * and cast inside invoke, so a mismatched constructor argument fails only when invoke runs.
 */
package com.m3.app.android.feature.elravel.top

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.elravel.model.ElraVelListItem
import com.m3.app.android.feature.pharmacistcommunity.top.LifecycleDisposer
import com.m3.app.android.feature.pharmacisttop.section.CustomizeAreaResumeObserver

// Backs two lambdas: kind 0 fills the lazy list, any other kind registers a lifecycle observer.
class ElraVelTopLazyBlock(
    private val subject: Any,
    private val onItemClick: Any,
    private val onCustomizeAreaClick: Any,
    private val onCustomizeAreaShown: Any,
    private val onInHouseBannerClick: Any,
    private val onInHouseBannerShown: Any,
    private val itemState: MutableState<*>,
    private val kind: Int,
) : Function1<Any, Any> {

    /**
     * The function-type casts are checked only as Function1 at runtime. A callback with the wrong
     * parameter type therefore fails when it is later called, not here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any): Any {
        return when (kind) {
            0 -> {
                (p1 as LazyListScope).apply {
                    // subject must match kind: the UI state here, a Lifecycle otherwise. The wrong
                    // pairing throws ClassCastException.
                    val uiState = subject as ElraVelTopUiState

                    // Fixed keys keep the header and spacer rows identified across recompositions.
                    // contentType lets rows of the same kind reuse compositions.
                    item(
                        key = ElraVelTopLazyItemType.Header.key,
                        contentType = ElraVelTopLazyItemType.Header.name,
                    ) {
                        with(ElraVelTopBannerItem(uiState)) {
                            Content()
                        }
                    }

                    item(
                        key = ElraVelTopLazyItemType.ListTopSpacer.key,
                        contentType = ElraVelTopLazyItemType.ListTopSpacer.name,
                    ) {
                        Spacer(modifier = Modifier.height(16.dp))
                    }

                    // With no items, a single box fills the parent's full size, so the list still
                    // spans the viewport instead of collapsing.
                    if (uiState.listItems.isEmpty()) {
                        item(
                            key = ElraVelTopLazyItemType.Empty.key,
                            contentType = ElraVelTopLazyItemType.Empty.name,
                        ) {
                            Box(modifier = Modifier.fillParentMaxSize())
                        }
                    } else {
                        // Keys come from an entry's id, a banner's actionUrl, or a stored key.
                        // Lazy list keys must be unique, so no two entries may share one of these
                        // values.
                        items(
                            items = uiState.listItems,
                            key = { item ->
                                when (item) {
                                    is ElraVelTopListItem.Item -> item.item.id
                                    is ElraVelTopListItem.InHouseBanner -> item.inHouseBanner.actionUrl
                                    is ElraVelTopListItem.CustomizeArea -> item.key
                                }
                            },
                            contentType = { item ->
                                when (item) {
                                    is ElraVelTopListItem.Item -> ElraVelTopLazyItemType.MedicalItem.name
                                    is ElraVelTopListItem.InHouseBanner -> ElraVelTopLazyItemType.InHouseBanner.name
                                    is ElraVelTopListItem.CustomizeArea -> ElraVelTopLazyItemType.CustomizeArea.name
                                }
                            },
                        ) { item ->
                            ElraVelTopLazyItem(
                                item,
                                onItemClick as (ElraVelListItem) -> Unit,
                                onCustomizeAreaClick as (CustomizeArea) -> Unit,
                                onCustomizeAreaShown as (CustomizeArea) -> Unit,
                                onInHouseBannerClick as (InHouseBanner) -> Unit,
                                onInHouseBannerShown as (InHouseBanner) -> Unit,
                                itemState as MutableIntState,
                            )
                        }
                    }

                    // The bottom spacer follows the items and precedes the loading row, so the
                    // indicator always sits below this gap.
                    item(
                        key = ElraVelTopLazyItemType.ListBottomSpacer.key,
                        contentType = ElraVelTopLazyItemType.ListBottomSpacer.name,
                    ) {
                        Spacer(modifier = Modifier.height(16.dp))
                    }

                    // The loading row is appended last, and only while isLoadingVisible is true.
                    // It shows a centered spinner with 16dp padding.
                    if (uiState.isLoadingVisible) {
                        item(
                            key = ElraVelTopLazyItemType.AdditionalLoading.key,
                            contentType = ElraVelTopLazyItemType.AdditionalLoading.name,
                        ) {
                            Box(
                                modifier = Modifier.fillMaxWidth().padding(16.dp),
                                contentAlignment = Alignment.Center,
                            ) {
                                CircularProgressIndicator()
                            }
                        }
                    }
                }
                // apply yields the scope itself, so Unit is returned explicitly as this branch's
                // result.
                Unit
            }

            else -> {
                (p1 as DisposableEffectScope).run {
                    // In this branch, the five callback fields are reinterpreted as MutableState
                    // holders and passed to the observer together with itemState.
                    val lifecycle = subject as Lifecycle
                    val observer = CustomizeAreaResumeObserver(
                        onItemClick as MutableState<*>,
                        onCustomizeAreaClick as MutableState<*>,
                        onCustomizeAreaShown as MutableState<*>,
                        onInHouseBannerClick as MutableState<*>,
                        onInHouseBannerShown as MutableState<*>,
                        itemState,
                    )
                    // The observer is added first so that the same instance can then be handed to
                    // the disposer.
                    lifecycle.addObserver(observer)
                    // The LifecycleDisposer is the value of run and so the return value of invoke.
                    // It receives the same lifecycle and observer.
                    LifecycleDisposer(lifecycle, 1, observer)
                }
            }
        }
    }
}
