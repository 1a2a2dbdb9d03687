package com.m3.app.android.feature.jalbetec.top

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.domain.jalbetec.model.JalbeTecCategory
import com.m3.app.android.domain.jalbetec.model.JalbeTecCategoryId
import com.m3.app.android.domain.jalbetec.model.JalbeTecListItem
import com.m3.app.android.domain.jalbetec.model.JalbeTecWorkshopId
import com.m3.app.shared.feature.eop.ScreenMapper
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import theme.RegisterHostActivity

/** The certified pharmacist top as its tab shows it, over the app's JalbeTec store. */
@RunWith(RobolectricTestRunner::class)
class JalbeTecTopScreenTest {
    private val composeRule = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(RegisterHostActivity).around(composeRule)

    @Test
    fun showsTheSearchButtonAndTheWorkshopsAndATapOpensTheWorkshopsPage() {
        val component = ApplicationProvider.getApplicationContext<M3ComApplication>().generatedComponent() as AppComponent
        val store = component.jalbeTecStoreProvider.get()
        val workshop = JalbeTecListItem(
            workshopId = JalbeTecWorkshopId(804),
            workshopName = "服薬指導の実践研修",
            areaName = "東京都",
            providerName = "薬剤師研修センター",
            startDate = ZonedDateTime.parse("2026-12-20T10:00:00+09:00"),
            detailUrl = Uri.parse("http://127.0.0.1/ninteiyakuzaishi/workshop/804"),
        )
        // The store holds the categories the contents reload loaded before the tab opens (the
        // view model picks its first category from the first list it sees). The Top category is
        // the pharmacist TOP's, which this tab leaves out; Recommend is its first.
        store.categories.value = listOf(JalbeTecCategory(JalbeTecCategoryId.Recommend, "おすすめの研修会", "おすすめ", false, items = listOf(workshop)))
        val model = JalbeTecTopViewModelImpl(
            ScreenMapper(component.eopRepositoryProvider.get()),
            store,
            component.jalbeTecActionCreatorProvider.get(),
            component.customizeAreaLogger(),
            component.customizeAreaStoreProvider.get(),
            component.domainHolder.contents,
            component.createContentsActionCreator(),
        )
        val opened = mutableListOf<Uri>()
        composeRule.setContent {
            JalbeTecTopScreen(model, navigateToCustomizeArea = {}, navigateToJalbeTecWebView = { opened += it }, showError = { _, _ -> })
        }
        composeRule.waitUntil(10_000) { composeRule.onAllNodesWithText("服薬指導の実践研修").fetchSemanticsNodes().isNotEmpty() }
        // The search row's label is the inlined string id of the screen's stored button content.
        composeRule.onNodeWithText("認定薬剤師研修会を検索する").assertExists()
        // The line under the category title names the category once.
        composeRule.onNodeWithText("おすすめの研修会一覧").assertExists()
        composeRule.onNodeWithText("服薬指導の実践研修").performClick()
        composeRule.waitUntil(10_000) { composeRule.waitForIdle(); opened.isNotEmpty() }
        assertEquals(workshop.detailUrl, opened.single())
    }
}
