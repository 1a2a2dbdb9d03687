/*
 * Builds SelectTopViewModel by hand from the app component's providers and the shared select
 * store, and shows SelectTopScreen in a plain ComponentActivity. The test then writes two
 * categories straight into store.categories, as a load would leave them. It checks that tapping an
 * item passes that item to navigateToDetail, and that tapping a category label switches the list
 * to that category's item.
 */
package com.m3.app.android.feature.select.top

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.select.model.SelectCategory
import app.select.model.SelectCategoryId
import app.select.model.SelectContentId
import app.select.model.SelectListItem
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.shared.feature.eop.SelectEopLogger
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.rules.RuleChain
import theme.RegisterHostActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The select top as its tab shows it, over the app's select store. */
@RunWith(RobolectricTestRunner::class)
class SelectTopScreenTest {
    /**
     * Not a rule by itself; the chain below runs RegisterHostActivity outside it, so that rule is
     * in place before the ComponentActivity launches and is removed after it.
     */
    private val composeRule = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(RegisterHostActivity).around(composeRule)

    /**
     * Builds a list item whose icon and detail URLs both embed the id, with an empty note and no
     * tag.
     */
    private fun item(id: Int, title: String) = SelectListItem(
        id = SelectContentId(id),
        title = title,
        iconUrl = Uri.parse("http://127.0.0.1/img/$id.png"),
        detailUrl = Uri.parse("http://127.0.0.1/select/$id"),
        note = "",
        tag = null,
    )

    @Test
    fun showsTheFirstCategorysItemsAndATapOpensTheItemAndACategoryTapSwitchesTheList() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        val store = component.selectStoreProvider.get()
        val model = SelectTopViewModel(
            component.browsingHistoryActionCreatorProvider.get(),
            SelectEopLogger(component.eopRepositoryProvider.get()),
            store,
            component.domainHolder.customizeArea,
            component.customizeAreaLogger(),
            component.domainHolder.contents,
            component.createContentsActionCreator(),
        )
        // Collects every item handed to navigateToDetail; the other callbacks do nothing.
        val opened = mutableListOf<SelectListItem>()
        composeRule.setContent {
            SelectTopScreen(model, navigateToCustomizeArea = {}, navigateToDetail = { opened += it }, showError = { _, _ -> })
        }

        // The screen is composed and collecting before the store is written, so the change arrives
        // as an update.
        composeRule.waitForIdle()
        // The categories as the store holds them once the select service has loaded.
        store.categories.value = listOf(
            SelectCategory(SelectCategoryId.UnKnown(1), "新着セレクト", "新着", false, listOf(item(101, "在宅医療の始め方ガイド"))),
            SelectCategory(SelectCategoryId.UnKnown(2), "人気セレクト", "人気", false, listOf(item(201, "睡眠薬の選び方"))),
        )
        composeRule.waitUntil(10_000) { composeRule.onAllNodesWithText("在宅医療の始め方ガイド").fetchSemanticsNodes().isNotEmpty() }
        composeRule.onNodeWithText("在宅医療の始め方ガイド").performClick()
        // waitForIdle inside the condition lets the click's work finish on each poll before opened
        // is checked.
        composeRule.waitUntil(10_000) { composeRule.waitForIdle(); opened.isNotEmpty() }
        // single() also fails if the tap reported more than one item; 101 is the first category's
        // item.
        assertEquals(101, opened.single().id.value)

        // The controller row switches the list to the tapped category.
        composeRule.onNodeWithText("人気").performClick()
        composeRule.waitUntil(10_000) { composeRule.onAllNodesWithText("睡眠薬の選び方").fetchSemanticsNodes().isNotEmpty() }
        composeRule.onNodeWithText("睡眠薬の選び方").assertExists()
    }
}
