/*
 * Checks that KeyReceiveClient ignores a keychain service whose app is signed with a different
 * key. Robolectric's package manager is set up so that the only service answering the keychain
 * action belongs to another package with another signature, and binding to that service fails. The
 * test expects obtainCredentials to return null and the number of bound service connections to
 * stay at its value from before the call. Main is replaced with Unconfined during the test and
 * restored in tearDown.
 */
package com.m3.android.common.keychain

import android.app.Application
import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.Signature
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class KeyReceiveClientTest {

    @After
    fun tearDown() {
        // Restores Main so the Unconfined dispatcher does not carry over into later tests in the
        // same process.
        Dispatchers.resetMain()
    }

    @Test
    fun aKeychainServiceOfAnAppSignedWithAnotherKeyIsNeverBound() = runBlocking {
        // Unconfined runs work sent to Main at once on the calling thread, so the call can finish
        // inside runBlocking without anything idling the main looper.
        Dispatchers.setMain(Dispatchers.Unconfined)
        val app = ApplicationProvider.getApplicationContext<Application>()
        val packageManager = shadowOf(app.packageManager)
        // The only keychain service is another app's, signed with a key other than this app's.
        packageManager.removeService(ComponentName(app.packageName, "com.m3.app.android.M3ComKeyOwnerService"))
        // This app is signed "aa" and the other package "bb", and that mismatch is the case under
        // test.
        packageManager.getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature("aa"))
        val other = ComponentName("com.example.other", "com.example.other.KeyService")
        packageManager.installPackage(PackageInfo().apply {
            packageName = other.packageName
            signatures = arrayOf(Signature("bb"))
        })
        packageManager.addServiceIfNotPresent(other)
        packageManager.addIntentFilterForService(other, IntentFilter("com.m3.android.common.keychain.ACTION_KEY_CHAIN"))
        // Makes any bind to the other service fail, so no credentials could come from it even if
        // the client tried.
        shadowOf(app).declareComponentUnbindable(other)
        // The application binds services of its own as it starts.
        val boundAtStart = shadowOf(app).boundServiceConnections.size

        assertNull(KeyReceiveClient(app).obtainCredentials())
        // An unchanged count shows that the client added no bound connection.
        assertEquals(boundAtStart, shadowOf(app).boundServiceConnections.size)
    }
}
