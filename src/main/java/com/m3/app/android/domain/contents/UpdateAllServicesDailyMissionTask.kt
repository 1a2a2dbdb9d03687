package com.m3.app.android.domain.contents

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.dailymission.DailyMissionAction
import com.m3.app.android.domain.user.User
import dailymission.DailyMissionUnavailableItem
import app.domain.MedCertificationType

/**
 * 医師会員に対してデイリーミッション情報を取得・更新する。
 */
internal class UpdateAllServicesDailyMissionTask(
    private val user: User,
    private val creator: ContentsActionCreator,
) {
    suspend operator fun invoke() {
        // Non-doctor members never trigger a load, so their daily mission state is left unchanged.
        if (user.medCertificationType !is MedCertificationType.Doctor) {
            return
        }
        creator.dailyMissionRepository
            .loadItem()
            .also { result ->
                when (result) {
                    is Result.Success -> creator.execute(
                        DailyMissionAction.UpdateItem(
                            result.value,
                        ),
                    )

                    is Result.Failure -> when (result.cause) {
                        is AppException.Api.NotFound -> {
                            // NotFound is treated as a normal state and stored as the unavailable
                            // item instead of being reported as an error.
                            creator.execute(DailyMissionAction.UpdateItem(DailyMissionUnavailableItem))
                        }

                        else -> {
                            // Every other failure is dispatched as an error tagged with the
                            // LoadItem location.
                            creator.execute(
                                DailyMissionAction.Error(
                                    exception = result.cause,
                                    location = DailyMissionAction.ErrorLocation.LoadItem,
                                ),
                            )
                        }
                    }
                }
            }
    }
}
