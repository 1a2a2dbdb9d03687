/*
 * Checks where each row of the about-screen fragment leads when it is tapped. Each test launches
 * the settings container activity with a provider that supplies a LicensesFragment. It taps a row
 * through the Compose test rule and reads the intent Robolectric recorded in place of starting the
 * next activity. The last test goes further: it creates the licenses menu activity from that
 * intent and reads the rows of its list.
 */
package app.about

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.core.os.BundleCompat
import android.net.Uri
import android.view.ViewGroup
import android.widget.ListView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.m3.app.android.feature.common.view.SettingContentsContainerActivity
import com.m3.app.android.feature.setting.appinfo.AboutAppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LicensesFragmentTest {
    /**
     * An empty compose rule launches no activity of its own. It attaches to the Compose content of
     * whatever activity ActivityScenario starts in each test.
     */
    @get:Rule
    val composeRule = createEmptyComposeRule()

    /** The settings container gives the licenses fragment, as the drawer's setting provider does for type 0. */
    class LicensesProvider : SettingContentsContainerActivity.FragmentProvider<LicensesFragment> {
        // A new fragment is returned on every call, so no fragment state is shared between tests.
        override fun get() = LicensesFragment()
    }

    @Test
    fun tappingALinkOpensItsPageInTheWebScreen() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        // The same intent is built in every test: the container activity with the title "About"
        // and a provider that yields the fragment under test.
        val intent = SettingContentsContainerActivity.IntentFactory.createIntent(application, "About", LicensesProvider())

        // use closes the scenario when the block ends, so the activity is torn down even when an
        // assertion fails.
        ActivityScenario.launch<SettingContentsContainerActivity>(intent).use {
            // performScrollTo brings the row on screen before the click, since the row may lie
            // below the first screenful. waitForIdle then lets the click handler finish and call
            // startActivity.
            composeRule.onNodeWithText("ソースコード").performScrollTo().performClick()
            composeRule.waitForIdle()

            // Robolectric records started intents instead of running them. nextStartedActivity
            // takes the most recent one off that record.
            val started = shadowOf(application).nextStartedActivity
            // The web screen is checked by class-name string rather than by a class reference.
            assertEquals("com.m3.app.android.feature.common.view.web.WebActivity", started.component?.className)
            // The link's target travels as a Parcelable Uri under "arg_url". BundleCompat reads it
            // in a typed way on every API level.
            assertEquals(
                Uri.parse("https://source.example/"),
                BundleCompat.getParcelable(started.extras!!, "arg_url", Uri::class.java),
            )
        }
    }

    @Test
    fun theVersionRowOpensTheAboutScreen() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        val intent = SettingContentsContainerActivity.IntentFactory.createIntent(application, "About", LicensesProvider())

        ActivityScenario.launch<SettingContentsContainerActivity>(intent).use {
            composeRule.onNodeWithText("バージョン").performScrollTo().performClick()
            composeRule.waitForIdle()

            val started = shadowOf(application).nextStartedActivity
            // A tap on the version row is expected to start AboutAppActivity.
            assertEquals(AboutAppActivity::class.java.name, started.component?.className)
        }
    }

    @Test
    fun theLicensesRowListsTheLibrariesTheAppIsBuiltWith() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        val intent = SettingContentsContainerActivity.IntentFactory.createIntent(application, "About", LicensesProvider())

        ActivityScenario.launch<SettingContentsContainerActivity>(intent).use {
            composeRule.onNodeWithText("オープンソースライセンス").performScrollTo().performClick()
            composeRule.waitForIdle()

            // The list the build wrote (license-maven-plugin) names the libraries, e.g. Kotlin's.
            val started = shadowOf(application).nextStartedActivity
            // setup() runs the menu activity through create, start and resume, so its list is
            // filled before it is read.
            val licenses = Robolectric.buildActivity(OssLicensesMenuActivity::class.java, started).setup().get()
            // The first child of the content frame is expected to be the menu's ListView.
            val list = licenses.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ListView
            // Each adapter item is turned into text, so library entries can be matched by
            // substring.
            val rows = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
            // The whole list is passed as the failure message, so a failing run shows what was
            // listed.
            assertTrue(rows.toString(), rows.any { "org.jetbrains.kotlin:kotlin-stdlib:" in it })
        }
    }
}
