/*
 * Handles a tap on a browsing-history entry in three steps: it logs the tap with a contents string
 * built from the entry's service, maps that service to a deep-link destination, and asks
 * bottomNavigationActionCreator to navigate there. It then appends a CloseBrowsingHistory action
 * to _events, which closeBrowsingHistory later consumes by running the close callback and removing
 * the event. Both when expressions have no else branch, so a new BrowsingHistoryService subtype
 * won't compile until it gets a branch here and in the subtitle and label choices of
 * BrowsingHistoryItem.
 */
package com.m3.app.android.feature.common.compose.component.browsinghistory

import com.m3.app.android.domain.browsinghistory.BrowsingHistory
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryService
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.telvanor.model.TelvanorDetailParameter
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import kotlinx.coroutines.flow.update
import app.tracking.keys.TrackingKey

/**
 * Extension on the view model, so it reaches eopLogger, bottomNavigationActionCreator and _events
 * directly; it returns nothing, and its effects run in a fixed order: log, navigate, then queue
 * the close event.
 */
internal fun BrowsingHistoryViewModel.onClickHistory(browsingHistory: BrowsingHistory) {

    // The contents value is "history_" followed by the value of the EopService matching the
    // entry's service; for example a NewsDetail entry logs "history_" plus EopService.News.value.
    // ElvaRexDetail and ElvaRexWriterDetail both map to EopService.ElvaRex, and service, action
    // and page are fixed, so the log records the two kinds of entry the same way.
    eopLogger.sendSimple(
        service = EopService.BrowsingHistory,
        action = EopAction.Tap,
        page = TrackingKey.BrowsingHistoryKey,
        contents = "history_" + when (val service = browsingHistory.service) {
            is BrowsingHistoryService.ElvaRexWriterDetail -> EopService.ElvaRex
            is BrowsingHistoryService.ElvaRexDetail -> EopService.ElvaRex
            is BrowsingHistoryService.ObrivioDetail -> EopService.Obrivio
            is BrowsingHistoryService.DorranexMessageDetail -> EopService.Dorranex
            is BrowsingHistoryService.ClinicDetail -> EopService.Clinic
            is BrowsingHistoryService.ValreVexDetail -> EopService.ValreVex
            is BrowsingHistoryService.LifestyleDetail -> EopService.Lifestyle
            is BrowsingHistoryService.ChikenDetail -> EopService.Chiken
            is BrowsingHistoryService.BraviRoDetail -> EopService.BraviRo
            is BrowsingHistoryService.SelectDetail -> EopService.Select
            is BrowsingHistoryService.OnePointDetailDetail -> EopService.OnePointDetail
            is BrowsingHistoryService.NewsDetail -> EopService.News
            is BrowsingHistoryService.CommunityCommentList -> EopService.Community
            is BrowsingHistoryService.ConferenceCommentList -> EopService.Conference
            is BrowsingHistoryService.TelvanorDetail -> EopService.Telvanor
            is BrowsingHistoryService.ElraVelDetail -> EopService.ElraVel
            is BrowsingHistoryService.EnqueteDetail -> EopService.Enquete
            is BrowsingHistoryService.CyteVanDetail -> EopService.CyteVan
            is BrowsingHistoryService.PharmacistCommunityDetail -> EopService.PharmacistCommunity
            is BrowsingHistoryService.MitaRoDetail -> EopService.MitaRo
        }.value
    )

    // One parameter object is reused by every destination below that accepts a
    // projectPerformanceParameter: the Telvanor, OnePointDetail, Dorranex and Obrivio ones. For
    // Telvanor the destination depends on the parameter kind: ConferenceId opens by its conference
    // id, DetailItem and ItemWithEntry both open by detailItem.id, and GroupId opens by
    // customizeAreaGroupId with shouldEntry passed as doEntry. Each destination that takes a
    // launcher id gets LauncherId.Usual, and both comment lists open with commentId null.
    val projectParametersForBrowsingHistory = ProjectPerformanceParameter("browsing_history", "history_list_item")

    // Services backed only by a URI open in WebView; EnqueteDetail is the exception and goes
    // through Uri2.Detail with the URI as a string.
    val destination = when (val service = browsingHistory.service) {
        is BrowsingHistoryService.PharmacistCommunityDetail -> DeepLinkDestination.WebView(service.uri)
        is BrowsingHistoryService.ChikenDetail -> DeepLinkDestination.WebView(service.uri)
        is BrowsingHistoryService.EnqueteDetail -> DeepLinkDestination.Uri2.Detail(service.uri.toString())
        is BrowsingHistoryService.TelvanorDetail -> when (val param = service.parameter) {
            is TelvanorDetailParameter.ConferenceId -> DeepLinkDestination.CustomizeArea.CustomizeAreaSource.FromId(
                telvanorConferenceId = param.conferenceId,
                projectPerformanceParameter = projectParametersForBrowsingHistory,
                launcherId = LauncherId.Usual
            )

            is TelvanorDetailParameter.DetailItem -> DeepLinkDestination.CustomizeArea.CustomizeAreaSource.FromId(
                telvanorConferenceId = param.detailItem.id,
                projectPerformanceParameter = projectParametersForBrowsingHistory,
                launcherId = LauncherId.Usual,
            )

            is TelvanorDetailParameter.GroupId -> DeepLinkDestination.CustomizeArea.CustomizeAreaSource.FromGpid(
                cppGroupId = param.customizeAreaGroupId,
                doEntry = param.shouldEntry,
                projectPerformanceParameter = projectParametersForBrowsingHistory,
                launcherId = LauncherId.Usual
            )

            is TelvanorDetailParameter.ItemWithEntry -> DeepLinkDestination.CustomizeArea.CustomizeAreaSource.FromId(
                telvanorConferenceId = param.detailItem.id,
                projectPerformanceParameter = projectParametersForBrowsingHistory,
                launcherId = LauncherId.Usual,
            )
        }

        is BrowsingHistoryService.NewsDetail -> DeepLinkDestination.News.Detail(
            id = service.parameter.articleId,
            launcherId = LauncherId.Usual
        )

        is BrowsingHistoryService.ConferenceCommentList -> DeepLinkDestination.Conference.CommentList(
            topicId = service.id,
            commentId = null,
            launcherId = LauncherId.Usual
        )

        is BrowsingHistoryService.CommunityCommentList -> DeepLinkDestination.Community.CommentList(
            topicId = service.id,
            commentId = null,
            launcherId = LauncherId.Usual
        )

        is BrowsingHistoryService.BraviRoDetail -> DeepLinkDestination.BraviRo.Detail(
            id = service.id,
            launcherId = LauncherId.Usual
        )

        is BrowsingHistoryService.OnePointDetailDetail -> DeepLinkDestination.OnePointDetail.Detail(
            eDetailId = service.id,
            projectPerformanceParameter = projectParametersForBrowsingHistory,
            launcherId = LauncherId.Usual
        )

        is BrowsingHistoryService.DorranexMessageDetail -> DeepLinkDestination.Dorranex.EDetail(
            mrId = service.parameter.mrId,
            bodyId = service.parameter.messageBodyId,
            projectPerformanceParameter = projectParametersForBrowsingHistory,
            launcherId = LauncherId.Usual
        )

        is BrowsingHistoryService.ObrivioDetail -> DeepLinkDestination.Obrivio.Detail(
            serviceType = service.parameter.serviceType,
            bodyId = service.parameter.messageBodyId,
            launcherId = LauncherId.Usual,
            projectPerformanceParameter = projectParametersForBrowsingHistory
        )

        is BrowsingHistoryService.SelectDetail -> DeepLinkDestination.WebView(uri = service.uri)

        is BrowsingHistoryService.LifestyleDetail -> DeepLinkDestination.Lifestyle.Detail(
            id = service.id,
            launcherId = LauncherId.Usual
        )

        is BrowsingHistoryService.MitaRoDetail -> DeepLinkDestination.MitaRo.Detail(
            id = service.id,
            launcherId = LauncherId.Usual
        )

        is BrowsingHistoryService.CyteVanDetail -> DeepLinkDestination.WebView(
            uri = service.uri
        )

        is BrowsingHistoryService.ValreVexDetail -> DeepLinkDestination.WebView(
            uri = service.uri
        )

        is BrowsingHistoryService.ClinicDetail -> DeepLinkDestination.WebView(
            uri = service.uri
        )

        is BrowsingHistoryService.ElvaRexDetail -> DeepLinkDestination.ElvaRex.Detail(
            id = service.id,
            launcherId = LauncherId.Usual
        )

        is BrowsingHistoryService.ElvaRexWriterDetail -> DeepLinkDestination.ElvaRex.WriterDetail(
            id = service.id,
            launcherId = LauncherId.Usual
        )

        is BrowsingHistoryService.ElraVelDetail -> DeepLinkDestination.ElraVel.Detail(
            id = service.id,
            launcherId = LauncherId.Usual
        )
    }
    // Navigation is requested before the close event is queued. The update appends with +, so a
    // second tap before the first event is handled leaves two CloseBrowsingHistory entries;
    // closeBrowsingHistory drops every entry with a matching description, so handling one of them
    // removes both.
    bottomNavigationActionCreator.navigateWithDeepLink(destination)

    // Queue an event that closes the browsing history screen.
    _events.update { items ->
        items + BrowsingHistoryAction.CloseBrowsingHistory
    }
}
