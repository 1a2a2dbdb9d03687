/*
 * Walks the A/B test version of the pharmacist premium landing page form through the app's
 * navigator under Robolectric. Class setup starts a StandInServer over a temporary copy of the
 * pcareer stubs plus a user info file. It also writes a remote config file that puts every user in
 * the test and activates it through FirebaseRemoteConfig. openForm asks the navigator for the page
 * and builds the activity that was started. One test taps and types through the five steps and
 * checks the inquiry recorded in posted.jsonl; the other checks back navigation and the leave
 * confirmation.
 */
package com.m3.app.android.feature.valvaro.testpremiumlp

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.domain.valvaro.model.ValvaRoPremiumLpFormInputParameter
import com.m3.app.android.launch.ScreenDump
import java.io.File
import java.net.URLDecoder
import java.nio.file.Files
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer

/**
 * The test version of the premium landing page form, opened as ValvaRoNavigatorImpl.navigateToPremiumLp
 * opens it for a user inside the new form's A/B test (the remote config puts every user in it).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TestPremiumLpActivityTest {

    @Test
    fun theNavigatorsAbPathOpensTheTestFormWhoseLastStepPostsWhatTheUserGave() {
        val activity = openForm()

        // Step 1: the employment types of the test form (v2); choosing one moves on.
        waitFor { ScreenDump.texts(activity).contains("希望の雇用形態を選んでください") }
        assertTrue(ScreenDump.texts(activity).containsAll(listOf("正社員", "パート", "派遣")))
        // A required step's title carries the required badge; the e-mail step's the optional one.
        assertTrue(ScreenDump.texts(activity).contains("必須"))
        // On the choice steps, tapping an option alone moves to the next step; the area, phone and
        // email steps need the next or submit button instead.
        assertTrue(ScreenDump.tap(activity, "パート"))

        // Step 2: the time to be called.
        waitFor { ScreenDump.texts(activity).contains("連絡を希望する時間帯を選んでください") }
        assertTrue(ScreenDump.tap(activity, "平日の夜"))

        // Step 3: the area, with the server's defaults.
        waitFor { ScreenDump.texts(activity).contains("希望の勤務地を選んでください") }
        assertTrue(ScreenDump.texts(activity).containsAll(listOf("東京都", "新宿区")))
        assertTrue(ScreenDump.tap(activity, "次へ"))

        // Step 4: the prepared phone number, changed by the user.
        waitFor { ScreenDump.texts(activity).contains("電話番号を入力してください") }
        // The field first shows the prepared number, and the assertion passes only if
        // ScreenDump.type reports success. The following wait confirms the new number is rendered
        // before the next tap.
        assertTrue(ScreenDump.type(activity, "09012345678", "08011112222"))
        waitFor { ScreenDump.texts(activity).contains("08011112222") }
        assertTrue(ScreenDump.tap(activity, "次へ"))

        // Step 5: the prepared email, then the post.
        waitFor { ScreenDump.texts(activity).contains("メールアドレスを入力してください") }
        assertTrue(ScreenDump.texts(activity).contains("doctor@example.com"))
        assertTrue(ScreenDump.texts(activity).contains("任意"))
        // The submit button's label holds a line break, so the tap matches the whole two-line
        // text.
        assertTrue(ScreenDump.tap(activity, "無料\n転職相談に申し込む"))

        waitFor { ScreenDump.texts(activity).contains("お申し込みを受け付けました") }
        // Only the recorded line for this endpoint is kept. single fails unless exactly one line
        // names it, so a missing post fails here and so does a double post.
        val posted = posted().lines().single { "postPremiumLpInquiry" in it }
        // Matching is by substring on the decoded line, and the line also serves as the failure
        // message. The phone must be the typed one, not the prepared one, and the utm source comes
        // from the navigator's parameter. yearOfBirth= only requires the key to be present,
        // whatever its value.
        assertTrue(posted, posted.containsAll("phone=08011112222", "employmentTypeId=2", "wishfulTimeId=3",
            "email=doctor@example.com", "prefectureId=13", "cityId=13104", "cityName=新宿区", "yearOfBirth=",
            "inflowParams[utmSource]=app"))
    }

    @Test
    fun backGoesBackAStepAndOnTheFirstStepAsksBeforeTheFormIsLeft() {
        val activity = openForm()
        waitFor { ScreenDump.texts(activity).contains("希望の雇用形態を選んでください") }
        assertTrue(ScreenDump.tap(activity, "正社員"))
        waitFor { ScreenDump.texts(activity).contains("連絡を希望する時間帯を選んでください") }

        // From step 2, back returns to step 1 with no dialog. Only a back press on step 1 asks
        // before leaving, and the activity keeps running until the leave button is tapped.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { ScreenDump.texts(activity).contains("希望の雇用形態を選んでください") }
        assertFalse("入力をやめますか？" in ScreenDump.texts(activity))

        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { ScreenDump.texts(activity).contains("入力をやめますか？") }
        assertFalse(activity.isFinishing)
        assertTrue(ScreenDump.tap(activity, "入力をやめる"))
        waitFor { activity.isFinishing }
    }

    private fun openForm(): TestPremiumLpActivity {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val navigator = (app.generatedComponent() as AppComponent).createValvaRoNavigator()
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // The navigator starts the activity asynchronously, so the intent is captured in the wait
        // below, and its class is checked against the test form.
        navigator.navigateToPremiumLp(host, ValvaRoPremiumLpFormInputParameter(utmSource = "app"), "top_banner")
        // The navigator starts the activity after its A/B check, on the main thread.
        var intent: Intent? = null
        waitFor { shadowOf(host).nextStartedActivity?.also { intent = it } != null }
        assertEquals(TestPremiumLpActivity::class.java.name, intent!!.component!!.className)
        return Robolectric.buildActivity(TestPremiumLpActivity::class.java, intent).setup().get()
    }

    /**
     * True only when every part occurs somewhere in the string; with no parts it is true.
     */
    private fun String.containsAll(vararg parts: String) = parts.all { it in this }

    /**
     * Gives an empty string when nothing has been posted yet, so a missing file reaches single as
     * one empty line and fails there. The whole file is URL-decoded, so fields such as cityName
     * read as plain text.
     */
    private fun posted(): String =
        File(data, "posted.jsonl").takeIf { it.isFile }?.readText()?.let { URLDecoder.decode(it, "UTF-8") } ?: ""

    /**
     * Same loop as the search result screen's: up to 30 s of wall-clock time, each round stepping
     * the looper, laying out a frame and sleeping until SystemClock has moved 50 ms.
     */
    private fun waitFor(timeoutMs: Long = 30_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            val until = SystemClock.uptimeMillis() + 50
            do {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
                ScreenDump.frame()
                Thread.sleep(25)
            } while (SystemClock.uptimeMillis() < until)
        }
    }

    companion object {
        private lateinit var data: File
        private lateinit var server: StandInServer
        private lateinit var remoteConfig: File

        @JvmStatic
        @BeforeClass
        fun startServer() {
            data = Files.createTempDirectory("standin").toFile()
            File("stubs/data/pcareer").copyRecursively(File(data, "pcareer"))
            // copyTo creates the missing m3comapp/v1 folders, so the server also holds the user
            // info file next to the pcareer data.
            File("stubs/data/m3comapp/v1/userInfo.json").copyTo(File(data, "m3comapp/v1/userInfo.json"))
            server = StandInServer(data, 0)
            System.setProperty("m3.api.baseUrl", server.baseUrl())
            // Every user is a target of the new form's A/B test.
            remoteConfig = File(data, "remote-config.json")
            // The flag's value is a JSON object encoded as a string, hence the escaped quotes
            // inside the outer object.
            remoteConfig.writeText("""{"pharmacist_career_premium_lp_2024_04": "{\"projectId\": 1, \"percentage\": 100}"}""")
            activateRemoteConfig()
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            // Other tests see no A/B test again.
            remoteConfig.writeText("{}")
            // The empty config is activated before the property is cleared and before the
            // temporary directory holding the file is deleted.
            activateRemoteConfig()
            System.clearProperty("firebase.remoteconfig.file")
            server.close()
            System.clearProperty("m3.api.baseUrl")
            data.deleteRecursively()
        }

        /**
         * Sets the firebase.remoteconfig.file property before getting the instance. A minimum
         * fetch interval of 0 keeps fetchAndActivate from reusing values fetched earlier, which
         * matters when this runs a second time in teardown.
         */
        private fun activateRemoteConfig() {
            System.setProperty("firebase.remoteconfig.file", remoteConfig.path)
            val config = FirebaseRemoteConfig.getInstance()
            config.setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0).build())
            // The stand-in fetches at once; its task is already complete.
            config.fetchAndActivate()
        }
    }
}
