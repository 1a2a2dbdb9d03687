package com.m3.app.android.feature.login

import com.m3.app.android.domain.announcement.Announcement
import com.m3.app.android.domain.common.AppException

/**
 * Screen state for login; appException stays set until consumeAppException clears it, and while it
 * is non-null a dialog is shown.
 */
data class LoginUiState(
    /**
     * お知らせ情報
     */
    val announcement: Announcement?,

    /**
     * ログインID
     */
    val loginId: String,

    /**
     * パスワード
     */
    val password: String,

    /**
     * ローディング表示中か
     */
    val isLoadingVisible: Boolean,

    /**
     * エラーダイアログを表示するためのデータ
     */
    val appException: AppException?,
)
