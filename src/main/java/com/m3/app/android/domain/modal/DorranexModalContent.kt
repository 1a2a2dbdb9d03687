package com.m3.app.android.domain.modal

import android.net.Uri
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.dorranex.model.DorranexMessageBodyId
import com.m3.app.android.domain.dorranex.model.DorranexMessageType
import com.m3.app.android.domain.dorranex.model.DorranexMrId
import com.m3.app.android.domain.dorranex.model.DorranexMrType

/**
 * Modal payload for an Dorranex message. mrId and mrType identify the sender, and messageType sets
 * the kind of message. The click and view log URLs meet the CustomizeAreaLoggable contract so both
 * events can be logged for each modal.
 */
public data class DorranexModalContent(
    override val heading: String,
    override val eopContents: String,
    override val clickLogUrl: Uri,
    override val viewLogUrl: Uri,
    public val mrId: DorranexMrId,
    public val messageBodyId: DorranexMessageBodyId,
    public val title: String,
    public val mrPictureUrl: Uri,
    public val serviceLabel: String?,
    public val mrType: DorranexMrType,
    public val mrName: String,
    public val companyName: String,
    public val messageType: DorranexMessageType,
    public val totalActionPoint: Point.ActionPoint,
    public val isAlreadyRead: Boolean,
    public val projectPerformanceParameter: ProjectPerformanceParameter,
    public val launcherId: LauncherId,
) : ModalContent
