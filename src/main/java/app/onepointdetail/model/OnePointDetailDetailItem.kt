package app.onepointdetail.model

import android.net.Uri
import com.m3.app.android.domain.common.Point
import java.time.ZonedDateTime

/**
 * One e-detail as its detail screen shows it: the points for opening it and for its contents.
 */
data class OnePointDetailDetailItem(
    val id: Int,
    val title: String,
    val clientName: String,
    val openPoint: Point.ActionPoint,
    val contentsPoint: Point.ActionPoint,
    val thumbnailUrl: Uri,
    val detailUrl: Uri,
    val startTime: ZonedDateTime,
)
