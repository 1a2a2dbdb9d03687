package com.m3.app.android.feature.lounge.top

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.lounge.LoungeRecommendedCategoryItem
import app.lounge.LoungeTopic
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.lounge.LoungeAction
import com.m3.app.android.domain.lounge.model.LoungeTopicId
import com.m3.app.android.domain.lounge.model.LoungeTopicParameter
import com.m3.app.android.feature.lounge.top.recommended.RecommendedCategoryContent
import com.m3.app.android.feature.lounge.top.recommended.RecommendedCategoryViewModel
import com.m3.app.android.feature.lounge.util.LoungeDateTimeUtils
import com.m3.app.shared.feature.eop.EopSectionA
import java.net.URI
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.rules.RuleChain
import theme.RegisterHostActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The lounge top's recommended page, as its tab shows it, over the app's lounge store. */
@RunWith(RobolectricTestRunner::class)
class LoungeRecommendedCategoryTest {
    private val composeRule = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(RegisterHostActivity).around(composeRule)

    private fun topic(id: String, title: String) = LoungeTopic(
        id = LoungeTopicId(id),
        title = title,
        groupName = "循環器の会",
        commentCount = 3,
        likeCount = 1,
        viewCount = 12345,
        updatedDate = ZonedDateTime.of(2026, 5, 1, 0, 30, 0, 0, ZoneId.of("UTC")),
        detailUrl = Uri.parse("https://lounge.example/topics/$id"),
    )

    @Test
    fun showsTheStoresTopicsAndATapOpensThatTopic() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        val dispatcher = component.dispatcherProvider.get()
        val listeners = dispatcher.events.subscriptionCount.value
        val store = component.loungeStoreProvider.get()
        composeRule.waitUntil(10_000) { dispatcher.events.subscriptionCount.value >= listeners + 2 }
        val model = RecommendedCategoryViewModel(
            EopSectionA(component.eopRepositoryProvider.get()),
            CustomizeAreaLogger(component.createCustomizeAreaRepository()),
            CustomizeAreaActionCreator(dispatcher, component.createCustomizeAreaRepository()),
            component.domainHolder.customizeArea,
            component.loungeActionCreatorProvider.get(),
            store,
        )
        val opened = mutableListOf<LoungeTopicParameter>()
        composeRule.setContent {
            RecommendedCategoryContent(navigateToCustomizeArea = {}, navigateToTopic = { opened += it }, model = model)
        }

        runBlocking {
            dispatcher.dispatch(
                LoungeAction.RecommendedLoaded(
                    LoungeRecommendedCategoryItem(listOf(topic("t1", "心房細動の抗凝固"), topic("t2", "外来の待ち時間")), nextOffset = null),
                ),
            )
        }
        composeRule.waitUntil(10_000) { store.selectedGroup.value != null }
        composeRule.onNodeWithText("外来の待ち時間").assertExists()
        // 12,345 views are rounded up to tens and shown in units of ten thousand.
        composeRule.onNodeWithText("閲覧 1.2万", useUnmergedTree = true).assertExists()

        composeRule.onNodeWithText("心房細動の抗凝固").performClick()
        composeRule.waitUntil(10_000) { opened.isNotEmpty() }
        assertEquals(LoungeTopicParameter.Url(URI("https://lounge.example/topics/t1")), opened.single())
    }

    @Test
    fun topicDatesAreShownInJapanTime() {
        // 00:30 UTC is 09:30 in Tokyo.
        assertEquals("2026/05/01 09:30", LoungeDateTimeUtils.format(ZonedDateTime.of(2026, 5, 1, 0, 30, 0, 0, ZoneId.of("UTC"))))
    }
}
