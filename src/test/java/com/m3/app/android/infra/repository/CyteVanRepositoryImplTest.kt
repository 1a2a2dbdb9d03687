/*
 * Checks how the CyteVan repository maps point and prize data. It uses an in-memory fake service
 * with fixed answers and a CacheStorage backed by the Robolectric application context. Each test
 * builds a fresh repository, calls one fetch method and casts the result to Result.Success, so a
 * failure result fails the test with a ClassCastException. It then compares the mapped domain
 * values.
 */
package com.m3.app.android.infra.repository

import androidx.test.core.app.ApplicationProvider
import app.api.CyteVanService
import app.cytevan.api.CyteVanActionJson
import app.cytevan.api.CyteVanM3PointExpirationJson
import app.cytevan.api.CyteVanM3PointJson
import app.cytevan.api.CyteVanMemberStatusJson
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.common.Result
import com.m3.app.android.infra.local.CacheStorage
import java.time.LocalDate
import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CyteVanRepositoryImplTest {
    private val storage = CacheStorage(ApplicationProvider.getApplicationContext())

    /**
     * The first element has every prize field. The second has a string id and nothing else, so it
     * cannot be read as a prize. The same array answers both the pickup and the recent-exchange
     * calls.
     */
    private val prizes = Json.parseToJsonElement(
        """[{"id":1,"url":"https://www.example/1","pictureUrl":"https://www.example/1.png","name":"cup","exchangeable":true,"exchangeM3Point":300},{"id":"broken"}]""",
    ).jsonArray

    private val service = object : CyteVanService {
        override suspend fun getPickupPrizes() = prizes
        override suspend fun getAction() = CyteVanActionJson(actionPoint = 5, exchangeEstimatePoint = 0)
        override suspend fun getRecentExchangePrizes() = prizes
        override suspend fun getPrizeCategoryGroups() = emptyList<JsonElement>()
        override suspend fun getMemberStatus() = CyteVanMemberStatusJson()
        // The balance is 100 points. The expiring part is 40 points, due at midnight on 10 March
        // at offset +09:00.
        override suspend fun getM3Point() = CyteVanM3PointJson(
            point = 100,
            expiration = CyteVanM3PointExpirationJson(ZonedDateTime.parse("2024-03-10T00:00:00+09:00"), totalPoint = 40),
        )
        override suspend fun getItemKindSpecials() = emptyList<JsonElement>()
        override suspend fun getAccumulateActions() = emptyList<JsonElement>()
    }

    @Test
    fun theExpirationDateIsTheDayBeforeThePointsExpire() = runBlocking {
        val status = (CyteVanRepositoryImpl(service, storage).fetchM3PointStatus() as Result.Success).value
        // The expected date is 9 March, the day before the expiration instant's date. The 40 comes
        // from the expiration's totalPoint, not from the balance of 100.
        assertEquals(Point.M3PointWithExpiration(40, LocalDate.of(2024, 3, 9)), status.pointWithExpiration)
    }

    @Test
    fun aPrizeThatDoesNotParseIsLeftOutOfThePickups() = runBlocking {
        val pickups = (CyteVanRepositoryImpl(service, storage).fetchPickupPrizes() as Result.Success).value
        // Only the cup element is mapped, as exchangeable with 300 points. The unreadable second
        // element is dropped without turning the whole fetch into a failure.
        assertEquals(listOf(true to 300), pickups.map { it.isExchangeable to it.point.value })
    }
}
