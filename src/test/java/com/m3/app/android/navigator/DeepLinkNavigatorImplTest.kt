/*
 * Runs DeepLinkNavigatorImpl under Robolectric against a real activity and reads back what each
 * call started or dispatched. Plain URIs and the main screen are checked through the intent that
 * the activity's shadow records as next started. A customize-area link is checked through the
 * actions that its DeepLinkActionCreator publishes on a Dispatcher. The shared navigator gets a
 * repository whose methods all throw and a DeepLinkDispatcher built from two empty lists, so it
 * suits only calls that need neither.
 */
package com.m3.app.android.navigator

import androidx.activity.ComponentActivity
import android.content.Intent
import android.net.Uri
import org.junit.Rule
import org.robolectric.Robolectric
import theme.RegisterHostActivity
import app.deeplink.DeepLinkDispatcher
import app.deeplink.NewsDeepLinkParser
import com.m3.app.android.MainActivity
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsAction
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.deeplink.DeepLinkAction
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.app.AppRepository
import com.m3.app.android.domain.deeplink.DeepLinkActionCreator
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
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
        // Each override throws IllegalStateException through error, so a call reaching the
        // repository fails the test instead of returning a value.
        override suspend fun fetchFromUri(uri: Uri) = error("not used")
        override suspend fun fetchUpdateInfo() = error("not used")
        override suspend fun fetchByName(name: String) = error("not used")
        override suspend fun fetchByNameAndUrl(nameUrl: String, deepLinkSourceKey: String) = error("not used")
    }

    /**
     * Used by the openUri and openMain tests. The customize-area test builds its own navigator
     * with a Dispatcher it can collect and with a news parser.
     */
    private val navigator = DeepLinkNavigatorImpl(
        DeepLinkActionCreator(Dispatcher(), unusedRepository, DeepLinkDispatcher(emptyList(), emptyList())),
    )

    @Test
    fun openUriStartsTheWebScreenWithTheUrl() {
        val uri = Uri.parse("https://www.example.com/page")
        navigator.openUri(context, uri)

        // nextStartedActivity removes and returns the oldest intent the shadow recorded, so this
        // reads the one started by openUri.
        val intent = shadowOf(context).nextStartedActivity
        assertEquals("com.m3.app.android.feature.common.view.web.WebActivity", intent.component?.className)
        assertEquals(uri, intent.getParcelableExtra<Uri>("arg_url"))
        // The default passed is true, so the assertion holds only if the extra was actually put as
        // false.
        assertEquals(false, intent.getBooleanExtra("arg_ignore_new_activity", true))
    }

    @Test
    fun aCustomizeAreaLinkToAServiceSwitchesToItsTabBeforeOpeningItsScreen() = runBlocking {
        val dispatcher = Dispatcher()
        val navigator = DeepLinkNavigatorImpl(
            DeepLinkActionCreator(dispatcher, unusedRepository, DeepLinkDispatcher(emptyList(), listOf(NewsDeepLinkParser()))),
        )
        val area = object : HasDetailUrl {
            override val detailUrl: Uri = Uri.parse("m3com://m3comapp/1027/medical/42")
        }
        // withTimeout caps the whole exchange at 30 seconds, so a missing event fails the test
        // instead of hanging it.
        val actions = withTimeout(30_000) {
            // The collector waits for exactly two events. take(2) ends the flow, so toList can
            // return.
            val next = async { dispatcher.events.take(2).toList() }
            // Navigation starts only once the collector has subscribed. Without this wait, events
            // emitted before the async block subscribes could be missed.
            dispatcher.events.subscriptionCount.first { it >= 1 }
            navigator.openCustomizeArea(context, area)
            next.await()
        }

        // The first action switches to the NEWS tab. The second dispatches the deep link that the
        // news parser built from the URI.
        assertEquals(ContentsAction.ClickAction(M3Service.NEWS, null, false), actions[0])
        // Only the destination's class is compared, so its contents, such as the 42 in the URI,
        // are not checked here.
        assertEquals(DeepLinkDestination.News.Detail::class, (actions[1] as DeepLinkAction.Dispatch).appDeepLink::class)
    }

    @Test
    fun openMainReturnsToTheExistingMainScreen() {
        navigator.openMain(context)

        val intent = shadowOf(context).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        // Masking with both flags checks that each is set and ignores any other flags the
        // navigator adds.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP, intent.flags and (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
    }
}
