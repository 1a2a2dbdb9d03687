/*
 * Checks PharmacistTopRepositoryImpl against a fake TopContentsApi where only the first-career and
 * pickup endpoints answer and every other endpoint throws SocketException. The tests check three
 * things: career items without a URL are dropped, pickup items keep a null service name and their
 * item type, and a socket error comes back as a Failure holding AppException.Network. Each test
 * builds its own repository over the same storage and fake API.
 */
package com.m3.app.android.infra.repository

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.api.TopContentsApi
import app.top.json.TopPCareer1stContentJson
import app.top.json.TopPCareer1stContentSourceJson
import app.top.json.TopPCareer1stContentsJson
import app.top.json.TopPickupContentsJson
import app.top.json.TopPickupItemJson
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Result
import com.m3.app.android.infra.local.CacheStorage
import java.net.SocketException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PharmacistTopRepositoryImplTest {
    private val storage = CacheStorage(ApplicationProvider.getApplicationContext())

    /**
     * The fourth constructor argument is the item's URL and may be null; all other fields are
     * fixed, so only the id, the title and the URL differ between items.
     */
    private fun content(id: Int, url: Uri?) =
        TopPCareer1stContentJson(id, "article", "title $id", url, null, TopPCareer1stContentSourceJson(1, "source"))

    private val api = object : TopContentsApi {
        // Each endpoint the tests do not read throws SocketException, so any repository call that
        // reaches one of them fails as a network error.
        override suspend fun getPcareerContents() = throw SocketException()
        override suspend fun getPcareer1stContents() =
            TopPCareer1stContentsJson(listOf(content(1, Uri.parse("https://www.example/1")), content(2, null)))
        override suspend fun getNinteiyakuzaishiContents() = throw SocketException()
        override suspend fun getPickupContents() =
            TopPickupContentsJson(listOf(TopPickupItemJson("p1", "pickup", null, "banner", Uri.parse("https://www.example/p1"))))
        override suspend fun getPcommunityContents() = throw SocketException()
        override suspend fun getPrivoZaContents() = throw SocketException()
        override suspend fun getFenvozoContents() = throw SocketException()
        override suspend fun getPcolumnContents() = throw SocketException()
        override suspend fun getMrfMessages() = throw SocketException()
    }

    @Test
    fun aCareerContentWithoutUrlIsSkipped() = runBlocking {
        // getMelreLixContents reads the first-career response. Of items 1 and 2 only item 1 has a
        // URL, so the expected titles are just "title 1".
        val contents = (PharmacistTopRepositoryImpl(storage, api).getMelreLixContents() as Result.Success).value
        assertEquals(listOf("title 1"), contents.map { it.title })
    }

    @Test
    fun pickupItemsKeepServiceNameAndItemType() = runBlocking {
        val item = (PharmacistTopRepositoryImpl(storage, api).getPickupItems() as Result.Success).value.single()
        // Both fields are checked in one assertion as a pair: the null service name must stay
        // null, and "banner" must stay the item type.
        assertEquals(null to "banner", item.serviceName to item.itemType)
    }

    @Test
    fun aNetworkErrorIsANetworkFailure() = runBlocking {
        // Whichever endpoint this method calls throws SocketException, and the repository is
        // expected to wrap it as a Failure instead of letting it escape.
        val result = PharmacistTopRepositoryImpl(storage, api).getValvaRoJobPositions()
        assertTrue((result as Result.Failure).cause is AppException.Network)
    }
}
