package com.m3.app.android.feature.alrabex

import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.toSize
import androidx.test.core.app.ApplicationProvider
import app.domain.MedCertificationType
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.MainActivity
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.customizearea.CompletedUnansweredZeroBannerStatus
import com.m3.app.android.domain.ixnenix.IxnenixAction
import com.m3.app.android.domain.quiz.model.QuizQuestionParameter
import com.m3.app.android.domain.unansweredzerobanner.UnansweredZeroBannerAction
import com.m3.app.android.feature.quiz.question.QuestionsActivity
import com.m3.app.android.launch.ScreenDump
import java.io.File
import java.nio.file.Files
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** The doctor TOP tab, hosted by the main activity and filled by the recommended messages' load. */
@RunWith(RobolectricTestRunner::class)
class AlraBexFragmentTest {

    private val component =
        ApplicationProvider.getApplicationContext<M3ComApplication>().generatedComponent() as AppComponent

    /** The recommended-message section shows both messages: an MR-kun message with its MR and a one-point detail with its labels. */
    @Test
    fun theTabShowsTheRecommendedMessages() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, AlraBexFragment()).commitNow()
        component.alraBexActionCreatorProvider.get().updateContents()

        waitFor({ "shown: ${ScreenDump.texts(activity)}, stored: ${component.alraBexStoreProvider.get().state.value.size}" }) {
            // Robolectric draws no frames, in which Compose measures and places what changed.
            ScreenDump.measureAndLayout(activity.window.decorView)
            ScreenDump.texts(activity).contains("新しい降圧薬の適正使用のご案内")
        }
        val texts = ScreenDump.texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf(
            "あなたへのおすすめメッセージ",
            "山田 太郎（サンプル製薬）",
            "糖尿病治療薬の臨床データまとめ",
            "テスト薬品　新着　あと3日",
        )))
        // The list is closed before the test ends, so no composition keeps running into later tests.
        activity.finish()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The top page's reload loads the DI station's TOP items too, which its section shows. */
    @Test
    fun theTopReloadLoadsTheDiStationsTopItems() {
        val store = component.fenvoZoStoreProvider.get()
        component.contentsStoreHubProvider.get().updateAllCategories(M3Service.TOP, MedCertificationType.Doctor)

        waitFor({ "stored: ${store.medicines.value}" }) { store.medicines.value.isNotEmpty() }
        assertEquals(listOf("アムロサンプル錠5mg", "メトサンプル錠250mg", "ロスサンプル錠2.5mg"), store.medicines.value.map { it.brandName })
    }

    /**
     * The page opens at its top: the recommended messages, loaded after the DI station's section
     * is shown, come in above it, and the list still starts at its first item.
     */
    @Test
    fun theTabStaysAtItsTopWhileSectionsLoad() {
        val activity = openTab()
        runBlocking { component.fenvoZoActionCreatorProvider.get().updateTopItems() }
        waitForText(activity, "おすすめの医薬品")
        component.alraBexActionCreatorProvider.get().updateContents()

        waitForText(activity, "あなたへのおすすめメッセージ")
        assertEquals(0f, listScroll(activity, "あなたへのおすすめメッセージ"))
        closeTab(activity)
    }

    /** With no latest quiz the quiz section lists the past clinical quizzes; a tap opens that question. */
    @Test
    fun withoutALatestQuizThePastClinicalQuizzesShowAndOpen() {
        File(data, "quiz/v2/questionGroupsLatest.json").writeText("""{"unionQuizzes": []}""")
        File("stubs/data/quiz/v1/pastQuestions.json").copyTo(File(data, "quiz/v1/ranking.json"), overwrite = true)
        val activity = openTab()
        component.createQuizActionCreator().updateAllCategories()

        waitForText(activity, "過去問：貧血の鑑別")
        assertTrue(ScreenDump.tap(activity, "過去問：貧血の鑑別"))
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(QuestionsActivity::class.java.name, intent.component?.className)
        assertEquals(202, (intent.getSerializableExtra("arg_parameter") as QuizQuestionParameter.Past).question.id.value)
        closeTab(activity)
    }

    /** A latest quiz shows in place of the past ones; a tap on the day's quiz opens the day's questions. */
    @Test
    fun aLatestQuizOpensTheDaysQuestions() {
        File("stubs/data/quiz/v2/questionGroupsLatest.json").copyTo(File(data, "quiz/v2/questionGroupsLatest.json"), overwrite = true)
        File("stubs/data/quiz/v1/pastQuestions.json").copyTo(File(data, "quiz/v1/ranking.json"), overwrite = true)
        val activity = openTab()
        component.createQuizActionCreator().updateAllCategories()

        waitForText(activity, "今日の臨床クイズ：発熱と発疹")
        assertTrue(ScreenDump.texts(activity).toString(), "過去問：貧血の鑑別" !in ScreenDump.texts(activity))
        assertTrue(ScreenDump.tap(activity, "今日の臨床クイズ：発熱と発疹"))
        assertEquals(QuizQuestionParameter.Daily, shadowOf(activity).nextStartedActivity.getSerializableExtra("arg_parameter"))
        closeTab(activity)
    }

    /** The Ixnenix section stands its two rows and its service title button one below the other, none drawn over another. */
    @Test
    fun theIxnenixRowsAndTitleButtonStandOneBelowTheOther() {
        File("stubs/data/ixnenix").copyRecursively(File(data, "ixnenix"), overwrite = true)
        val activity = openTab()
        component.ixnenixActionCreatorProvider.get().updateAllCategories()
        // Top to bottom: the first row's title and body, the second row's, then the button.
        val order = listOf("高齢者の脱水予防で気をつけることは", "外来での指導について", "抗凝固薬の休薬期間の目安", "内視鏡前の対応", "Ixnenix")
        try {
            waitForText(activity, order[2])
            val shown = mutableListOf<Pair<String, SemanticsNode>>()
            ScreenDump.forEachShown(activity, { n ->
                n.config.getOrNull(SemanticsProperties.Text)?.firstOrNull { it.text in order }?.let { shown += it.text to n }
            }, {})
            // Only the section's own composition counts: an "Ixnenix" tab label may be shown elsewhere.
            fun root(n: SemanticsNode): SemanticsNode = n.parent?.let { root(it) } ?: n
            val sectionRoot = root(shown.first { it.first == order[0] }.second).id
            // Where each is laid out, unclipped: the list's viewport cuts the drawn bounds of rows below it.
            val bounds = order.map { text ->
                val n = shown.first { it.first == text && root(it.second).id == sectionRoot }.second
                Rect(n.positionInRoot, n.size.toSize())
            }
            bounds.zipWithNext().forEach { (above, below) ->
                assertTrue("${order.zip(bounds)}", above.bottom <= below.top)
            }
        } finally {
            // The loaded posts are removed even when an assertion fails: the app keeps them in a
            // cache that outlives the test, and in the other tests' TOP an Ixnenix section would
            // push theirs below the screen. The screen takes the change before it closes: a change
            // still on its way when a test ends leaves Compose waiting for a frame that never
            // comes, and the later tests' screens stay blank.
            File(data, "ixnenix").deleteRecursively()
            runBlocking { component.dispatcherProvider.get().dispatch(IxnenixAction.CategoryListLoaded(emptyList())) }
            waitFor({ "shown: ${ScreenDump.texts(activity)}" }) { !ScreenDump.shows(activity, order[0]) }
            closeTab(activity)
        }
    }

    /** The unanswered-zero banner, once shown, sends its view log, not its click log. */
    @Test
    fun theShownUnansweredZeroBannerSendsItsViewLog() {
        val logs = MockWebServer().apply { start() }
        val activity = openTab()
        fun dispatch(status: CompletedUnansweredZeroBannerStatus?) = runBlocking {
            component.dispatcherProvider.get().dispatch(UnansweredZeroBannerAction.UpdateUnansweredZeroBannerStatus(status))
        }
        val banner = CompletedUnansweredZeroBannerStatus(
            detailUrl = Uri.parse(logs.url("/detail").toString()),
            viewLogUrl = Uri.parse(logs.url("/view").toString()),
            clickLogUrl = Uri.parse(logs.url("/click").toString()),
        )
        try {
            // Sent again until shown: the tab's banner store starts listening a moment after the tab opens.
            waitFor({ "shown: ${ScreenDump.texts(activity)}" }) {
                dispatch(banner)
                ScreenDump.measureAndLayout(activity.window.decorView)
                ScreenDump.texts(activity).contains("アンケートにすべて回答しました")
            }
            waitFor({ "no log sent" }) { ScreenDump.measureAndLayout(activity.window.decorView); logs.requestCount > 0 }
            assertEquals("/view", logs.takeRequest(1, TimeUnit.SECONDS)?.path)
        } finally {
            // The banner is gone before the screen closes: a change still on its way when a test
            // ends leaves Compose waiting for a frame that never comes, and the later tests' screens stay blank.
            dispatch(null)
            waitFor({ "shown: ${ScreenDump.texts(activity)}" }) { !ScreenDump.shows(activity, "アンケートにすべて回答しました") }
            closeTab(activity)
            logs.shutdown()
        }
    }

    private fun openTab(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, AlraBexFragment()).commitNow()
        return activity
    }

    private fun waitForText(activity: MainActivity, text: String) =
        waitFor({ "shown: ${ScreenDump.texts(activity)}" }) {
            // Robolectric draws no frames, in which Compose measures and places what changed.
            ScreenDump.measureAndLayout(activity.window.decorView)
            ScreenDump.texts(activity).contains(text)
        }

    /** The list is closed before the test ends, so no composition keeps running into later tests. */
    private fun closeTab(activity: MainActivity) {
        activity.finish()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** How far the list that shows [text] is scrolled down (its semantics' vertical scroll position). */
    private fun listScroll(activity: MainActivity, text: String): Float? {
        fun has(n: SemanticsNode): Boolean =
            n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true || n.children.any { has(it) }
        fun find(n: SemanticsNode): Float? = n.children.firstNotNullOfOrNull { find(it) }
            ?: n.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange)?.takeIf { has(n) }?.value?.invoke()
        fun walk(v: View): Float? =
            (v as? ViewRootForTest)?.let { find(it.semanticsOwner.unmergedRootSemanticsNode) }
                ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { walk(g.getChildAt(it)) } }
        return walk(activity.window.decorView)
    }

    private fun waitFor(describe: () -> String, timeoutMs: Long = 15_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out; ${describe()}" }
            val until = SystemClock.uptimeMillis() + 50
            do {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
                Thread.sleep(25)
            } while (SystemClock.uptimeMillis() < until)
        }
    }

    companion object {
        private lateinit var data: File
        private lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            data = Files.createTempDirectory("standin").toFile()
            File("stubs/data/top").copyRecursively(File(data, "top"))
            File("stubs/data/quiz").copyRecursively(File(data, "quiz"))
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
