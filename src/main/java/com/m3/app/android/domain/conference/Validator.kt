package com.m3.app.android.domain.conference

import com.m3.app.android.domain.common.AppException

/**
 * Input checks before a conference post is sent. Lengths count UTF-16 chars and both bounds are
 * inclusive.
 */
internal object Validator {
    fun checkNickname(nickname: String) {
        if (nickname.length < 1) throw AppException.Conference.Validation.NicknameTooShort()
        if (32 < nickname.length) throw AppException.Conference.Validation.NicknameTooLong()
    }

    fun checkTitle(title: String) {
        if (title.length < 1) throw AppException.Conference.Validation.TitleTooShort()
        if (255 < title.length) throw AppException.Conference.Validation.TitleTooLong()
    }

    fun checkComment(message: String) {
        if (message.length < 1) throw AppException.Conference.Validation.MessageTooShort()
        if (10000 < message.length) throw AppException.Conference.Validation.MessageTooLong()
    }
}
