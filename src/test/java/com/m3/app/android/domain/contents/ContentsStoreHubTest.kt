/*
 * Tests ContentsStoreHub's per-service reload. After updateAllCategories for a service,
 * getReloadingCompletedFlow for that service must emit once the service's store reports new lists,
 * or for the clinic also an error. The hub is allocated without its constructor, and only the
 * fields of the service under test are set by reflection, so every other field stays null. Each
 * test starts collecting the completion flow first, waits until that flow listens to the store's
 * flows, and only then starts the reload.
 */
package com.m3.app.android.domain.contents

import app.domain.MedCertificationType
import app.clinic.ClinicCategory
import career.model.CareerCategory
import com.m3.app.android.domain.career.CareerActionCreator
import com.m3.app.android.domain.career.CareerRepository
import com.m3.app.android.domain.career.CareerStore
import com.m3.app.android.domain.clinic.ClinicActionCreator
import com.m3.app.android.domain.clinic.ClinicRepository
import com.m3.app.android.domain.clinic.ClinicStore
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import sun.misc.Unsafe

class ContentsStoreHubTest {

    /**
     * Answers every fetch with the given result, stores nothing and returns no cached list.
     */
    private class FakeClinicRepository(private val result: Result<List<ClinicCategory>>) : ClinicRepository {
        override suspend fun saveCategories(categories: List<ClinicCategory>) = Unit
        override suspend fun loadCategories() = null
        override suspend fun clearCategories() = Unit
        override suspend fun fetchAllCategories() = result
    }

    /** A hub holding only the clinic service's creator and store; the other services are not touched. */
    private fun clinicHub(dispatcher: Dispatcher, result: Result<List<ClinicCategory>>): Pair<ContentsStoreHub, ClinicStore> {
        val repository = FakeClinicRepository(result)
        val store = ClinicStore(dispatcher, repository)
        runBlocking { withTimeout(5_000) { dispatcher.events.subscriptionCount.first { it >= 3 } } }
        // The names must match ContentsStoreHub's declared fields exactly, or getDeclaredField
        // throws NoSuchFieldException.
        return hubWith("clinicActionCreator" to ClinicActionCreator(dispatcher, repository), "clinicStore" to store) to store
    }

    /** A hub holding only the given fields. */
    private fun hubWith(vararg fields: Pair<String, Any>): ContentsStoreHub {
        // theUnsafe is read through reflection, and its allocateInstance creates the hub without
        // running any constructor.
        val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").let { it.isAccessible = true; it.get(null) as Unsafe }
        val hub = unsafe.allocateInstance(ContentsStoreHub::class.java) as ContentsStoreHub
        for ((name, value) in fields) {
            // isAccessible lets the test write the private field directly.
            ContentsStoreHub::class.java.getDeclaredField(name).apply { isAccessible = true }.set(hub, value)
        }
        return hub
    }

    @Test
    fun aServiceReloadEndsWhenItsStoreHasTheNewListsOrItsError() = runBlocking {
        // The same check runs for a successful empty fetch and for a network failure.
        for (result in listOf<Result<List<ClinicCategory>>>(Result.Success(emptyList()), Result.Failure(AppException.Network()))) {
            val dispatcher = Dispatcher()
            val (hub, store) = clinicHub(dispatcher, result)
            val completed = async(start = CoroutineStart.UNDISPATCHED) {
                withTimeout(5_000) { hub.getReloadingCompletedFlow(M3Service.CLINIC, MedCertificationType.Doctor).first() }
            }
            // The completion signals are not replayed: wait until the flow listens to both.
            withTimeout(5_000) {
                // Waiting on both flows covers each run: success is expected through updates and
                // failure through errors.
                store.updates.subscriptionCount.first { it > 0 }
                store.errors.subscriptionCount.first { it > 0 }
            }
            hub.updateAllCategories(M3Service.CLINIC, MedCertificationType.Doctor)
            // The completion flow emits Unit.
            assertEquals(Unit, completed.await())
        }
    }

    @Test
    fun theCareerReloadEndsOnceItsStoreHasTheNewList() = runBlocking {
        val dispatcher = Dispatcher()
        // Returns an empty list and no cache, so only the success path is exercised.
        val repository = object : CareerRepository {
            override suspend fun fetchAllCategories() = Result.Success(emptyList<CareerCategory>())
            override suspend fun getCategoriesCache() = null
            override suspend fun updateCategories(categories: List<CareerCategory>) = Unit
            override suspend fun clearCategories() = Unit
        }
        val store = CareerStore(dispatcher, repository)
        // Waits for three collectors before the hub is built, so the store sees the reload's
        // actions.
        withTimeout(5_000) { dispatcher.events.subscriptionCount.first { it >= 3 } }
        val hub = hubWith("careerActionCreator" to CareerActionCreator(dispatcher, repository), "careerStore" to store)
        val completed = async(start = CoroutineStart.UNDISPATCHED) {
            withTimeout(5_000) { hub.getReloadingCompletedFlow(M3Service.CAREER, MedCertificationType.Doctor).first() }
        }
        // Only updates is waited for, because this test covers just the success path.
        withTimeout(5_000) { store.updates.subscriptionCount.first { it > 0 } }
        hub.updateAllCategories(M3Service.CAREER, MedCertificationType.Doctor)
        assertEquals(Unit, completed.await())
    }
}
