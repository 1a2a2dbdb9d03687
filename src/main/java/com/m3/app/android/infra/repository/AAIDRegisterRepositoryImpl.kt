/*
 * Posts the advertising ID and its targeting preference to the ad-ID API, then returns Success
 * when the post completes or Failure wrapping any thrown error.
 */
package com.m3.app.android.infra.repository

import app.api.AdIdApi
import com.m3.app.android.domain.aaid.AaidRepository
import com.m3.app.android.domain.common.Result
import app.core.toAppException
import app.adid.AdIdRequestJson
import java.util.concurrent.CancellationException

/**
 * 広告IDを登録するリポジトリ実装.
 */
internal class AAIDRegisterRepositoryImpl(
  private val toranomonService: AdIdApi
) : AaidRepository {
  override suspend fun saveAdvertisingIdInfo(aaidToken: String, isEnableTargetAd: Boolean): Result<Unit> {
    return try {
      // The API takes the limit-ad-tracking flag, the inverse of the allow flag.
      toranomonService.postAdId(AdIdRequestJson(adId = aaidToken, limited = !isEnableTargetAd))
      Result.Success(Unit)
    } catch (e: CancellationException) {
      throw e
    } catch (e: Throwable) {
      Result.Failure(e.toAppException())
    }
  }
}
