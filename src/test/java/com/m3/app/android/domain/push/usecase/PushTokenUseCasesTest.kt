/*
 * Tests the use cases that register and unregister a push token. The receiver id is kept in an
 * AppPreferenceStore, which is backed by Robolectric's SharedPreferences, and a fake repository
 * records every device and receiver call. Registering with no stored id creates a receiver and
 * stores 77. With an id already stored, the use case updates that device, and if the update fails
 * it falls back to a new receiver. Unregistering deletes the stored device and clears the id even
 * when the delete fails.
 */
package com.m3.app.android.domain.push.usecase

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.core.AesDecryptor
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.push.PushNotificationRepository
import com.m3.app.android.domain.push.model.PushNotificationCategory
import com.m3.app.android.domain.push.model.PushNotificationReceiverId
import com.m3.app.android.infra.repository.AppPreferenceStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PushTokenUseCasesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * A real AppPreferenceStore built on the "pref" and "session" preferences, so receiverId reads
     * and writes through SharedPreferences.
     */
    private val store = AppPreferenceStore(
        context,
        AesDecryptor(),
        context.getSharedPreferences("pref", Context.MODE_PRIVATE),
        context.getSharedPreferences("session", Context.MODE_PRIVATE),
    )

    /** Records the calls; device calls answer [deviceResult], a new receiver gets id 77. */
    private class FakeRepository(var deviceResult: Result<Unit> = Result.Success(Unit)) : PushNotificationRepository {
        // Each entry is the call's name and arguments, so the tests can compare the call order as
        // strings.
        val calls = mutableListOf<String>()
        override suspend fun getCategories(): Result<List<PushNotificationCategory>> = Result.Success(emptyList())
        override suspend fun setCategoryEnabled(categoryId: Int, enabled: Boolean): Result<Unit> = Result.Success(Unit)
        // Records the call and returns deviceResult, which a test can change between calls.
        override suspend fun registerDevice(deviceId: Long, fcmToken: String): Result<Unit> =
            deviceResult.also { calls += "device $deviceId $fcmToken" }
        override suspend fun registerReceiver(token: String): Result<PushNotificationReceiverId> =
            Result.Success(PushNotificationReceiverId(77)).also { calls += "receiver $token" }
        override suspend fun deleteDevice(deviceId: Long): Result<Unit> = deviceResult.also { calls += "delete $deviceId" }
        override suspend fun fetchSettings(pushToken: String): Result<Unit> = Result.Success(Unit)
    }

    @Test
    fun aTokenRegistersAReceiverOnceThenUpdatesItsDevice() = runBlocking {
        val repository = FakeRepository()
        val register = RegisterPushNotificationTokenUseCase(repository, store)

        register("t1")
        assertEquals(77L, store.receiverId.value)
        register("t2")
        assertEquals(listOf("receiver t1", "device 77 t2"), repository.calls)

        // A failed device update registers a new receiver instead.
        store.receiverId.value = 5
        repository.deviceResult = Result.Failure(AppException.Network())
        register("t3")
        // Traced: with 5 stored and device calls failing, "t3" first tries device 5. It then
        // registers a receiver for t3, which stores 77 again.
        assertEquals(listOf("device 5 t3", "receiver t3"), repository.calls.takeLast(2))
        assertEquals(77L, store.receiverId.value)
    }

    @Test
    fun unregisteringDeletesTheDeviceAndForgetsTheReceiverEvenOnFailure() = runBlocking {
        val repository = FakeRepository(deviceResult = Result.Failure(AppException.Network()))
        val unregister = UnregisterPushNotificationTokenUseCase(repository, store)

        // Nothing stored: nothing to delete.
        assertTrue(unregister() is Result.Success)
        assertEquals(emptyList<String>(), repository.calls)

        store.receiverId.value = 5
        // With 5 stored, the delete of device 5 fails and unregister returns that failure, yet the
        // stored id is still cleared.
        assertTrue(unregister() is Result.Failure)
        assertEquals(listOf("delete 5"), repository.calls)
        assertFalse(store.receiverId.hasValue())
    }
}
