/*
 * Maps a serialized member-status payload about answering QFBs into a banner status for the domain
 * layer. The three URL fields are decoded through UriSerializer, and toAction picks the banner
 * variant from qfbCount alone.
 */
package app.infra.customizearea

import serializer.UriSerializer
import android.net.Uri
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.customizearea.CompletedUnansweredZeroBannerStatus
import com.m3.app.android.domain.customizearea.UncompletedUnansweredZeroBanner
import com.m3.app.android.domain.customizearea.UncompletedUnansweredZeroBannerStatus
import kotlinx.serialization.Serializable

@Serializable
internal data class MemberStatusAnswerAllQfbJson(
    val groupId: Int,
    val qfbCount: Int,
    val totalActionPoint: Int,
    val bonusActionPoint: Int,
    @Serializable(with = UriSerializer::class)
    val detailUrl: Uri,
    @Serializable(with = UriSerializer::class)
    val detailClickLogUrl: Uri,
    @Serializable(with = UriSerializer::class)
    val viewLogUrl: Uri,
) {

    /**
     * Any qfbCount other than zero, negative values included, gives the uncompleted status. For
     * example, qfbCount 3 with totalActionPoint 50 yields ActionPoint(50). groupId and
     * bonusActionPoint are not read here.
     */
    fun toAction(): UncompletedUnansweredZeroBanner {
        return if (qfbCount == 0) {
            CompletedUnansweredZeroBannerStatus(
                detailUrl = detailUrl,
                viewLogUrl = viewLogUrl,
                clickLogUrl = detailClickLogUrl
            )
        } else {
            UncompletedUnansweredZeroBannerStatus(
                actionPoint = Point.ActionPoint(value = totalActionPoint),
                detailUrl = detailUrl,
                viewLogUrl = viewLogUrl,
                clickLogUrl = detailClickLogUrl
            )
        }
    }
}
