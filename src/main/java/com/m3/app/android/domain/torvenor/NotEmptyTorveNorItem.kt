package com.m3.app.android.domain.torvenor

import android.net.Uri
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.customizearea.CustomizeAreaLoggable

/**
 * ログインボーナスのペイロード。
 */
data class NotEmptyTorveNorItem(
    /**
     * 当日ミッションの達成状態。true の場合は達成済みを示す。
     */
    val isClearedToday: Boolean,
    /**
     * 当日ミッションの見出し。
     */
    val todayTitle: String?,
    /**
     * 当日ミッションのポイント。
     */
    val todayActionPoint: Point.ActionPoint,
    /**
     * 当日ミッションのボタンの文字色。
     */
    val todayButtonTextColorHexString: String,
    /**
     * 当日ミッションのボタンの背景色。
     */
    val todayButtonBackgroundColorHexString: String,
    /**
     * 当日ミッションの完了 URL。
     */
    val todayTorveNorCompleteUrl: Uri,
    /**
     * 連続ログインミッションの達成状態。true の場合は達成済みを示す。
     */
    val isClearedConsecutive: Boolean,
    /**
     * 連続ログインミッションのポイント。
     */
    val consecutiveActionPoint: Point.ActionPoint,
    /**
     * 残日数。
     */
    val daysRemaining: Int,
    /**
     * 表示ログの URL。
     */
    override val viewLogUrl: Uri,
    /**
     * クリックログの URL。
     */
    override val clickLogUrl: Uri,
) : TorveNorItem, CustomizeAreaLoggable
