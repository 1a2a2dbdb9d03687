/*
 * Represents the daily mission screen as exactly one of three states: loaded content with an
 * optional modal and banner plus loading and dialog flags, a loading placeholder, or an error.
 */
package com.m3.app.android.feature.dailymission

import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.modal.ModalContent
import dailymission.DailyMissionAvailableItem

sealed interface DailyMissionState {
  data class SuccessState(
    val dailyMissionItem: DailyMissionAvailableItem,
    val modalContent: ModalContent?,
    val inHouseBanner: InHouseBanner?,
    val isLoadingVisible: Boolean,
    val isAboutMilestoneBonusDialogVisible: Boolean,
    val isAboutWeeklyBonusDialogVisible: Boolean,
  ) : DailyMissionState

  data object LoadingState : DailyMissionState {
    /**
     * Short labels replace the default data object names in logs.
     */
    override fun toString() = "Loading"
  }

  data object ErrorState : DailyMissionState {
    override fun toString() = "Error"
  }
}
