/*
 * Feeds each top-screen section composable the list-item models of its store, then checks what
 * each row shows and which item a tap reports. Each test renders one section alone, with no-op
 * title and appearance callbacks. It collects the arguments passed to onClickItem in a list, finds
 * nodes by their text, and compares that list with the expected item. The Lifestyle and News
 * sections also take thumbnail URL builders over a default ApiBaseUrlProvider, and the News
 * callbacks receive the row's position as well as the item.
 */
package com.m3.app.android.feature.topcommon.component.section

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.api.provider.ApiBaseUrlProvider
import app.lifestyle.thumbnail.ThumbnailUrlBuilder
import news.thumbnail.ThumbnailUrlBuilder as NewsThumbnailUrlBuilder
import app.select.model.SelectContentId
import app.select.model.SelectListItem
import com.m3.app.android.domain.chiken.model.ChikenListItem
import com.m3.app.android.domain.chiken.model.ChikenTeikeiKigyouServiceId
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.cytevan.model.CyteVanPrize
import com.m3.app.android.domain.cytevan.model.CyteVanPrizeId
import com.google.common.base.Optional
import com.m3.app.android.domain.lifestyle.model.LifestyleArticleId
import com.m3.app.android.domain.lifestyle.model.LifestyleImageId
import com.m3.app.android.domain.lifestyle.model.LifestyleListItem
import com.m3.app.android.domain.news.NewsArticle
import com.m3.app.android.domain.obrivio.model.ObrivioListItem
import com.m3.app.android.domain.obrivio.model.ObrivioMessageBodyId
import com.m3.app.android.domain.obrivio.model.ObrivioServiceType
import com.m3.app.android.domain.one_point_detail.model.OnePointDetailEDetailId
import com.m3.app.android.domain.one_point_detail.model.OnePointDetailListItem
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailLabel
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailPriority
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import theme.RegisterHostActivity

/** The top sections' rows, fed with the stores' own models. */
@RunWith(RobolectricTestRunner::class)
class TopSectionRowsTest {
    private val composeRule = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(RegisterHostActivity).around(composeRule)

    /**
     * All tests share this picture URI. It names no existing file, and no assertion reads images.
     */
    private val image = Uri.parse("file:///nonexistent/1.png")

    @Test
    fun chikenMarksOnlyUncontactedPartnerItemsAndReportsTheTappedOne() {
        // The trial is not contacted and the research is, so exactly one 未連絡 label is expected,
        // and it comes from the trial.
        val trial = ChikenListItem.TeikeiKigyouClinicalTrial(
            ChikenTeikeiKigyouServiceId(1), "Trial", image, "Recruiting", "Drug", Point.M3Point(100), null, isContacted = false,
        )
        val research = ChikenListItem.TeikeiKigyouClinicalResearch(
            ChikenTeikeiKigyouServiceId(2), "Research", image, null, Point.M3Point(0), null, isContacted = true,
        )
        val clicked = mutableListOf<ChikenListItem>()
        composeRule.setContent {
            ChikenSection(listOf(trial, research), onClickServiceTitle = {}, onAppearItem = {}, onClickItem = { clicked += it })
        }

        composeRule.onAllNodesWithText("未連絡").assertCountEquals(1)
        composeRule.onNodeWithText("Recruiting").assertExists()
        // Point.M3Point(100) is expected to show as the text "100 pt"; the research row's
        // Point.M3Point(0) is not checked.
        composeRule.onNodeWithText("100 pt").assertExists()
        // Tapping the second row must report the research item itself, not the first item in the
        // list.
        composeRule.onNodeWithText("Research").performClick()

        assertEquals(listOf<ChikenListItem>(research), clicked)
    }

    @Test
    fun obrivioMessageShowsMslNameThenServiceLabelAndReportsTheMessage() {
        // The message has serviceType Msl, a point value, and a null messageHeaderId; only its
        // subtitle and its tap are checked.
        val message = ObrivioListItem.Message(
            isRead = false, pictureUrl = image, serviceType = ObrivioServiceType.Msl, serviceLabel = "Oncology",
            title = "New data", point = Point.ActionPoint(3), mslName = "Dr. Sato", companyName = "Company",
            sendTime = ZonedDateTime.parse("2024-04-01T09:00:00+09:00"), messageBodyId = ObrivioMessageBodyId("b1"),
            messageHeaderId = null,
        )
        val clicked = mutableListOf<ObrivioListItem.Message>()
        composeRule.setContent {
            ObrivioSection(listOf(message), onClickServiceTitle = {}, onAppearItem = {}, onClickItem = { clicked += it })
        }

        // For an Msl message the subtitle joins mslName, then " | ", then serviceLabel, in that
        // order.
        composeRule.onNodeWithText("Dr. Sato | Oncology").assertExists()
        composeRule.onNodeWithText("New data").performClick()

        assertEquals(listOf(message), clicked)
    }

