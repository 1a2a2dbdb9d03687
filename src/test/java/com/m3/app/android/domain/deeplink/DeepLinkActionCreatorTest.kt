/*
 * Feeds URIs to DeepLinkActionCreator.dispatchUri and reads the destination it dispatches as a
 * DeepLinkAction.Dispatch. FakeAppRepository answers the server calls, and only the news parser is
 * registered. The tests show three routes. App-link hosts go through fetchByNameAndUrl with a
 * referrer key. A custom short domain goes through fetchFromUri. Any other web link becomes a
 * WebView destination without reaching fetchByNameAndUrl.
 */
package com.m3.app.android.domain.deeplink

import android.net.Uri
import app.deeplink.DeepLinkDispatcher
import app.deeplink.NewsDeepLinkParser
import com.m3.app.android.domain.app.AppRepository
import com.m3.app.android.domain.app.AppUpdateNotice
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.news.model.NewsArticleId
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeepLinkActionCreatorTest {

    /** Answers the server's link conversion from fixed tables; anything else fails. */
    private class FakeAppRepository : AppRepository {
        /**
         * Records each fetchByNameAndUrl call, in order, as the URL paired with its source key.
         */
        val asked = mutableListOf<Pair<String, String>>()

        override suspend fun fetchFromUri(uri: Uri): Result<Uri> =
            if (uri.toString() == "https://go.medsite.example/q") Result.Success(Uri.parse("m3com://m3comapp/1017"))
            else Result.Failure(AppException.Unknown())

        override suspend fun fetchUpdateInfo(): Result<AppUpdateNotice?> = Result.Success(null)
        override suspend fun fetchByName(name: String): Result<Unit> = Result.Success(Unit)

        /**
         * Returns the same news link for any input, so the tests check the recorded arguments
         * rather than the answer.
         */
        override suspend fun fetchByNameAndUrl(nameUrl: String, deepLinkSourceKey: String): Result<Uri> {
            asked += nameUrl to deepLinkSourceKey
            return Result.Success(Uri.parse("m3com://m3comapp/1027/medical/42?launcher=mail"))
        }
    }

    /**
     * JUnit creates a new instance for each test method, so the dispatcher, repository and creator
     * start fresh in each test.
     */
    private val dispatcher = Dispatcher()
    private val repository = FakeAppRepository()
    private val creator = DeepLinkActionCreator(
        dispatcher,
        repository,
        DeepLinkDispatcher(specialDeepLinkParsers = emptyList(), serviceDeepLinkParsers = listOf(NewsDeepLinkParser())),
    )

    private fun dispatched(uri: String): DeepLinkDestination = runBlocking {
        withTimeout(5_000) {
            // Collection starts in async, and the subscription count is awaited before
            // dispatching, so the Dispatch action cannot pass before the collector listens.
            val next = async { dispatcher.observe<DeepLinkAction.Dispatch>().first() }
            dispatcher.events.subscriptionCount.first { it >= 1 }
            creator.dispatchUri(Uri.parse(uri), finishActivities = false, doSwitchTab = false)
            next.await().appDeepLink
        }
    }

    @Test
    fun appLinkHostsAreConvertedByTheServerWithTheirReferrer() {
        val link = "https://www.medsite.example/news/42?from=mail"
        assertEquals(DeepLinkDestination.News.Detail(NewsArticleId(42), LauncherId("mail")), dispatched(link))
        assertEquals(listOf(link to "mail"), repository.asked)

        // Without a "from" parameter the referrer is universalLinks.
        dispatched("https://sp.medsite.example/news/42")
        assertEquals("universalLinks", repository.asked.last().second)
    }

    @Test
    fun customDomainLinksAreResolvedAndOtherWebLinksStayWebPages() {
        // The short link resolves through fetchFromUri to the quiz tab. The last assertion
        // confirms fetchByNameAndUrl is never called in this test.
        assertEquals(DeepLinkDestination.Tab(M3Service.QUIZ, null), dispatched("https://go.medsite.example/q"))

        val other = "https://elsewhere.example/page"
        // An unrecognised host is not sent to fetchByNameAndUrl and ends as a WebView of the same
        // URI.
        assertEquals(DeepLinkDestination.WebView(Uri.parse(other)), dispatched(other))
        assertEquals(emptyList<Pair<String, String>>(), repository.asked)
    }
}
