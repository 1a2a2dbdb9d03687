/*
 * Hosts PharmacistTopFragment in a Robolectric MainActivity against a StandInServer serving the
 * top data, with both the API base URL and the eop URL pointed at it. The tab picks its sections
 * by the signed-in user's certification. So every wait re-dispatches UserAction.Event.Update with
 * the pharmacist user until the user store holds a pharmacist. Each wait also calls
 * ScreenDump.measureAndLayout so changes are laid out before texts are read. The tests cover the
 * sections shown, the tap record a job position posts (read from posted.jsonl in the data
 * directory), and the customize area the career section shows again after a pause and resume. Each
 * test finishes its own activity and idles the looper.
 */
package com.m3.app.android.feature.pharmacisttop

import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import app.domain.MedCertificationType
import app.result.Resource
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.MainActivity
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.CustomizeAreaAction
import com.m3.app.android.domain.customizearea.CustomizeAreaCategoryId
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaGroupId
import com.m3.app.android.domain.user.User
import com.m3.app.android.domain.user.UserAction
import com.m3.app.android.feature.common.view.web.WebActivity
import com.m3.app.android.launch.ScreenDump
import java.io.File
import java.net.URLDecoder
import java.nio.file.Files
import java.time.Duration
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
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

/**
 * The pharmacist TOP tab, hosted by the main activity as the contents pager hosts it for a
 * pharmacist and filled by the contents reload of the TOP service.
 */
@RunWith(RobolectricTestRunner::class)
class PharmacistTopFragmentTest {

    private val component =
        ApplicationProvider.getApplicationContext<M3ComApplication>().generatedComponent() as AppComponent

    /**
     * The waits compare only medCertificationType. The other fields just make a complete user.
     */
    private val pharmacist = User(
        systemCode = 1,
        name = "薬剤 花子",
        honorific = "先生",
        m3Point = Point.M3Point(100),
        medCertificationType = MedCertificationType.Pharmacist,
        activityPoint = Point.ActionPoint(5),
        email = "pharmacist@example.com",
        birthday = LocalDate.of(1985, 4, 1),
    )

