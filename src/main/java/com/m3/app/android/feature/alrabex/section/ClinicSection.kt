package com.m3.app.android.feature.alrabex.section

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryActionCreator
import com.m3.app.android.domain.clinic.ClinicStore
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.feature.topcommon.section.TopSection
import com.m3.app.android.navigator.WebBannerNavigator
import com.m3.app.shared.feature.eop.TopScreenTracker

/**
 * Top-screen section for clinic listings, taking its categories from the clinic store.
 */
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
     * Selector index 1 for this section, where CareerSection uses 0.
     */
    private val clinicState = SectionSelectorFlow(clinicStore.categories, 1)

    @Composable
    override fun hasItems(): Boolean {
        // Starts from an empty list, so hasItems is false until the first emission arrives.
        val clinics by clinicState.collectAsStateWithLifecycle(emptyList())
        return clinics.isNotEmpty()
    }

    @Composable
    override fun render() {
        val context = LocalContext.current
        // Collected separately from hasItems, but with the same empty initial value.
        val clinics by clinicState.collectAsStateWithLifecycle(emptyList())
        // The bookmark action shows the clinic's name as a short toast; the context is captured
        // from the composition that renders this section.
        ServiceItemList(
            clinics = clinics,
            onClickServiceTitle = { topEopLogger.logClickServiceTitle(title) },
            onClickItem = { },
            onClickBookmark = { clinic ->
                Toast.makeText(context, clinic.name, Toast.LENGTH_SHORT).show()
            },
        )
    }
}
