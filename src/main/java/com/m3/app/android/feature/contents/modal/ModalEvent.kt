/*
 * Defines the one-shot events that the modal screen queues for its host, so that navigation and
 * dismissal run outside the view model. Each navigation variant carries a detail parameter, a
 * ProjectPerformanceParameter and the LauncherId that ModalRoute forwards unchanged.
 */
package com.m3.app.android.feature.contents.modal

import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.obrivio.model.ObrivioDetailParameter
import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailDetailParameter
import com.m3.app.android.domain.telvanor.model.TelvanorDetailParameter
import java.util.UUID

sealed class ModalEvent {
  /**
   * Declared in the parent body, so it is left out of the data classes' equals, and each instance
   * gets a fresh random key even when two events hold equal parameters.
   */
  val label: String = UUID.randomUUID().toString()

  class Dismiss : ModalEvent()

  data class NavigateToObrivioDetail(
    val parameter: ObrivioDetailParameter,
    val projectPerformanceParameter: ProjectPerformanceParameter,
    val launcherId: LauncherId
  ) : ModalEvent()

  data class NavigateToDorranexDetail(
    val parameter: DorranexMessageDetailParameter,
    val projectPerformanceParameter: ProjectPerformanceParameter,
    val launcherId: LauncherId
  ) : ModalEvent()

  data class NavigateToOnePointDetail(
    val parameter: OnePointDetailDetailParameter,
    val projectPerformanceParameter: ProjectPerformanceParameter,
    val launcherId: LauncherId
  ) : ModalEvent()

  data class NavigateToTelvanor(
    val parameter: TelvanorDetailParameter,
    val projectPerformanceParameter: ProjectPerformanceParameter,
    val launcherId: LauncherId
  ) : ModalEvent()
}