    /** The tab shows the pharmacist sections that open its list: the pickup items and the career's job positions. */
    @Test
    fun theTabShowsThePharmacistSections() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        val fragment = PharmacistTopFragment()
        activity.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The reload targets the TOP service for a pharmacist, which fills the sections asserted
        // below.
        component.contentsStoreHubProvider.get().updateAllCategories(M3Service.TOP, MedCertificationType.Pharmacist)
        val userStore = component.userStoreProvider.get()
        // onTimeout is called only when waitFor gives up. It adds the user state and the drawn
        // texts to the failure message.
        waitFor(onTimeout = { "user: ${userStore.state.value}, shown: " + ScreenDump.texts(activity.get()) }) {
            // The tab picks its sections by the signed-in user's certification; the user is given
            // again until the store (which subscribes on its first use) holds it.
            if ((userStore.state.value as? Resource.Success)?.value?.medCertificationType != MedCertificationType.Pharmacist) {
                runBlocking { component.dispatcherProvider.get().dispatch(UserAction.Event.Update(pharmacist)) }
            }
            // Robolectric draws no frames, in which Compose measures and places what changed.
            ScreenDump.measureAndLayout(activity.get().window.decorView)
            ScreenDump.texts(activity.get()).containsAll(listOf("ピックアップ：新薬情報まとめ", "調剤薬局の薬剤師（正社員）"))
        }
        val texts = ScreenDump.texts(activity.get())
        // The career section draws each job position with its labels, and its search button's word.
        assertTrue(texts.toString(), texts.containsAll(listOf("ドラッグストアの薬剤師（パート）", "調剤薬局", "正社員", "条件を指定して求人を探す")))
        // The list is closed before the test ends, so no composition keeps running into later tests.
        activity.get().finish()
        // This drains the teardown that finish queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A job position opens its page and is logged as the career section's handler logs it (page valva_ro, pcareer). */
    @Test
    fun aJobPositionOpensAndIsLoggedByTheCareerSectionsHandler() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, PharmacistTopFragment()).commitNow()
        // This test loads the sections through the pharmacist top action creator instead of the
        // store hub.
        component.pharmacistTopActionCreatorProvider.get().updateContents()
        val userStore = component.userStoreProvider.get()
        waitFor(onTimeout = { "shown: " + ScreenDump.texts(activity) }) {
            if ((userStore.state.value as? Resource.Success)?.value?.medCertificationType != MedCertificationType.Pharmacist) {
                runBlocking { component.dispatcherProvider.get().dispatch(UserAction.Event.Update(pharmacist)) }
            }
            ScreenDump.measureAndLayout(activity.window.decorView)
            "調剤薬局の薬剤師（正社員）" in ScreenDump.texts(activity)
        }

        // tap returns false when no drawn text matches, and the assertion then fails.
        assertTrue(ScreenDump.tap(activity, "調剤薬局の薬剤師（正社員）"))
        // The web page is started during the tap, so the intent is already queued without running
        // the looper.
        assertEquals(WebActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // The file may not exist yet, and a missing file counts as no lines. Escaped quotes are
        // turned back into plain quotes before URL decoding, then each line is searched for the
        // tap record with page valva_ro and contents pcareer.
        waitFor(onTimeout = { "posted: " + File(data, "posted.jsonl").takeIf { it.exists() }?.readText() }) {
            File(data, "posted.jsonl").takeIf { it.exists() }?.readLines().orEmpty()
                .map { URLDecoder.decode(it.replace("\\\"", "\""), "UTF-8") }
                .any { "\"action\":\"tap\",\"page\":\"valva_ro\",\"contents\":\"pcareer\"" in it }
        }
        activity.finish()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Each time the screen comes back, the career section shows the next of its first customize areas. */
    @Test
    fun theCareerSectionsAreaIsPickedAgainOnResume() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, PharmacistTopFragment()).commitNow()
        component.pharmacistTopActionCreatorProvider.get().updateContents()
        // The two areas differ only in title, and both link to the server's /area path.
        val areas = listOf("求人エリアA", "求人エリアB").map {
            val url = Uri.parse(server.baseUrl() + "/area")
            CustomizeArea(CustomizeAreaGroupId(1), CustomizeAreaCategoryId(2), null, null, it, "Pキャリ", url, url, url, url, false)
        }
        runBlocking {
            // The areas are dispatched for the ValvaRoTop1 display site, which the career section
            // reads.
            component.dispatcherProvider.get().dispatch(CustomizeAreaAction.UpdateCustomizeAreas(CustomizeAreaDisplaySite.ValvaRoTop1, areas))
        }
        // The lambda lays out first, so the texts reflect the latest composition. It keeps only
        // texts with the area title prefix.
        val shown = { ScreenDump.measureAndLayout(controller.get().window.decorView); ScreenDump.texts(controller.get()).filter { it.startsWith("求人エリア") } }
        waitFor(onTimeout = { "shown: " + ScreenDump.texts(controller.get()) }) {
            if ((component.userStoreProvider.get().state.value as? Resource.Success)?.value?.medCertificationType != MedCertificationType.Pharmacist) {
                runBlocking { component.dispatcherProvider.get().dispatch(UserAction.Event.Update(pharmacist)) }
            }
            // Exactly one of the two areas is shown at a time.
            shown().size == 1
        }
        val before = shown()

        // Pausing and resuming the controller is what should make the section pick an area again.
        controller.pause().resume()
        // The section must still show one area, and it must differ from before. With two areas, a
        // shown A must become B.
        waitFor(timeoutMs = 10_000, onTimeout = { "still shown: $before" }) { shown().size == 1 && shown() != before }
        controller.get().finish()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * onTimeout is evaluated only when the check fails, so it costs nothing on success.
     */
    private fun waitFor(timeoutMs: Long = 60_000, onTimeout: () -> String = { "" }, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out; " + onTimeout() }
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
            server = StandInServer(data, 0)
            System.setProperty("m3.api.baseUrl", server.baseUrl())
            // The eop URL also points at this server, under /eop.
            System.setProperty("m3.eop.url", server.baseUrl() + "/eop")
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.close()
            System.clearProperty("m3.api.baseUrl")
            // Both properties set in startServer are cleared, so later classes start without them.
            System.clearProperty("m3.eop.url")
            data.deleteRecursively()
        }
    }
}
