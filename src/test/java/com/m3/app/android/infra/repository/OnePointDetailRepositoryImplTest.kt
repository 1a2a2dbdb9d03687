/*
 * Tests OnePointDetailRepositoryImpl with a hand-written OnePointService that records each
 * getDetail call's arguments in asked. The first test checks that the detail id and the three
 * ProjectPerformanceParameter fields reach getDetail in order, and that openPoint and
 * contentsPoint become Point.ActionPoint. It also checks that the read status keeps the read and
 * total counts. The second test expects the enquete banner and an additional page to be Failures.
 * getAll throws if called.
 */
package com.m3.app.android.infra.repository

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import api.onepointdetail.OnePointDetailDetailJson
import api.onepointdetail.OnePointDetailJson
import api.onepointdetail.OnePointDetailSpReadStatusJson
import app.api.OnePointService
import app.onepointdetail.model.OnePointDetailReadStatus
import app.tracking.keys.TrackingKey
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategoryId
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailEDetailId
import com.m3.app.android.infra.local.CacheStorage
import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnePointDetailRepositoryImplTest {
    /**
     * One string per getDetail call. JUnit makes a new test instance per method, so each test
     * starts with an empty list.
     */
    private val asked = mutableListOf<String>()

    private val service = object : OnePointService {
        override suspend fun getAll() = error("unused")
        // These answer with no body; the second test expects the repository to report that as a
        // Failure.
        override suspend fun getByNameAdditional(detailId: Int, from: String?) = null
        // 3 read out of 10, with 7 unread; the read status asserted later carries only the read
        // and total counts.
        override suspend fun getSpReadStatus() = OnePointDetailSpReadStatusJson(opdReadCount = 3, opdTotalCount = 10, opdUnreadCount = 7)
        override suspend fun getCategory(categoryId: Int, lastDetailId: Int) = null
        override suspend fun getDetail(detailId: Int, pageContext: String?, mkepCookie: String?, displaySiteCookie: String?): OnePointDetailDetailJson {
            // The four arguments are joined with spaces so one string comparison checks both their
            // values and their order.
            asked += "$detailId $pageContext $mkepCookie $displaySiteCookie"
            // openPoint 2 and contentsPoint 5 are asserted below; totalPoints 7 is their sum.
            return OnePointDetailDetailJson(
                OnePointDetailJson(
                    id = detailId,
                    title = "detail",
                    clientName = "client",
                    openPoint = 2,
                    contentsPoint = 5,
                    totalPoints = 7,
                    thumbnailUrl = Uri.parse("https://www.example/t.png"),
                    detailUrl = Uri.parse("https://www.example/d"),
                    startTime = ZonedDateTime.parse("2024-03-05T10:00:00+09:00"),
                    detailType = 1,
                    serviceType = "Opd",
                    priority = "none",
                    priority2 = "none",
                ),
            )
        }
    }

    /**
     * Built once per test instance over fresh CacheStorage from the Robolectric context.
     */
    private val repository = OnePointDetailRepositoryImpl(service, CacheStorage(ApplicationProvider.getApplicationContext()))

    @Test
    fun theDetailIsAskedWithTheProjectParametersAndItsPointsMapped() = runBlocking {
        val detail = repository.getDetailItem(
            OnePointDetailEDetailId(42),
            ProjectPerformanceParameter(pageContext = "ctx", mkep = "key", displaySite = "site"),
        )
        // Exactly one call, with 42, ctx, key and site in that order, so mkep reaches mkepCookie
        // and displaySite reaches displaySiteCookie.
        assertEquals(listOf("42 ctx key site"), asked)
        val item = (detail as Result.Success).value
        assertEquals(Point.ActionPoint(2), item.openPoint)
        assertEquals(Point.ActionPoint(5), item.contentsPoint)
        // readCount 3 and totalCount 10 come from opdReadCount and opdTotalCount; the unread count
        // of 7 is not part of the result.
        assertEquals(Result.Success(OnePointDetailReadStatus(readCount = 3, totalCount = 10)), repository.getReadStatus())
    }

    @Test
    fun emptyResponseBodiesBecomeFailures() = runBlocking {
        // The tracking key is passed as it stands; any non-Success result passes the check.
        assertTrue(repository.getEnqueteBanner(OnePointDetailEDetailId(1), TrackingKey.M3comapp_0_1Key) is Result.Failure)
        assertTrue(
            repository.getAdditionalListItems(
                OnePointDetailCategoryId.Latest,
                OnePointDetailEDetailId(1),
            ) is Result.Failure,
        )
    }
}
