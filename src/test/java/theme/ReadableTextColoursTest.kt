package theme

import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ApplicationProvider
import app.domain.MedCertificationType
import app.dorranex.convert.DorranexDetailItem
import app.theme2.AppColors2
import app.ui.section.ServiceListContent
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.MainActivity
import com.m3.app.android.domain.campaign.model.CampaignFilterService
import com.m3.app.android.domain.campaign.model.CampaignFilterServiceCode
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.customizearea.OnePointDetailEnqueteBanner
import com.m3.app.android.domain.dorranex.model.UnreadZeroBannerType
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailEDetailId
import com.m3.app.android.feature.campaign.filter.CampaignFilterContent
import com.m3.app.android.feature.campaign.filter.CampaignFilterUiState
import com.m3.app.android.feature.dorranex.messagedetail.MessageDetailItem
import com.m3.app.android.feature.dorranex.top.DorranexTopMessageListItem
import com.m3.app.android.feature.m3tv.top.TvTopFragment
import com.m3.app.android.feature.onepointdetail.detail.EnqueteBanner
import com.m3.app.android.feature.pharmacisttop.section.SearchButton
import com.m3.app.android.feature.quiz.question.QuestionsTopBar
import com.m3.app.android.launch.ScreenDump
import java.io.File
import java.nio.file.Files
import java.time.Duration
import java.time.ZonedDateTime
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer

/**
 * Texts drawn in the app theme stand out from what lies behind them (WCAG AA, 4.5:1): a TOP section's
 * title, a Dorranex row's title and action points on white, the one-point detail's survey banner on
 * its dark blue, the quiz question bar's 解答する on the theme's background, the Dorranex message's
 * company | label line and the campaign filter's リセット on white, a filled button's label on its
 * fill, the M3 TV rows' speaker, date and length on white, and the login screen's link and ログイン.
 */
@RunWith(RobolectricTestRunner::class)
class ReadableTextColoursTest {
    private val composeRule = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(RegisterHostActivity).around(composeRule)

    @Test
    fun textsAreReadableOnWhatIsBehindThem() {
        val url = Uri.parse("https://example.com/a.png")
        val service = CampaignFilterService(CampaignFilterServiceCode("news"), "ニュース")
        var barBackground = Color.Unspecified
        var buttonBackground = Color.Unspecified
        composeRule.setContent {
            AppTheme {
                barBackground = AppTheme.colors.background
                buttonBackground = AppTheme.colors.buttonBackground
                Column {
                    ServiceListContent({}, emptyList(), {}, {})
                    DorranexTopMessageListItem(true, url, "新薬のご案内", Point.ActionPoint(12), "MR", "会社", null, {}, {})
                    EnqueteBanner(OnePointDetailEnqueteBanner(OnePointDetailEDetailId(1), "ご意見を", "アンケート", url, url, url, url), {})
                    QuestionsTopBar({}, {})()
                    MessageDetailItem(
                        DorranexDetailItem(url, "MR", "見本 太郎", "見本ファーマ", ZonedDateTime.now(), null, null, "お知らせ", url, UnreadZeroBannerType.NONE),
                        {},
                    )
                    SearchButton({}, Modifier)
                    // A service is ticked, so リセット is enabled.
                    CampaignFilterContent(CampaignFilterUiState(listOf(service), listOf(service.code)), {}, {}, {}, {})
                }
            }
        }
        composeRule.waitForIdle()
        val backgrounds = mapOf(
            "おすすめの医薬品" to Color.White, "新薬のご案内" to Color.White, "12" to Color.White,
            "ご意見を" to AppColors2.Blue5, "アンケート" to AppColors2.Blue5, "解答する" to barBackground,
            "見本ファーマ | MR" to Color.White, "リセット" to Color.White, "条件を指定して求人を探す" to buttonBackground,
        )
        assertReadable(backgrounds)
    }

