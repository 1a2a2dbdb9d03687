package app.about

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.core.os.BundleCompat
import android.net.Uri
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.feature.common.view.SettingContentsContainerActivity
import com.m3.app.android.feature.setting.appinfo.AboutAppActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LicensesFragmentTest {
    @get:Rule
    val composeRule = createEmptyComposeRule()

    /** The settings container gives the licenses fragment, as the drawer's setting provider does for type 0. */
    class LicensesProvider : SettingContentsContainerActivity.FragmentProvider<LicensesFragment> {
        override fun get() = LicensesFragment()
    }

    @Test
    fun tappingALinkOpensItsPageInTheWebScreen() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        val intent = SettingContentsContainerActivity.IntentFactory.createIntent(application, "About", LicensesProvider())

        ActivityScenario.launch<SettingContentsContainerActivity>(intent).use {
            composeRule.onNodeWithText("ソースコード").performScrollTo().performClick()
            composeRule.waitForIdle()

            val started = shadowOf(application).nextStartedActivity
            assertEquals("com.m3.app.android.feature.common.view.web.WebActivity", started.component?.className)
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
            assertEquals(AboutAppActivity::class.java.name, started.component?.className)
        }
    }
}
