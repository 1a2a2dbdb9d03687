/*
 * Shows the FenvoZo store's medicines on the top screen through the shared service list. render
 * collects the medicines state flow and passes three callbacks: the more action switches to the DI
 * station tab and logs; the view callback logs the medicine id; a tap opens the detail URL, saves
 * browsing history in a coroutine, then logs the tap and a page view. Each medicine-level log call
 * wraps the item's id value in a FenvoZoMedicineId2. hasItems reads the same flow, so the section
 * counts as empty while the store holds no medicines.
 */
package com.m3.app.android.feature.topcommon.section

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.section.ServiceList
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.fenvozo.FenvoZoActionCreator
import com.m3.app.android.domain.fenvozo.FenvoZoStore
import com.m3.app.android.domain.fenvozo.model.FenvoZoMedicine
import com.m3.app.android.navigator.UrlNavigator
import com.m3.app.shared.feature.eop.FenvoZoTracker
import com.m3.app.shared.feature.eop.TopEopTracking
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import medicine.FenvoZoMedicineId2

/**
 * DI station (FenvoZo) section: the store's top medicines; a tap opens the medicine's page,
 * keeps it in the DI station's browsing history and logs the tap and the page view.
 */
class FenvoZoTopSection(
    topEopLogger: TopEopTracking,
    val fenvoZoEopLogger: FenvoZoTracker,
    fenvoZoStore: FenvoZoStore,
    val fenvoZoActionCreator: FenvoZoActionCreator,
    val fenvoZoNavigator: UrlNavigator,
    val contentsActionCreator: ContentsActionCreator,
) : TopSection {
    override val key: String = "FenvoZo"
    override val title: String = "FenvoZo"

    val topEopLogger: TopEopTracking = topEopLogger

    /**
     * Read straight from the store as a StateFlow, so it already has a current value and needs no
     * initial value when collected.
     */
    val diStations: StateFlow<List<FenvoZoMedicine>> = fenvoZoStore.medicines

    @Composable
    override fun render() {
        val context = LocalContext.current
        // Tied to this composable; its coroutines are cancelled when render leaves the
        // composition, which can stop a history save that has not finished.
        val coroutineScope = rememberCoroutineScope()
        val value = diStations.collectAsStateWithLifecycle().value
        ServiceList(
            value,
            {
                contentsActionCreator.switchTab(M3Service.DI_STATION)
                topEopLogger.tapFenvozoMore()
            },
            { item -> topEopLogger.viewFenvozoTitle(FenvoZoMedicineId2(item.id.value)) },
            { item ->
                // The URL is opened before the coroutine starts, so navigation happens even if
                // the scope is already cancelled.
                fenvoZoNavigator.openUrl(context, item.detailUrl)
                coroutineScope.launch {
                    fenvoZoActionCreator.saveBrowsingHistory(item)
                }
                topEopLogger.tapFenvozoTitle(FenvoZoMedicineId2(item.id.value))
                fenvoZoEopLogger.trackPageView(FenvoZoMedicineId2(item.id.value))
            },
        )
    }

    @Composable
    override fun hasItems(): Boolean {
        return diStations.collectAsStateWithLifecycle().value.isNotEmpty()
    }
}
