/*
 * Holds, as one immutable value, what a modal shows for a single broadcast entry, together with
 * the heading, contents and click and view log URLs that ModalContent requires.
 */
package com.m3.app.android.domain.modal

import android.net.Uri
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.customizearea.CustomizeAreaGroupId
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.telvanor.model.TelvanorConferenceStatus
import com.m3.app.android.domain.telvanor.model.TelvanorDetailItem
import java.time.ZonedDateTime

/**
 * conferenceStatus and thumbnailUrl are the only nullable fields. broadcastingDateText is stored
 * apart from the begin and end dates, so nothing here derives it from them or keeps them
 * consistent.
 */
data class TelvanorModalContent(
    override val heading: String,
    override val eopContents: String,
    override val clickLogUrl: Uri,
    override val viewLogUrl: Uri,
    val customizeAreaGroupId: CustomizeAreaGroupId,
    val thumbnailUrl: Uri?,
    val title: String,
    val conferenceStatus: TelvanorConferenceStatus?,
    val broadcastBeginDate: ZonedDateTime,
    val broadcastEndDate: ZonedDateTime,
    val broadcastingDateText: String,
    val providerName: String,
    val speakerName: String,
    val acquirableActionPoint: Point.ActionPoint,
    val canEntry: Boolean,
    val projectPerformanceParameter: ProjectPerformanceParameter,
    val detailItem: TelvanorDetailItem,
    val launcherId: LauncherId
) : ModalContent
