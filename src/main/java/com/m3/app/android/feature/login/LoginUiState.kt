package com.m3.app.android.feature.login

import com.m3.app.android.domain.announcement.Announcement
import com.m3.app.android.domain.common.AppException

/**
 * Screen state for login; appException stays set until consumeAppException clears it, and while it
 * is non-null a dialog is shown. Every field has a default, so an empty form with no loading or
 * error is the starting value.
 */
data class LoginUiState(
    /**
     * お知らせ情報
     */
    val announcement: Announcement? = null,

    /**
     * ログインID
     */
    val loginId: String = "",

    /**
     * パスワード
     */
    val password: String = "",

    /**
     * ローディング表示中か
     */
    val isLoadingVisible: Boolean = false,

    /**
     * エラーダイアログを表示するためのデータ
     */
    val appException: AppException? = null,
)
