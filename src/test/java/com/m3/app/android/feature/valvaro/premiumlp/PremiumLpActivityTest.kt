/*
 * Opens the premium landing page form the way the ValvaRo navigator starts it. Each test walks the
 * form with ScreenDump against a local server that serves copied pcareer files, with native
 * graphics. One test goes through all three steps and then reads the server's posted.jsonl to
 * check every submitted field. One checks that a phone number of the wrong length shows an error
 * and posts nothing. One checks that pressing back on the first step asks before leaving. Frames
 * are paused, so they advance only as waitFor moves the looper clock. openForm must be used to get
 * the activity, because the navigator starts it only after an asynchronous check.
 */
package com.m3.app.android.feature.valvaro.premiumlp

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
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
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import standin.StandInServer

/**
 * The pharmacist career premium landing page form, opened as ValvaRoNavigatorImpl.navigateToPremiumLp
 * opens it (a user outside the new form's A/B test: the stand-in has no segment item).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PremiumLpActivityTest {

    /** The city field's spinner animates while cities load; frames run only as the clock moves, as the start runs them. */
    @Before
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    @Test
    fun theFormGoesThroughItsStepsAndPostsWhatTheUserGave() {
        val activity = openForm()

        // Step 1: the page's text and the employment types, the server's default chosen.
        waitFor { ScreenDump.texts(activity).contains("希望の雇用形態") }
        // Step 1 shows the page's lead text, and the default employment type is already chosen.
        assertTrue(ScreenDump.texts(activity).containsAll(listOf("薬剤師専任のキャリアアドバイザーが、あなたの転職を無料でサポートします。", "正社員")))
        assertTrue(ScreenDump.tap(activity, "次へ"))

        // Step 2: the area and the time to be called, with the defaults.
        waitFor { ScreenDump.texts(activity).let { "連絡を希望する時間帯" in it && "希望の雇用形態" !in it } }
        // Step 2 opens with the default prefecture, city and call time.
        assertTrue(ScreenDump.texts(activity).containsAll(listOf("東京都", "新宿区", "いつでも可")))
        // Another prefecture brings its own cities, with its default city chosen.
        assertTrue(ScreenDump.tap(activity, "東京都"))
        // Retried until the tap succeeds, because the prefecture list must open before Osaka can
        // be tapped.
        waitFor { ScreenDump.tap(activity, "大阪府") }
        // Osaka's default city shows once its cities have loaded.
        waitFor { ScreenDump.texts(activity).contains("大阪市北区") }
        assertTrue(ScreenDump.tap(activity, "次へ"))

        // Step 3: the prepared phone number, changed by the user, then sent.
        waitFor { ScreenDump.texts(activity).let { "09012345678" in it && "連絡を希望する時間帯" !in it } }
        // The field showing the prepared number gets the user's number.
        assertTrue(ScreenDump.type(activity, "09012345678", "08011112222"))
        waitFor { ScreenDump.texts(activity).contains("08011112222") }
        assertTrue(ScreenDump.tap(activity, "申し込む"))

        waitFor { ScreenDump.texts(activity).contains("お申し込みを受け付けました") }
        // The log is read URL-decoded. Exactly one line may name postPremiumLpInquiry, and it must
        // carry the changed phone number, the Osaka prefecture and city, the email from the page's
        // data and the utmSource given in openForm.
        val posted = posted().lines().single { "postPremiumLpInquiry" in it }
        assertTrue(posted, posted.containsAll("phone=08011112222", "employmentTypeId=1", "wishfulTimeId=1",
            "email=doctor@example.com", "prefectureId=27", "cityId=27127", "cityName=大阪市北区", "inflowParams[utmSource]=app"))
    }

    @Test
    fun aPhoneNumberOfWrongLengthIsShownAsAnErrorAndNotSent() {
        val activity = openForm()
        waitFor { ScreenDump.texts(activity).contains("希望の雇用形態") }
        assertTrue(ScreenDump.tap(activity, "次へ"))
        waitFor { ScreenDump.texts(activity).let { "連絡を希望する時間帯" in it && "希望の雇用形態" !in it } }
        assertTrue(ScreenDump.tap(activity, "次へ"))
        waitFor { ScreenDump.texts(activity).let { "09012345678" in it && "連絡を希望する時間帯" !in it } }

        // 090 numbers have 11 digits.
        assertTrue(ScreenDump.type(activity, "09012345678", "0901234"))
        waitFor { ScreenDump.texts(activity).contains("0901234") }
        // The log taken before the tap must equal the log after it, which shows nothing was
        // posted.
        val before = posted()
        assertTrue(ScreenDump.tap(activity, "申し込む"))
        waitFor { ScreenDump.texts(activity).contains("電話番号の桁数が正しくありません") }
        assertEquals(before, posted())
    }

    @Test
    fun backOnTheFirstStepAsksBeforeTheFormIsLeft() {
        val activity = openForm()
        waitFor { ScreenDump.texts(activity).contains("希望の雇用形態") }

        // On the first step back goes to the confirm dialog, not straight out of the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { ScreenDump.texts(activity).contains("入力をやめますか？") }
        // The dialog is shown while the activity keeps running.
        assertFalse(activity.isFinishing)

        // Confirming in the dialog finishes the activity.
        assertTrue(ScreenDump.tap(activity, "入力をやめる"))
        waitFor { activity.isFinishing }
    }

    private fun openForm(): PremiumLpActivity {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val navigator = (app.generatedComponent() as AppComponent).createValvaRoNavigator()
        // A bare host activity receives the navigator's start request.
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        navigator.navigateToPremiumLp(host, ValvaRoPremiumLpFormInputParameter(utmSource = "app"), "top_banner")
        // The navigator starts the activity after its A/B check, on the main thread.
        var intent: Intent? = null
        // Polls until the host records a started activity and keeps its intent.
        waitFor { shadowOf(host).nextStartedActivity?.also { intent = it } != null }
        assertEquals(PremiumLpActivity::class.java.name, intent!!.component!!.className)
        // The form is built from that same intent, so whatever the navigator put into it reaches
        // the activity.
        return Robolectric.buildActivity(PremiumLpActivity::class.java, intent).setup().get()
    }

    /**
     * True when every part occurs in the string. It is also true when no parts are given.
     */
    private fun String.containsAll(vararg parts: String) = parts.all { it in this }

    /**
     * Empty when the server has posted nothing yet, so a before-and-after comparison works even
     * before the first post.
     */
    private fun posted(): String =
        File(data, "posted.jsonl").takeIf { it.isFile }?.readText()?.let { URLDecoder.decode(it, "UTF-8") } ?: ""

    /**
     * Each round advances the main looper by 25 ms, draws a frame and sleeps 25 ms, repeating
     * until 50 ms of looper uptime has passed, which is two passes since idleFor moves the clock.
     * The condition is checked before each round, and the wait fails with "timed out" after
     * timeoutMs of wall time.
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

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // The pcareer files are copied into a fresh temporary directory. The server serves
            // them and writes its posted.jsonl log there, which posted() reads.
            data = Files.createTempDirectory("standin").toFile()
            File("stubs/data/pcareer").copyRecursively(File(data, "pcareer"))
            server = StandInServer(data, 0)
            // Set before any test opens the form, so the form's loads and its post reach this
            // server.
            System.setProperty("m3.api.baseUrl", server.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            // The server is closed before its directory is deleted, and the property is cleared so
            // later classes don't inherit this URL.
            server.close()
            System.clearProperty("m3.api.baseUrl")
            data.deleteRecursively()
        }
    }
}
