package com.m3.app.android.infra.repository

import app.api.AdIdApi
import com.m3.app.android.domain.aaid.AaidRepository
import com.m3.app.android.domain.common.Result
import app.core.toAppException
import request.AaidRegisterRequest
import java.util.concurrent.CancellationException

/**
 * 広告IDを登録するリポジトリ実装.
 */
class AAIDRegisterRepositoryImpl(
  private val toranomonService: AdIdApi
) : AaidRepository {
  /**
   * Every failure, including network errors, comes back as Result.Failure instead of throwing.
   */
  override suspend fun register(adId: String, limited: Boolean): Result<Unit> {
    return try {
      toranomonService.postAdId(AaidRegisterRequest(adId, limited))
      Result.Success(Unit)
    } catch (e: CancellationException) {
      throw e
    } catch (e: Throwable) {
      Result.Failure(e.toAppException())
    }
  }
}
