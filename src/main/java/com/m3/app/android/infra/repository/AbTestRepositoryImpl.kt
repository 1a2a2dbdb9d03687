/*
 * Builds A/B test segment items by pairing values from remote config with the current user's
 * system code from the user-info API. Both methods read the config first and then fetch the user.
 * Any error is wrapped in Result.Failure, while cancellation is rethrown. This class keeps no
 * state between calls.
 */
package com.m3.app.android.infra.repository

import app.api.ComAppApi
import com.m3.app.android.domain.abtest.AbTestRepository
import com.m3.app.android.domain.abtest.MurataSegmentItem
import com.m3.app.android.domain.abtest.MurataSegmentMultiTargetItem
import com.m3.app.android.domain.common.Result
import com.m3.app.android.infra.client.RemoteConfigClient
import app.core.toAppException
import java.util.concurrent.CancellationException

/**
 * AB テストの Repository の実装.
 */
class AbTestRepositoryImpl(
  private val remoteConfigClient: RemoteConfigClient,
  private val m3ComAppService: ComAppApi,
) : AbTestRepository {
  override suspend fun fetchSegmentItem(): Result<MurataSegmentItem?> =
    try {
      // If reading this config throws, the user fetch never runs, because control jumps straight
      // to the catch blocks.
      val valvaRoPremiumLp = remoteConfigClient.getValvaRoPremiumLp()
      val user = m3ComAppService.fetchUserInfo().toUser()
      Result.Success(
        MurataSegmentItem(
          projectId = valvaRoPremiumLp.projectId,
          systemCode = user.systemCode,
          percentage = valvaRoPremiumLp.percentage,
        ),
      )
    } catch (e: CancellationException) {
      throw e
    } catch (e: Throwable) {
      Result.Failure(e.toAppException())
    }

  override suspend fun fetchMultiTargetSegmentItem(): Result<MurataSegmentMultiTargetItem?> =
    try {
      // All three target percentages are copied from config unchanged; the user supplies only the
      // system code.
      val item = remoteConfigClient.getCaDesign()
      val user = m3ComAppService.fetchUserInfo().toUser()
      Result.Success(
        MurataSegmentMultiTargetItem(
          projectId = item.projectId,
          systemCode = user.systemCode,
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
