/*
 * Today's mission, with its service name, description, granted action points, link and achievement
 * flag.
 */
package dailymission

import android.net.Uri

import com.m3.app.android.domain.common.Point

data class DailyMissionMission(
    /** アプリ名 */
    val service: String,
    /** ミッション内容 */
    val description: String,
    /** 付与ポイント */
    val actionPoint: Point.ActionPoint,
    /** ミッションリンクURL */
    val url: Uri,
    /** 達成 */
    val isAchieved: Boolean
)