    /** The M3 TV tab, filled by its service's contents reload as TvTopFragmentTest fills it. */
    @Test
    fun theM3TvRowsMetaTextsAreReadable() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        try {
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, TvTopFragment()).commitNow()
            val component = ApplicationProvider.getApplicationContext<M3ComApplication>().generatedComponent() as AppComponent
            component.contentsStoreHubProvider.get().updateAllCategories(M3Service.M3TV, MedCertificationType.Doctor)
            waitFor(activity) { ScreenDump.shows(activity, "山田 太郎 先生") }
            assertReadable(listOf("山田 太郎 先生", "2026/12/01", "12分34秒").associateWith { Color.White })
        } finally {
            // The list is closed before the test ends, so no composition keeps running into later tests.
            activity.finish()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * The login screen as the app opens it (MainActivity, then LoginFragment): the link-styled
     * ログインID・パスワードをお忘れの方, and ログイン once both fields are filled, read on what is drawn
     * behind them, the commonest colour of the window's pixels inside each text's bounds.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theLoginScreensLinkAndButtonLabelsAreReadable() {
        val link = "ログインID・パスワードをお忘れの方"
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        try {
            waitFor(activity) { ScreenDump.shows(activity, link, "ログインID", "パスワード") }
            assertTrue(ScreenDump.type(activity, "ログインID", "doctor@example.com"))
            assertTrue(ScreenDump.type(activity, "パスワード", "x"))
            waitFor(activity) { composeRule.onAllNodes(hasText("ログイン") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
            val root = activity.window.decorView
            val window = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(window))
            assertReadable(listOf(link, "ログイン").associateWith { text ->
                val bounds = composeRule.onNodeWithText(text, useUnmergedTree = true).fetchSemanticsNode().boundsInWindow
                val behind = (bounds.left.toInt() until bounds.right.toInt())
                    .flatMap { x -> (bounds.top.toInt() until bounds.bottom.toInt()).map { y -> window.getPixel(x, y) } }
                    .groupingBy { it }.eachCount().maxBy { it.value }.key
                Color(behind)
            })
        } finally {
            activity.finish()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Lets [activity] run until [condition] holds, 30 s at most. */
    private fun waitFor(activity: ComponentActivity, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out: ${ScreenDump.texts(activity)}" }
            val until = SystemClock.uptimeMillis() + 50
            do {
                // The rule's clock, not the looper, gives the screen's composition its frames.
                composeRule.mainClock.advanceTimeByFrame()
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
                Thread.sleep(25)
            } while (SystemClock.uptimeMillis() < until)
        }
    }

    /** Each text stands out from the colour behind it by 4.5:1 at least; the message names those that don't. */
    private fun assertReadable(backgrounds: Map<String, Color>) {
        val ratios = backgrounds.mapValues { (text, background) ->
            val layouts = mutableListOf<TextLayoutResult>()
            composeRule.onNodeWithText(text, useUnmergedTree = true).fetchSemanticsNode()
                .config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
            contrast(layouts.single().layoutInput.style.color.compositeOver(background), background)
        }
        val unreadable = ratios.filterValues { it < 4.5f }
        assertTrue("$unreadable", unreadable.isEmpty())
    }

    private fun contrast(a: Color, b: Color): Float {
        val (light, dark) = listOf(a.luminance(), b.luminance()).sortedDescending()
        return (light + 0.05f) / (dark + 0.05f)
    }

    companion object {
        private lateinit var data: File
        private lateinit var server: StandInServer

        /** The stand-in answers the M3 TV tab; the app reads its address when it starts. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            data = Files.createTempDirectory("standin").toFile()
            File("stubs/data/m3tv").copyRecursively(File(data, "m3tv"))
            File("stubs/data/comapp").copyRecursively(File(data, "comapp"))
            server = StandInServer(data, 0)
            System.setProperty("m3.api.baseUrl", server.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.close()
            System.clearProperty("m3.api.baseUrl")
            data.deleteRecursively()
        }
    }
}
