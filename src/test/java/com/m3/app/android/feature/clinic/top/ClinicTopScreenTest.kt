/*
 * Drives the clinic top screen under Robolectric with a view model built from the application's
 * own component, so the screen reads the same clinic store the app uses. showScreen builds that
 * model, hosts the screen in the compose rule and records the screen's detail and error callbacks
 * into opened and errors, which the tests then check. The first test fills the store's categories
 * and expects the category heading and its item, then expects a tap to hand that item to
 * navigateToDetail. The second pushes an error into the store's errors flow and expects it to
 * arrive at showError.
 */
package com.m3.app.android.feature.clinic.top

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.clinic.ClinicCategory
import app.clinic.ClinicCategoryId
import app.clinic.ClinicContentId
import app.clinic.ClinicListItem
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.domain.clinic.ClinicAction
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.infra.local.CacheStorage
import com.m3.app.shared.feature.eop.EopSearchFeature
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.rules.RuleChain
import theme.RegisterHostActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The clinic top as its tab shows it, over the app's clinic store. */
@RunWith(RobolectricTestRunner::class)
class ClinicTopScreenTest {
    private val composeRule = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(RegisterHostActivity).around(composeRule)

    /**
     * Items the screen asks to open through navigateToDetail, in order; JUnit makes a new instance
     * for each test, so each test starts with an empty list.
     */
    private val opened = mutableListOf<ClinicListItem>()
    /**
     * Errors passed to showError; the callback's second argument is ignored.
     */
    private val errors = mutableListOf<AppException>()

    /**
     * The id also names the loopback icon and detail URLs, e.g. id 301 gives .../img/301.png and
     * .../clinic/301; note is empty and every item gets the same tag.
     */
    private fun item(id: Int, title: String) = ClinicListItem(
        id = ClinicContentId(id),
        title = title,
        iconUrl = Uri.parse("http://127.0.0.1/img/$id.png"),
        detailUrl = Uri.parse("http://127.0.0.1/clinic/$id"),
        note = "",
        tag = "開業準備",
    )

    /**
     * Returns the component with the model so a test reaches the clinic store through the same
     * provider the model was built from.
     */
    private fun showScreen(): Pair<AppComponent, ClinicTopViewModel> {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        val store = component.clinicStoreProvider.get()
        val model = ClinicTopViewModel(
            component.browsingHistoryActionCreatorProvider.get(),
            EopSearchFeature(component.eopRepositoryProvider.get()),
            store,
            component.domainHolder.contents,
            component.createContentsActionCreator(),
            component.customizeAreaLogger(),
            component.domainHolder.customizeArea,
        )
        // Customize-area navigation is a no-op here; only detail navigation and errors are
        // recorded.
        composeRule.setContent {
            ClinicTopScreen(
                model = model,
                navigateToCustomizeArea = {},
                navigateToDetail = { opened += it },
                showError = { error, _ -> errors += error },
            )
        }
        // Lets the first composition settle before a test changes the store.
        composeRule.waitForIdle()
        return component to model
    }

    @Test
    fun showsTheCategorysClinicsUnderItsTitleAndATapOpensTheClinic() {
        // One category holding one item, id 301, whose title the test waits for and then taps.
        val categories = listOf(ClinicCategory(ClinicCategoryId.FirstId, "開業・経営", "開業", false, items = listOf(item(301, "開業資金の集め方"))))
        // The store restores its saved list when it is made, whenever its load ends; saved first,
        // a restore that lands after the line below gives back the same list instead of none.
        runBlocking { CacheStorage(ApplicationProvider.getApplicationContext()).save(CacheStorage.Key.ClinicCategories, categories) }
        val (component, _) = showScreen()
        // The categories as the store holds them once the clinic service has loaded.
        component.clinicStoreProvider.get().categories.value = categories
        // Waits up to ten seconds because the item appears only once the store's new value reaches
        // the composed screen.
        composeRule.waitUntil(10_000) { composeRule.onAllNodesWithText("開業資金の集め方").fetchSemanticsNodes().isNotEmpty() }
        // The heading reads as the category name followed by a list suffix.
        composeRule.onNodeWithText("開業・経営の一覧").assertExists()
        composeRule.onNodeWithText("開業資金の集め方").performClick()
        // waitForIdle inside the condition lets the click's callback run before opened is checked
        // again.
        composeRule.waitUntil(10_000) { composeRule.waitForIdle(); opened.isNotEmpty() }
        // single fails if the tap opened nothing or more than one item.
        assertEquals(301, opened.single().id.value)
    }

    @Test
    fun aFailedLoadIsShownAsAnError() {
        val (component, _) = showScreen()
        runBlocking {
            // runBlocking because emit suspends; the error is a network failure wrapped in
            // ClinicAction.Error.
            component.clinicStoreProvider.get().errors.emit(ClinicAction.Error(AppException.Network()))
        }
        composeRule.waitUntil(10_000) { composeRule.waitForIdle(); errors.isNotEmpty() }
        // The error reaches showError with its type kept, so the check is on AppException.Network.
        assertTrue(errors.single() is AppException.Network)
    }
}
