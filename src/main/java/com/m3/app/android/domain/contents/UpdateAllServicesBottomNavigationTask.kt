package com.m3.app.android.domain.contents

import com.m3.app.android.domain.bottomnavigation.BottomNavigationAction
import com.m3.app.android.domain.bottomnavigation.BottomNavigationItem
import com.m3.app.android.domain.common.Result
import logging.AppLog

/**
 * ボトムナビゲーション情報を取得・更新する。
 */
internal class UpdateAllServicesBottomNavigationTask(
    private val creator: ContentsActionCreator,
) {
    /**
     * The fetched result is returned unchanged after dispatch, so callers can still react to
     * success or failure themselves.
     */
    suspend operator fun invoke(): Result<BottomNavigationItem> {
        // also runs the dispatch or logging as a side effect before the same result is returned.
        return creator.bottomNavigationRepository.fetch()
            .also { result ->
                when (result) {
                    is Result.Success -> creator.execute(
                        BottomNavigationAction.UpdateItem(
                            result.value,
                        ),
                    )

                    is Result.Failure -> AppLog.logger.logError(result.cause)
                }
            }
    }
}
