package com.m3.app.android.domain.lounge

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Nickname
import com.m3.app.android.domain.lounge.LoungeAction.ErrorLocation

/**
 * 自分のニックネームを登録
 *
 * @param nickname 表示する自分の名前
 */
suspend fun LoungeActionCreator.registerNickname(nickname: Nickname) {
    try {
        // ニックネームは1文字以上32文字以下
        val value = nickname.value
        // Length counts UTF-16 chars: 1 to 32 pass, and 33 raises NicknameTooLong before any
        // request is sent.
        if (value.length < 1) throw AppException.Community.Validation.NicknameTooShort()
        if (32 < value.length) throw AppException.Community.Validation.NicknameTooLong()
        // getOrThrow moves a failed result into the catch, so NicknameRegistered follows only
        // success.
        dataSource.blockUser(nickname).getOrThrow()
        execute(LoungeAction.NicknameRegistered)
    } catch (e: AppException) {
        execute(LoungeAction.ErrorOccurred(e, ErrorLocation.NicknameRegistration))
    }
}
