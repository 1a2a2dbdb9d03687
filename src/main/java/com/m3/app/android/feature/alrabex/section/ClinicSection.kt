/*
 * Builds the clinic block of the top screen from the clinic store's categories, passed through
 * SectionSelectorFlow. Both hasItems and render collect that flow with lifecycle awareness,
 * starting from an empty list. A title click switches to the clinic tab and then logs under the
 * section title. An item click opens the clinic as a web banner tagged with the top launcher, then
 * saves a browsing history entry built from the clinic's title and detail URL.
 */
package com.m3.app.android.feature.alrabex.section

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryActionCreator
import com.m3.app.android.domain.clinic.ClinicStore
import com.m3.app.android.domain.contents.ContentsActionCreator
import app.clinic.ClinicListItem
import com.m3.app.android.feature.topcommon.section.TopSection
import com.m3.app.android.navigator.WebBannerNavigator
import com.m3.app.shared.feature.eop.TopScreenTracker
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryService
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.eop.LauncherId

class ClinicSection(
    private val topEopLogger: TopScreenTracker,
    clinicStore: ClinicStore,
    private val clinicNavigator: WebBannerNavigator,
    private val browsingHistoryActionCreator: BrowsingHistoryActionCreator,
    private val contentsActionCreator: ContentsActionCreator,
) : TopSection {
    override val key = "Clinic"
    override val title = "Clinic"

    /**
     * Created once per section, so hasItems and render share the same flow.
     */
    private val clinicState = SectionSelectorFlow(clinicStore.categories, 1)

    @Composable
    override fun hasItems(): Boolean {
        // With the empty initial value, this is false until the flow first emits.
        val clinics by clinicState.collectAsStateWithLifecycle(emptyList())
        return clinics.isNotEmpty()
    }

    @Composable
    override fun render() {
        // Captured during composition so the item click lambda can use it later.
        val context = LocalContext.current
        val clinics by clinicState.collectAsStateWithLifecycle(emptyList())
        ServiceItemList(
            items = clinics as List<ClinicListItem>,
            onClickServiceTitle = {
                contentsActionCreator.switchTab(M3Service.CLINIC)
                topEopLogger.logClickServiceTitle(title)
            },
            onAppearItem = {},
            onClickItem = { clinic ->
                clinicNavigator.openWebBanner(context, clinic, LauncherId.Top)
                browsingHistoryActionCreator.saveHistory(clinic.title, BrowsingHistoryService.ClinicDetail(clinic.detailUrl))
            },
        )
    }
}
