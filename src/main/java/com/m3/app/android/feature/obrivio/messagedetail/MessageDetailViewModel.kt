/*
 * Defines the contract for the message detail screen's view model: the actions the screen can
 * send, the effects it can emit and the state it exposes, which serve as EventStore's three type
 * parameters. Because it also extends DefaultLifecycleObserver, an implementation can be
 * registered on a lifecycle and receive its callbacks. The banner actions split by status type: an
 * uncompleted banner can appear or be tapped, while a completed banner status is acted on from an
 * expanded banner.
 */
package com.m3.app.android.feature.obrivio.messagedetail

import androidx.lifecycle.DefaultLifecycleObserver
import com.m3.app.android.EventStore
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.CompletedUnreadZeroBannerStatus
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.UncompletedUnreadZeroBanner
import com.m3.app.android.domain.obrivio.model.ObrivioDetailItem

interface MessageDetailViewModel : DefaultLifecycleObserver, EventStore<MessageDetailViewModel.MessageDetailAction, MessageDetailViewModel.MessageDetailEffect, MessageDetailViewModel.MessageDetailState> {
    /**
     * Each action overrides toString with a label that drops the Action suffix, so a logged action
     * reads as Appear or ClickCustomizeArea(ca=...) rather than the data-class default.
     */
    sealed class MessageDetailAction {
        data object AppearAction: MessageDetailAction() {
            override fun toString(): String = "Appear"
        }
        data class AppearCustomizeAreaAction(val ca: CustomizeArea): MessageDetailAction() {
            override fun toString(): String = "AppearCustomizeArea(ca=$ca)"
        }
        data object ClickCloseExpandedCompletedUnreadZeroBannerAction: MessageDetailAction() {
            override fun toString(): String = "ClickCloseExpandedCompletedUnreadZeroBanner"
        }
        data class ClickUnreadZeroBannerAction(val unreadZeroBannerStatus: UncompletedUnreadZeroBanner): MessageDetailAction() {
            override fun toString(): String = "ClickUnreadZeroBanner(unreadZeroBannerStatus=$unreadZeroBannerStatus)"
        }
        data class ClickExpandedUnreadZeroBannerAcquireActionOnlyAction(val unreadZeroBannerStatus: CompletedUnreadZeroBannerStatus): MessageDetailAction() {
            override fun toString(): String = "ClickExpandedCompletedUnreadZeroBannerAcquireActionOnly(unreadZeroBannerStatus=$unreadZeroBannerStatus)"
        }
        data class ClickExpandedUnreadZeroBannerAcquireAdditionalAction(val unreadZeroBannerStatus: CompletedUnreadZeroBannerStatus): MessageDetailAction() {
            override fun toString(): String = "ClickExpandedCompletedUnreadZeroBannerAcquireAdditionalAction(unreadZeroBannerStatus=$unreadZeroBannerStatus)"
        }
        data class ClickCustomizeAreaAction(val ca: CustomizeArea): MessageDetailAction() {
            override fun toString(): String = "ClickCustomizeArea(ca=$ca)"
        }
        data class AppearUnreadZeroBannerAction(val unreadZeroBannerStatus: UncompletedUnreadZeroBanner): MessageDetailAction() {
            override fun toString(): String = "AppearUnreadZeroBanner(unreadZeroBannerStatus=$unreadZeroBannerStatus)"
        }
        data object OpenMessageAction: MessageDetailAction() {
            override fun toString(): String = "OpenMessage"
        }
    }

    /**
     * Effects carry either a failure as an AppException or a CustomizeArea to show, apart from the
     * state below.
     */
    sealed class MessageDetailEffect {
        data class Error(val error: AppException) : MessageDetailEffect()
        data class ShowCustomizeArea(val ca: CustomizeArea) : MessageDetailEffect()
    }

    /**
     * Every field defaults to null or false, so a new state has no item, no banner, a collapsed
     * banner and no loading indicator; completed banner statuses arrive only through actions and
     * are not held here.
     */
    data class MessageDetailState(
        val item: ObrivioDetailItem? = null,
        val customizeArea: CustomizeArea? = null,
        val unreadZeroBannerStatus: UncompletedUnreadZeroBanner? = null,
        val isUnreadZeroBannerExpanded: Boolean = false,
        val isLoadingVisible: Boolean = false,
    )
}
