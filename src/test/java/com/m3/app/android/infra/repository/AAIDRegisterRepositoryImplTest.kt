/*
 * Checks that AAIDRegisterRepositoryImpl posts each advertising id through AdIdApi with the
 * targeting flag inverted and returns Success(Unit). It also checks that an UnknownHostException
 * from the API becomes a Failure carrying AppException.Network.
 */
package com.m3.app.android.infra.repository

import app.adid.AdIdRequestJson
import app.api.AdIdApi
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Result
import java.net.UnknownHostException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class AAIDRegisterRepositoryImplTest {
    @Test
    fun theAllowFlagIsSentAsItsInverseAndNetworkErrorsBecomeFailures() = runBlocking {
        val sent = mutableListOf<AdIdRequestJson>()
        val repository = AAIDRegisterRepositoryImpl(object : AdIdApi {
            override suspend fun postAdId(adId: AdIdRequestJson) {
                sent += adId
            }
        })
        assertEquals(Result.Success(Unit), repository.saveAdvertisingIdInfo("ad-1", isEnableTargetAd = true))
        repository.saveAdvertisingIdInfo("ad-2", isEnableTargetAd = false)
        // The request's boolean is the opposite of isEnableTargetAd: ad-1 (true) is sent with
        // false, and ad-2 (false) with true, in call order.
        assertEquals(listOf(AdIdRequestJson("ad-1", false), AdIdRequestJson("ad-2", true)), sent)

        val offline = AAIDRegisterRepositoryImpl(object : AdIdApi {
            override suspend fun postAdId(adId: AdIdRequestJson) = throw UnknownHostException()
        }).saveAdvertisingIdInfo("ad-3", true)
        // The cast throws if the result is not a Failure, which fails the test.
        assertTrue((offline as Result.Failure).cause is AppException.Network)
    }
}
