package com.m3.app.android.infra.repository

import app.api.ComAppApi
import com.m3.app.android.domain.abtest.AbTestRepository
import com.m3.app.android.domain.abtest.AbTestSegmentItem
import com.m3.app.android.domain.abtest.AbTestSegmentMultiTargetItem
import com.m3.app.android.domain.common.Result
import com.m3.app.android.infra.client.RemoteConfigClient
import core.toAppException
import java.util.concurrent.CancellationException

/**
 * AB テストの Repository の実装.
 */
class AbTestRepositoryImpl(
  private val remoteConfigClient: RemoteConfigClient,
  private val m3ComAppService: ComAppApi,
) : AbTestRepository {
  override suspend fun getValvaRoNewPremiumLpTestItem(): Result<AbTestSegmentItem> =
    try {
      // Remote config is read before the user fetch, and a failure in either one yields a single
      // Failure.
      val valvaRoPremiumLp = remoteConfigClient.valvaRoPremiumLp
      // This always calls the API instead of the cached user store, so each call costs a network
      // request.
      val user = m3ComAppService.fetchUserInfo().toUser()
      Result.Success(
        AbTestSegmentItem(
          projectId = valvaRoPremiumLp.projectId,
          userId = user.systemCode,
          percentage = valvaRoPremiumLp.percentage,
        ),
      )
    } catch (e: CancellationException) {
      throw e
    } catch (e: Throwable) {
      Result.Failure(e.toAppException())
    }

  override suspend fun getCaDesignItem(): Result<AbTestSegmentMultiTargetItem> =
    try {
      val item = remoteConfigClient.caDesign
      val user = m3ComAppService.fetchUserInfo().toUser()
      Result.Success(
        AbTestSegmentMultiTargetItem(
          projectId = item.projectId,
          userId = user.systemCode,
          targetPercentage1 = item.targetPercentage1,
          targetPercentage2 = item.targetPercentage2,
          targetPercentage3 = item.targetPercentage3,
        ),
      )
    } catch (e: CancellationException) {
      throw e
    } catch (e: Throwable) {
      Result.Failure(e.toAppException())
    }
}
