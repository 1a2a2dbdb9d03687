/*
 * Checks ServiceRepositoryImpl's stored service list and its fetch from ComAppApi. The fake API
 * implements only fetchPermissions, through the lambda supplied, and every other method errors.
 * The first test checks that loadServices gives null and loadCachedServices gives an empty list
 * until saveServices is called. The second checks which services a permission response yields, and
 * that an unknown host becomes a network failure.
 */
package com.m3.app.android.infra.repository

import androidx.test.core.app.ApplicationProvider
import app.api.ComAppApi
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.common.Result
import com.m3.app.android.infra.local.CacheStorage
import java.net.UnknownHostException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServiceRepositoryImplTest {
    private val storage = CacheStorage(ApplicationProvider.getApplicationContext())

    /**
     * The lambda receives the serviceIds string exactly as the repository sends it, so a test can
     * record it or throw from it.
     */
    private fun api(permissions: suspend (String) -> List<Int>) = object : ComAppApi {
        override suspend fun fetchCommonFooter() = error("unused")
        override suspend fun fetchPermissions(serviceIds: String) = permissions(serviceIds)
        override suspend fun fetchUserInfo() = error("unused")
        override suspend fun postOpinion(body: String) = error("unused")
        override suspend fun fetchAppUpdateNotice(appVersion: Int, osVersion: Int) = error("unused")
    }

    @Test
    fun storedServicesAreNullOrEmptyUntilSaved() = runBlocking {
        val repository = ServiceRepositoryImpl(api { emptyList() }, storage)
        // Clearing first removes anything left in storage, so the null and empty checks that
        // follow hold.
        repository.clearServices()
        assertNull(repository.loadServices())
        // Before saving, the two readers differ: loadServices reports null, while
        // loadCachedServices reports an empty list.
        assertEquals(emptyList<M3Service?>(), repository.loadCachedServices())

        repository.saveServices(listOf(M3Service.DORRANEX, M3Service.TOP))

        // Both readers return the saved services in the order they were saved.
        assertEquals(listOf(M3Service.DORRANEX, M3Service.TOP), repository.loadServices())
        assertEquals(listOf(M3Service.DORRANEX, M3Service.TOP), repository.loadCachedServices())
        // Clearing at the end keeps the saved list from staying in storage after this test.
        repository.clearServices()
    }

    @Test
    fun fetchedServicesKeepKnownPermittedIdsAndAlwaysTopAndLimitedTime() = runBlocking {
        var asked = ""
        // 999_999 matches no service and is dropped. TOP and LIMITED_TIME are expected in the
        // result although no id for them is returned.
        val repository = ServiceRepositoryImpl(api { asked = it; listOf(1028, 999_999) }, storage)

        val services = (repository.fetchServices() as Result.Success).value

        assertEquals(setOf(M3Service.DORRANEX, M3Service.TOP, M3Service.LIMITED_TIME), services)
        // The request lists every M3Service id in declaration order, joined by commas.
        assertEquals(M3Service.entries.joinToString(",") { it.serviceId.toString() }, asked)
        // An UnknownHostException from the API is expected to come back as a Failure holding
        // AppException.Network.
        val offline = ServiceRepositoryImpl(api { throw UnknownHostException() }, storage).fetchServices()
        assertTrue((offline as Result.Failure).cause is AppException.Network)
    }
}
