package com.m3.app.android.feature.pharmacisttop.section

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.layout.LocalPinnableContainer
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.pharmacisttop.PharmacistTopActionCreator
import com.m3.app.android.domain.pharmacisttop.PharmacistTopStore
import com.m3.app.android.feature.topcommon.section.TopSection
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import com.m3.app.shared.feature.eop.TopEopTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.map

/**
 * Top section listing pickup items, with at most one customize area placed among them; the
 * selected area is kept in Compose state and only ever cleared here.
 */
class PickupSection(
    private val topEopLogger: TopEopTracker,
    private val customizeAreaActionCreator: CustomizeAreaActionCreator,
    customizeAreaStore: CustomizeAreaStore,
    private val customizeAreaEventLogger: CustomizeAreaLogger,
    pharmacistTopStore: PharmacistTopStore,
    private val pharmacistTopActionCreator: PharmacistTopActionCreator,
    private val commonNavigator: DeepLinkNavigatorImpl,
    mainCoroutineDispatcher: MainCoroutineDispatcher,
) : TopSection {
    override val contentType: String
        get() = "PickupItems"

    override val key: String
        get() = "PickupItems"

    private val pickupItemsFlow = pharmacistTopStore
        .counts
        .map { it.orEmpty() }

    /**
     * The scope is created per instance with a SupervisorJob, so one failing child does not cancel
     * the observation; nothing here ever cancels it.
     */
    private val customizeAreaState = customizeAreaStore.observeCustomizeArea(
        customizeAreaDisplaySite = CustomizeAreaDisplaySite.PharmacistTopPickup,
        scope = CoroutineScope(SupervisorJob() + mainCoroutineDispatcher),
    )

    @Composable
    override fun Content() {
        // スクロールで画面外に出ても破棄されないようにピン留めする
        val pinnableContainer = LocalPinnableContainer.current
        // Keyed on the container so a new container re-pins; the handle is released on dispose,
        // and with no container nothing is pinned.
        DisposableEffect(pinnableContainer) {
            val handle = pinnableContainer?.pin()
            onDispose {
                handle?.release()
            }
        }

        val context = LocalContext.current
        // Starts from an empty list until the store emits; a null from counts also becomes empty
        // through orEmpty.
        val pickupItems = pickupItemsFlow.collectAsStateWithLifecycle(emptyList()).value
        // Nothing in this file ever sets a non-null value, so the area slot stays hidden unless
        // another writer does.
        val selectedCustomizeArea = remember { mutableStateOf<CustomizeArea?>(null) }

        val customizeAreas = customizeAreaState.collectAsStateWithLifecycle()

        // Keyed on the area value, so the check reruns each time the observed areas change.
        LaunchedEffect(customizeAreas.value) {
            // カスタマイズエリアが空になったら選択状態を解除する
            if (customizeAreas.value.isEmpty) selectedCustomizeArea.value = null
        }

        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Removing the observer on dispose keeps a recreated lifecycle owner from receiving stale
        // callbacks.
        DisposableEffect(lifecycle) {
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_START -> {
                        // On return to the foreground, a selection is dropped if the areas emptied
                        // while stopped.
                        if (customizeAreas.value.isEmpty) selectedCustomizeArea.value = null
                    }

                    // Leaving the screen always clears the selection, so the next start begins
                    // with no area shown.
                    Lifecycle.Event.ON_STOP -> selectedCustomizeArea.value = null
                    else -> Unit
                }
            }
            lifecycle.addObserver(observer)
            onDispose {
                lifecycle.removeObserver(observer)
            }
        }

        PickupItemsLayout(
            items = pickupItems,
            onItemClick = { item, contentIndex ->
                item.link?.let {
                    // Logged only when the item has a link; items without one ignore clicks
                    // entirely.
                    topEopLogger.logSubComponentClickData(
                        screen = Screen.PHARMACIST_TOP,
                        component = Component.PICKUP_ITEMS,
                        contentIndex = contentIndex,
                        contentsId = item.parseEopContentsId(),
                        contentsListType = EopContentsListType.PHARMACIST_TOP_PICKUP,
                    )
                    // The index passed is the item's position in the pickup list, not its row
                    // position once the customize area is inserted.
                    commonNavigator.navigateToEducationContentsDetail(
                        contentUrl = it,
                        contentIndex = contentIndex,
                    )
                }
            },
            onItemMenuClick = { item, contentIndex ->
                item.link?.let { url ->
                    commonNavigator.navigateToContentsAction(
                        contentUrl = url,
                        source = DailyMissionContentType.NONE,
                        isBookmarked = item.fitemFlag == "1",
                        eopDisplayId = Screen.PHARMACIST_TOP,
                        contentIndex = contentIndex,
                        eopContentsListType = EopContentsListType.PHARMACIST_TOP_PICKUP,
                    )
                }
            },
            customizeArea = selectedCustomizeArea.value,
            onCustomizeAreaClick = { customizeArea ->
                customizeAreaEventLogger.logCustomizeAreaClick(
                    topComponent = TopComponent.PHARMACIST_PICKUP,
                    eopDisplayId = topEopLogger.eopDisplayId,
                    dockCatNo = customizeArea.dockCatNo,
                )
            },
            onCustomizeAreaMenuClick = { customizeArea ->
                commonNavigator.navigateToCustomizeAreaBottomSheet(
                    context = context,
                    customizeAreaId = customizeArea.customizeAreaId,
                )
            },
        )
    }

    /**
     * Collects the same flow again; the section counts as having items only when pickup items
     * exist, regardless of customize areas.
     */
    @Composable
    override fun hasItems(): Boolean {
        return pickupItemsFlow.collectAsStateWithLifecycle(emptyList())
            .value.isNotEmpty()
    }
}
