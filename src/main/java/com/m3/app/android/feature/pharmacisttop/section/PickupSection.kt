/*
 * Renders the pharmacist top pickup list and picks a customize area to place among its items,
 * logging views and taps for both. Pickup items come from the store's filter state. Customize
 * areas are observed for the pickup display site in a scope the section creates itself. The chosen
 * area lives in remembered state and is picked again whenever the observed areas change and
 * whenever the lifecycle reaches ON_START.
 */
package com.m3.app.android.feature.pharmacisttop.section

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.layout.LocalPinnableContainer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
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
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import app.tracking.keys.TrackingKey
import com.m3.app.android.domain.pharmacisttop.model.PharmacistTopPickupItem
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import kotlinx.serialization.json.JsonPrimitive

/**
 * Top section listing pickup items, with at most one customize area placed among them; the
 * selected area is kept in Compose state.
 */
class PickupSection(
    private val topEopLogger: TopEopTracker,
    private val customizeAreaActionCreator: CustomizeAreaActionCreator,
    customizeAreaStore: CustomizeAreaStore,
    private val customizeAreaEventLogger: CustomizeAreaLogger,
    pharmacistTopStore: PharmacistTopStore,
    private val pharmacistTopActionCreator: PharmacistTopActionCreator,
    private val commonNavigator: DeepLinkNavigatorImpl,
    mainCoroutineDispatcher: CoroutineDispatcher,
) : TopSection {
    /**
     * The title and key are the same constant string.
     */
    override val title: String
        get() = "PickupItems"

    override val key: String
        get() = "PickupItems"

    /**
     * Both render and hasItems collect this flow, so both follow the same filtered items.
     */
    private val pickupItemsFlow = pharmacistTopStore.filterState

    /**
     * Observation starts when the section is constructed, in its own scope on the main dispatcher.
     * SupervisorJob keeps one failing child from cancelling the scope's other children.
     */
    private val customizeAreaState = customizeAreaStore.observeCustomizeArea(
        CustomizeAreaDisplaySite.PharmacistTopPickup,
        CoroutineScope(SupervisorJob() + mainCoroutineDispatcher),
    )

    @Composable
    override fun render() {
        // スクロールで画面外に出ても破棄されないようにピン留めする
        val pinnableContainer = LocalPinnableContainer.current
        // Keyed on the container, so a new container releases the old handle and pins again.
        // Without a container nothing is pinned.
        DisposableEffect(pinnableContainer) {
            val handle = pinnableContainer?.pin()
            onDispose {
                handle?.release()
            }
        }

        val context = LocalContext.current
        val pickupItems = pickupItemsFlow.collectAsStateWithLifecycle().value
        // The area shown among the items; picked from the observed areas and picked again on
        // each start.
        val selectedCustomizeArea = remember { mutableStateOf<CustomizeArea?>(null) }

        // The State object is kept rather than its value, so the lifecycle observer reads the
        // latest areas when the event arrives, not the ones captured at registration.
        val customizeAreas = customizeAreaState.collectAsStateWithLifecycle()

        // Keyed on the area value, so the pick reruns each time the observed areas change; an
        // empty list clears it.
        LaunchedEffect(customizeAreas.value) {
            selectedCustomizeArea.value = customizeAreas.value.peekItem()
        }

        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Keyed on the lifecycle, so the observer is moved if the owner changes. When it is added,
        // the registry replays events up to the current state, so ON_START fires at once if the
        // lifecycle has already started.
        DisposableEffect(lifecycle) {
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    // On return to the foreground the area is picked again; an emptied list
                    // clears it.
                    Lifecycle.Event.ON_START -> selectedCustomizeArea.value = customizeAreas.value.peekItem()
                    else -> Unit
                }
            }
            lifecycle.addObserver(observer)
            onDispose {
                lifecycle.removeObserver(observer)
            }
        }

        // When an item is tapped, navigation is requested before the tap is logged. When the area
        // is tapped, both loggers run, then the areas are replaced if needed, then the area is
        // opened.
        itemsList(
            items = pickupItems,
            onAppearItem = { item, position -> sendPickupEop(EopAction.View, item, position) },
            onClickItem = { item, position ->
                // The item's URL is resolved to its destination, which the screen then opens.
                pharmacistTopActionCreator.navigateToDetail(item)
                sendPickupEop(EopAction.Tap, item, position)
            },
            customizeArea = selectedCustomizeArea.value,
            onAppearCustomizeArea = { customizeArea ->
                customizeAreaEventLogger.logView(customizeArea)
                topEopLogger.viewCustomizeArea()
            },
            onClickCustomizeArea = { customizeArea ->
                customizeAreaEventLogger.logClick(customizeArea)
                topEopLogger.tapCustomizeArea()
                customizeAreaActionCreator.replaceCustomizeAreasIfNeeded(customizeArea)
                commonNavigator.openCustomizeArea(context, customizeArea)
            },
        )
    }

    /**
     * A pickup item's event goes to the pickup page with the item's id, type, title and position
     * in the list.
     */
    private fun sendPickupEop(action: EopAction, item: PharmacistTopPickupItem, position: Int) {
        // The position is the one passed to the item callback, so it counts list items only.
        topEopLogger.send(
            service = EopService.Top,
            action = action,
            page = TrackingKey.PharmacistTopPickup,
            contents = "cosmos_pharmacist",
            extras = mapOf(
                "item_id" to JsonPrimitive(item.id.value),
                "item_type" to JsonPrimitive(item.itemType),
                "title" to JsonPrimitive(item.title),
                "position" to JsonPrimitive(position),
            ),
        )
    }

    @Composable
    override fun hasItems(): Boolean {
        // Only pickup items count here, so a selected customize area alone does not make the
        // section report items.
        return pickupItemsFlow.collectAsStateWithLifecycle().value.isNotEmpty()
    }
}
