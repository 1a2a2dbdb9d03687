package com.m3.app.android.domain.modal

import android.net.Uri
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.obrivio.model.ObrivioMessageBodyId
import com.m3.app.android.domain.obrivio.model.ObrivioMessageHeaderId
import com.m3.app.android.domain.obrivio.model.ObrivioServiceType

/**
 * Modal payload for a Obrivio message. Unlike the Dorranex variant, the header id is nullable, so the
 * content may not be tied to a header. clickLogUrl and viewLogUrl come from CustomizeAreaLoggable,
 * so the customize area can log a view and a click for each modal.
 */
public data class ObrivioModalContent(
    override val heading: String,
    override val eopContents: String,
    override val clickLogUrl: Uri,
    override val viewLogUrl: Uri,
    public val messageBodyId: ObrivioMessageBodyId,
    public val messageHeaderId: ObrivioMessageHeaderId?,
    public val title: String,
    public val mslPictureUrl: Uri,
    public val serviceLabel: String?,
    public val mslName: String,
    public val companyName: String,
    public val serviceType: ObrivioServiceType,
    public val totalActionPoint: Point.ActionPoint,
    public val isAlreadyRead: Boolean,
    public val projectPerformanceParameter: ProjectPerformanceParameter,
    public val launcherId: LauncherId,
) : ModalContent
