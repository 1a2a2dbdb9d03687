/*
 * Events raised by the contents screen. Each event gets a tag from a fresh random UUID when it is
 * created, so two events of the same kind still carry different tags. The data-class events
 * compare only by their payload, because tag is not a constructor property.
 */
package com.m3.app.android.feature.contents

import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.modal.ModalContent
import tooltip.Tooltip
import java.util.UUID

sealed class ContentsEvent {
    val tag: String = UUID.randomUUID().toString()

    class DismissEvent : ContentsEvent()
    class DeepLinkEvent(val deepLink: DeepLinkDestination) : ContentsEvent()
    class ViewEvent : ContentsEvent()
    class SearchEvent : ContentsEvent()
    class NotificationEvent : ContentsEvent()
    data class ShowModal(val contents: List<ModalContent>) : ContentsEvent()
    sealed class TooltipEvent : ContentsEvent() {
        data class ShowWebConference(val telvanorTooltip: Tooltip) : TooltipEvent()
        class HideTooltipEffect : TooltipEvent()
    }
}
