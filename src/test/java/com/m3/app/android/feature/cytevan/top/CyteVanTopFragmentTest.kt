package com.m3.app.android.feature.cytevan.top

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.test.core.app.ApplicationProvider
import app.domain.MedCertificationType
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.MainActivity
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.launch.ScreenDump
import java.io.File
import java.nio.file.Files
import java.time.Duration
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/**
 * The point club tab, hosted by the main activity as the contents pager hosts it: coming on screen
 * it loads the member's points and shows them over its two categories, with the pickup prizes as
 * cards.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1600dp")
class CyteVanTopFragmentTest {

    private var opened: Activity? = null

    @After
    fun closeTheActivity() {
        opened?.finish()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theTabShowsTheMembersPoints() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { opened = it }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, CyteVanTopFragment()).commitNow()
        // The contents reload loads the tab's categories (the pickup prizes among them), as it
        // does for every tab of the contents pager.
        val component = ApplicationProvider.getApplicationContext<M3ComApplication>().generatedComponent() as AppComponent
        component.contentsStoreHubProvider.get().updateAllCategories(M3Service.POINT_CLUB, MedCertificationType.Doctor)

        // The first row of the top category is the member's points, loaded when the tab comes on.
        waitFor { ScreenDump.texts(activity).contains("保有M3ポイント 1200pt") }
        val texts = ScreenDump.texts(activity)
        assertTrue(texts.contains("トップ"))
        assertTrue(texts.contains("賞品一覧"))
        // The pickup prizes come as cards two a row (PrizeList/PrizeCard): name and points.
        runCatching { waitFor(timeoutMs = 20_000) { ScreenDump.texts(activity).contains("コーヒーギフト") } }
        val shown = ScreenDump.texts(activity)
        assertTrue(shown.toString(), shown.containsAll(listOf("図書カード 500円分", "コーヒーギフト", "800")))
    }

    /** The prize list draws the special features as image tiles two a row; a tile opens its feature's page. */
    @Test
    fun theSpecialFeaturesShowAsImageTilesTwoARow() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { opened = it }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, CyteVanTopFragment()).commitNow()
        val component = ApplicationProvider.getApplicationContext<M3ComApplication>().generatedComponent() as AppComponent
        component.contentsStoreHubProvider.get().updateAllCategories(M3Service.POINT_CLUB, MedCertificationType.Doctor)
        waitFor { ScreenDump.shows(activity, "賞品一覧") }
        ScreenDump.tap(activity, "賞品一覧")
        // The prize category groups come after the special features.
        waitFor { ScreenDump.shows(activity, "電子マネー") }

        // A tile is a square image, wider than a quarter of the screen, that reacts to taps and
        // shows no text.
        val tiles = mutableListOf<SemanticsNode>()
        val quarter = activity.window.decorView.width / 4f
        ScreenDump.forEachShown(activity, { n ->
            val b = n.boundsInWindow
            if (SemanticsActions.OnClick in n.config && b.width > quarter && b.width == b.height && !hasText(n)) tiles += n
        }, {})
        assertEquals(tiles.map { it.boundsInWindow }.toString(), 2, tiles.size)
        assertEquals(tiles[0].boundsInWindow.top, tiles[1].boundsInWindow.top)
        assertTrue(tiles[0].boundsInWindow.right < tiles[1].boundsInWindow.left)

        tiles[0].config[SemanticsActions.OnClick].action?.invoke()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        @Suppress("DEPRECATION")
        assertEquals(Uri.parse("https://example.com/cytevan/special/sp01"), started.getParcelableExtra<Uri>("arg_url"))
    }

    private fun hasText(n: SemanticsNode): Boolean =
        SemanticsProperties.Text in n.config || n.children.any { hasText(it) }

    private fun waitFor(timeoutMs: Long = 60_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            val until = SystemClock.uptimeMillis() + 50
            do {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
                // Robolectric draws no frames; Compose lays out rows that came in after the first
                // layout (a lazy list's new items) when it draws, as a device's frame does.
                ScreenDump.frame()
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
            File("stubs/data/cytevan").copyRecursively(File(data, "cytevan"))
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