    @Test
    fun lifestyleShowsTheCategoryNameUnderTheTitleOnlyWhenThereIsOne() {
        // Only the first item has a category name, so "Health" belongs to its row, and the second
        // row shows its title alone.
        val withCategory = LifestyleListItem(LifestyleArticleId(1), null, "Walking", "Health", LifestyleImageId(10))
        val without = LifestyleListItem(LifestyleArticleId(2), null, "Cooking", null, LifestyleImageId(11))
        val clicked = mutableListOf<LifestyleListItem>()
        composeRule.setContent {
            LifestyleSection(
                listOf(withCategory, without),
                onClickServiceTitle = {},
                onAppearItem = {},
                onClickItem = { clicked += it },
                lifestyleUrlConverter = ThumbnailUrlBuilder(ApiBaseUrlProvider()),
            )
        }

        composeRule.onNodeWithText("Health").assertExists()
        composeRule.onNodeWithText("Cooking").performClick()

        assertEquals(listOf(without), clicked)
    }

    @Test
    fun cyteVanShowsTheFirstTwoPrizesAndMarksOnlyExchangeableOnes() {
        // Every prize costs Point.M3Point(500) and uses the same URI for both image fields; only
        // the id and the exchangeable flag differ.
        fun prize(id: Int, exchangeable: Boolean) =
            CyteVanPrize(CyteVanPrizeId(id), image, "Prize $id", exchangeable, Point.M3Point(500), image)
        // Prizes 1 and 3 are exchangeable and prize 2 is not. The section shows only the first
        // two, so "Prize 3" must be absent and exactly one 交換可能 label is expected, from prize 1.
        val prizes = listOf(prize(1, true), prize(2, false), prize(3, true))
        val clicked = mutableListOf<CyteVanPrize>()
        composeRule.setContent {
            CyteVanSection(prizes, onClickServiceTitle = {}, onAppearItem = {}, onClickItem = { clicked += it })
        }

        composeRule.onNodeWithText("Prize 3").assertDoesNotExist()
        composeRule.onAllNodesWithText("交換可能").assertCountEquals(1)
        // prizes[1] is prize 2, the one that is not exchangeable, and tapping it must still report
        // it.
        composeRule.onNodeWithText("Prize 2").performClick()

        assertEquals(listOf(prizes[1]), clicked)
    }

    @Test
    fun selectShowsTagAndNoteOfEachArticle() {
        // note and tag are passed by name, and each must show as its own text in the row.
        val item = SelectListItem(SelectContentId(7), "Seminar", image, image, note = "Closing soon", tag = "Event")
        val clicked = mutableListOf<SelectListItem>()
        composeRule.setContent {
            SelectSection(listOf(item), onClickServiceTitle = {}, onAppearItem = {}, onClickItem = { clicked += it })
        }

        composeRule.onNodeWithText("Event").assertExists()
        composeRule.onNodeWithText("Closing soon").assertExists()
        composeRule.onNodeWithText("Seminar").performClick()

        assertEquals(listOf(item), clicked)
    }

    @Test
    fun onePointDetailShowsItsLabelsAndClient() {
        // The detail has one label with priority FIRST. The test checks only that the label's text
        // and the third constructor argument appear, and its onClickItem does nothing.
        val item = OnePointDetailListItem.OnePointDetail(
            OnePointDetailEDetailId(1), "Drug update", "Pharma Inc.", Point.ActionPoint(0), image, image,
            alreadyRead = false, startDate = ZonedDateTime.parse("2024-04-01T09:00:00+09:00"),
            labels = listOf(OnePointDetailLabel("New", OnePointDetailPriority.FIRST)),
        )
        composeRule.setContent {
            OnePointDetailSection(listOf(item), onClickServiceTitle = {}, onAppearItem = {}, onClickItem = {})
        }

        composeRule.onNodeWithText("New").assertExists()
        composeRule.onNodeWithText("Pharma Inc.").assertExists()
    }

    @Test
    fun newsReportsTheTappedArticleWithItsPosition() {
        // Articles differ only in id, headline and summary; none has a thumbnail, categories or
        // images, and topicId is Optional.absent().
        fun article(id: Int) = NewsArticle(
            id, "Headline $id", "body", ZonedDateTime.parse("2024-04-01T09:00:00+09:00"), "Publisher", "https://example.invalid/$id",
            hasThumbnail = false, isIryoIshin = false, relatedArticleHeaders = emptyList(), topicId = Optional.absent(),
            summary = "Summary $id", articleCategories = emptyList(), articleImages = emptyList(),
        )
        val articles = listOf(article(1), article(2))
        val clicked = mutableListOf<Pair<NewsArticle, Int>>()
        composeRule.setContent {
            NewsSection(
                articles,
                onClickServiceTitle = {},
                onAppearItem = { _, _ -> },
                onClickItem = { item, index -> clicked += item to index },
                newsUrlConverter = NewsThumbnailUrlBuilder(ApiBaseUrlProvider()),
            )
        }

        composeRule.onNodeWithText("Summary 2").assertExists()
        // Tapping the second headline must report articles[1] with index 1, which shows that the
        // index is zero-based.
        composeRule.onNodeWithText("Headline 2").performClick()

        assertEquals(listOf(articles[1] to 1), clicked)
    }
}
