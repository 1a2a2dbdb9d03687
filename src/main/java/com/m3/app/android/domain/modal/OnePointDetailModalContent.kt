/*
 * Holds the modal payload for a one-point detail item: the shared heading and eopContents, the
 * click and view log URLs, and display data such as title, client name, labels, thumbnail, action
 * points and read state.
 */
package com.m3.app.android.domain.modal

import android.net.Uri
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailEDetailId
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailLabel

/**
 * Unlike the Dorranex and Obrivio variants it carries no sender or message ids, only one
 * OnePointDetailEDetailId; labels is a plain List, so it can be empty.
 */
public data class OnePointDetailModalContent(
    override val heading: String,
    override val eopContents: String,
    override val clickLogUrl: Uri,
    override val viewLogUrl: Uri,
    public val id: OnePointDetailEDetailId,
    public val title: String,
    public val clientName: String,
    public val labels: List<OnePointDetailLabel>,
    public val thumbnailUrl: Uri,
    public val totalActionPoint: Point.ActionPoint,
    public val isAlreadyRead: Boolean,
    public val projectPerformanceParameter: ProjectPerformanceParameter,
    public val launcherId: LauncherId,
) : ModalContent
