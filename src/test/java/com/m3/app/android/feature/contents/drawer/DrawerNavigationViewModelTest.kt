/*
 * Builds the drawer's view model from the app's own graph, except for a customize-area logger
 * whose repository only records which of its two log calls was made. It then hands the model one
 * area and checks the record. The repository's three fetch methods throw, so the test fails if the
 * logger fetches through them.
 */
package com.m3.app.android.feature.contents.drawer

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.CustomizeAreaCategoryId
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaGroupId
import com.m3.app.android.domain.customizearea.CustomizeAreaLoggable
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaRepository
import com.m3.app.android.domain.customizearea.InHouseBannerDisplaySite
import com.m3.app.android.domain.customizearea.MtBannerDisplaySite
import com.m3.app.android.domain.user.UserActionCreator
import com.m3.app.shared.feature.eop.EopRecommendFeature
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The drawer's view model: what it logs for the customize area it shows. */
@RunWith(RobolectricTestRunner::class)
class DrawerNavigationViewModelTest {

    /** The customize area coming into view in the drawer is logged as a view, not as a click. */
    @Test
    fun aCustomizeAreaShownInTheDrawerLogsAView() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        val logged = mutableListOf<String>()
        // recordView and recordClick append "view" or "click" to logged, so the list keeps every
        // log call in the order it was made. The fetches end in error("not used"), which throws if
        // anything reaches them.
        val logger = CustomizeAreaLogger(object : CustomizeAreaRepository {
            override suspend fun fetchCustomizeAreas(displaySites: List<CustomizeAreaDisplaySite>, from: String) = error("not used")
            override suspend fun fetchMtBanners(displaySites: List<MtBannerDisplaySite>, from: String) = error("not used")
            override suspend fun fetchInHouseBanners(displaySites: List<InHouseBannerDisplaySite>, from: String) = error("not used")
            override fun recordView(customizeAreaLoggable: CustomizeAreaLoggable) {
                logged += "view"
            }
            override fun recordClick(customizeAreaLoggable: CustomizeAreaLoggable) {
                logged += "click"
            }
        })
        // Every argument but the logger comes from the app component or is built from its
        // providers. Only the logging path is replaced, and the rest of the model runs as in the
        // app.
        val model = DrawerNavigationViewModel(
            EopRecommendFeature(component.eopRepositoryProvider.get()),
            component.createCustomizeAreaActionCreator(),
            logger,
            component.customizeAreaStoreProvider.get(),
            component.createContentsActionCreator(),
            UserActionCreator(component.dispatcherProvider.get(), component.userRepositoryProvider.get()),
            component.userStoreProvider.get(),
        )
        // The area's field values do not matter to the check. The date fields are null, and the
        // view and click log URLs are both set, so the logger could take either path.
        val area = CustomizeArea(
            groupId = CustomizeAreaGroupId(1),
            categoryId = CustomizeAreaCategoryId(1),
            expiredDateTime = null,
            deadline = null,
            text = "Spring seminar",
            serviceInfo = "Seminars",
            onePointImageUrl = Uri.parse("https://example.test/area.png"),
            detailUrl = Uri.parse("https://example.test/area"),
            viewLogUrl = Uri.parse("https://example.test/area/view"),
            clickLogUrl = Uri.parse("https://example.test/area/click"),
            needsToReplaceAfterTap = false,
        )

        // Comparing the whole list with listOf("view") checks three things at once: one view was
        // recorded, no click came with it, and no second view followed. A duplicate call would
        // give ["view", "view"] and fail.
        model.onCustomizeAreaDisplayed(area)
        assertEquals(listOf("view"), logged)
    }
}
