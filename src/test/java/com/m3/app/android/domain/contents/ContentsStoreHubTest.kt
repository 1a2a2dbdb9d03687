package com.m3.app.android.domain.contents

import app.domain.MedCertificationType
import app.clinic.ClinicCategory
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
        val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").let { it.isAccessible = true; it.get(null) as Unsafe }
        val hub = unsafe.allocateInstance(ContentsStoreHub::class.java) as ContentsStoreHub
        for ((name, value) in listOf("clinicActionCreator" to ClinicActionCreator(dispatcher, repository), "clinicStore" to store)) {
            ContentsStoreHub::class.java.getDeclaredField(name).apply { isAccessible = true }.set(hub, value)
        }
        return hub to store
    }

    @Test
    fun aServiceReloadEndsWhenItsStoreHasTheNewListsOrItsError() = runBlocking {
        for (result in listOf<Result<List<ClinicCategory>>>(Result.Success(emptyList()), Result.Failure(AppException.Network()))) {
            val dispatcher = Dispatcher()
            val (hub, store) = clinicHub(dispatcher, result)
            val completed = async(start = CoroutineStart.UNDISPATCHED) {
                withTimeout(5_000) { hub.getReloadingCompletedFlow(M3Service.CLINIC, MedCertificationType.Doctor).first() }
            }
            // The completion signals are not replayed: wait until the flow listens to both.
            withTimeout(5_000) {
                store.updates.subscriptionCount.first { it > 0 }
                store.errors.subscriptionCount.first { it > 0 }
            }
            hub.updateAllCategories(M3Service.CLINIC, MedCertificationType.Doctor)
            assertEquals(Unit, completed.await())
        }
    }
}
