/*
 * Defines the contract of an event store for a message list screen: the UI sends
 * MrMessageListAction values, reads MrMessageListState and gets one-shot MrMessageListEffect
 * values back. The store also gets lifecycle callbacks as a DefaultLifecycleObserver.
 */
package com.m3.app.android.feature.dorranex.mrmessagelist

import com.m3.app.android.EventStore
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.dorranex.model.DorranexCategoryId
import com.m3.app.android.domain.dorranex.model.DorranexListItem
import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter
import androidx.lifecycle.DefaultLifecycleObserver

interface MrMessageListContract :
  EventStore<MrMessageListContract.MrMessageListAction, MrMessageListContract.MrMessageListEffect, MrMessageListContract.MrMessageListState>,
  DefaultLifecycleObserver {
  sealed class MrMessageListAction {
    data object ClickClose : MrMessageListAction()
    /**
     * The two click actions take different item subtypes, so each kind of message row maps to its
     * own action.
     */
    data class ClickMrMessage(val item: DorranexListItem.EDetailMessage) : MrMessageListAction()
    data class ClickMyMrMessage(val item: DorranexListItem.VDetailMessage) : MrMessageListAction()
    data object AppearLastListItem : MrMessageListAction()
    data object PullToRefresh : MrMessageListAction()
  }

  /**
   * With every default, the list is empty, there is no profile and no loading indicator shows.
   */
  data class MrMessageListState(
    val listItems: List<DorranexListItem> = emptyList(),
    val mrProfile: DorranexListItem.MrProfile? = null,
    val isLoadingVisible: Boolean = false,
    val isRefreshing: Boolean = false,
    val isAdditionalLoadingVisible: Boolean = false,
  )

  sealed class MrMessageListEffect {
    data object Finish : MrMessageListEffect()
    /**
     * The category type allows only the Registered subtype, so this effect cannot carry any other
     * category id.
     */
    data class ShowMessageDetail(
      val parameters: List<DorranexMessageDetailParameter>,
      val initialIndex: Int,
      val projectPerformanceParameter: ProjectPerformanceParameter,
      val categoryId: DorranexCategoryId.Registered,
    ) : MrMessageListEffect()
  }
}
