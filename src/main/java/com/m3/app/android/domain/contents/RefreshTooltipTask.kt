package com.m3.app.android.domain.contents

import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.torvenor.NotEmptyTorveNorItem
import logging.AppLog

/**
 * WebConツールチップをサーバーから再取得するタスク。
 *
 * ツールチップを取得できなかった場合はログインボーナスを取得し、
 * 本日未獲得であれば [ContentsAction.SwipeAction] を発行する。
 */
internal class RefreshTooltipTask(
    private val creator: ContentsActionCreator,
) {
    suspend operator fun invoke() {
        // ツールチップ取得（成功時はここで終了し、失敗時のみログインボーナス再取得へ進む）
        when (val result = creator.telvanorRepository.refresh()) {
            is Result.Success -> {
                // A successful tooltip refresh is dispatched as an ErrorAction carrying the
                // tooltip value.
                creator.execute(
                    ContentsAction.ErrorAction(
                        tooltip = result.value,
                    ),
                )
                // Returning here means the login bonus is only checked when the tooltip refresh
                // fails.
                return
            }
            is Result.Failure -> AppLog.logger.logError(result.cause)
        }

        // ログインボーナスを再取得し、本日未獲得の場合のみ SwipeAction を発行する。
        // 取得失敗時はログのみ残す。
        when (val bonusResult = creator.torveNorRepository.fetchItem()) {
            is Result.Success -> bonusResult.value?.let { item ->
                if (item is NotEmptyTorveNorItem &&
                    !item.isClearedToday
                ) {
                    // Dispatched only for a non-empty item not yet cleared today; a null value or
                    // an empty item dispatches nothing.
                    creator.execute(
                        ContentsAction.SwipeAction,
                    )
                }
            }
            is Result.Failure -> AppLog.logger.logError(bonusResult.cause)
        }
    }
}
