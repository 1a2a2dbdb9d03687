package com.m3.app.android.domain.contents

import com.m3.app.android.domain.customizearea.CustomizeAreaAction
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite

/**
 * すべての対象領域のカスタマイズエリア情報を取得・更新する。
 */
internal class UpdateAllServicesCustomizeAreasTask(
    private val creator: ContentsActionCreator,
    private val customizeAreaDisplaySites: Set<CustomizeAreaDisplaySite>,
) {
    /**
     * Failure is dropped silently by getOrNull, so no action is dispatched and nothing is logged.
     */
    suspend operator fun invoke() {
        // Each display site in the response gets its own UpdateCustomizeAreas action, and an empty
        // response dispatches none.
        creator.customizeAreaRepository
            .fetchCustomizeAreas(
                displaySites = customizeAreaDisplaySites.toList(),
                callScene = "contentsDownload",
            )
            .getOrNull()
            ?.forEach { (displaySite, customizeAreas) ->
                creator.execute(
                    CustomizeAreaAction.UpdateCustomizeAreas(
                        displaySite = displaySite,
                        customizeAreas = customizeAreas,
                    ),
                )
            }
    }
}
