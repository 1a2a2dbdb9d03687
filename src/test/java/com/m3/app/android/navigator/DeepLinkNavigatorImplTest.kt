package com.m3.app.android.navigator

import androidx.activity.ComponentActivity
import android.content.Intent
import android.net.Uri
import org.junit.Rule
import org.robolectric.Robolectric
import theme.RegisterHostActivity
import app.deeplink.DeepLinkDispatcher
import com.m3.app.android.MainActivity
import com.m3.app.android.domain.app.AppRepository
import com.m3.app.android.domain.deeplink.DeepLinkActionCreator
import com.m3.app.android.domain.util.Dispatcher
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeepLinkNavigatorImplTest {
    @get:Rule
    val host = RegisterHostActivity

    /** Screens are opened from an activity, as the app does. */
    private val context by lazy { Robolectric.buildActivity(ComponentActivity::class.java).setup().get() }

    /** Neither openUri nor openMain goes through the repository. */
    private val unusedRepository = object : AppRepository {
        override suspend fun fetchFromUri(uri: Uri) = error("not used")
        override suspend fun fetchUpdateInfo() = error("not used")
        override suspend fun fetchByName(name: String) = error("not used")
        override suspend fun fetchByNameAndUrl(nameUrl: String, deepLinkSourceKey: String) = error("not used")
    }

    private val navigator = DeepLinkNavigatorImpl(
        DeepLinkActionCreator(Dispatcher(), unusedRepository, DeepLinkDispatcher(emptyList(), emptyList())),
    )

    @Test
    fun openUriStartsTheWebScreenWithTheUrl() {
        val uri = Uri.parse("https://www.example.com/page")
        navigator.openUri(context, uri)

        val intent = shadowOf(context).nextStartedActivity
        assertEquals("com.m3.app.android.feature.common.view.web.WebActivity", intent.component?.className)
        assertEquals(uri, intent.getParcelableExtra<Uri>("arg_url"))
        assertEquals(false, intent.getBooleanExtra("arg_ignore_new_activity", true))
    }

    @Test
    fun openMainReturnsToTheExistingMainScreen() {
        navigator.openMain(context)

        val intent = shadowOf(context).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP, intent.flags and (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
    }
}
