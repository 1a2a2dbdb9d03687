/*
 * Renders AppTheme in a Compose test host, captures from inside its content the colours it
 * provides through AppTheme.colors, LocalAppColors and MaterialTheme, and checks that they agree.
 * RegisterHostActivity registers ComponentActivity with Robolectric's package manager so the
 * compose rule can launch it.
 */
package theme

import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import app.theme2.AppColors
import app.theme2.AppColors2
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppThemeTest {
    private val composeRule = createAndroidComposeRule<ComponentActivity>()

    /**
     * RegisterHostActivity runs first, because the compose rule launches its activity as it
     * starts, and that launch needs the activity already registered.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(RegisterHostActivity).around(composeRule)

    @Test
    fun appThemeProvidesTheAppColoursToAppAndMaterialComponents() {
        // These are set inside the composition, and waitForIdle makes sure it has run before they
        // are read.
        lateinit var appColors: AppColors
        lateinit var viaAlias: AppColors
        var materialPrimary = androidx.compose.ui.graphics.Color.Unspecified
        composeRule.setContent {
            AppTheme {
                appColors = AppTheme.colors
                viaAlias = LocalAppColors.current
                materialPrimary = MaterialTheme.colors.primary
            }
        }
        composeRule.waitForIdle()
        assertEquals(AppColors2.Gray2, appColors.background)
        assertEquals(appColors, viaAlias)
        // Material's primary equals the app's primary, so Material components draw in the app's
        // colours.
        assertEquals(appColors.primary, materialPrimary)
        assertEquals(AppColors2.Blue4, materialPrimary)
    }
}

/** The test host activity is in no manifest here (library manifests are not merged). */
object RegisterHostActivity : ExternalResource() {
    /**
     * Adds an ActivityInfo with ComponentActivity's class name and the app's package, so an intent
     * for the host activity resolves.
     */
    override fun before() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        shadowOf(context.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = ComponentActivity::class.java.name
            packageName = context.packageName
        })
    }
}
