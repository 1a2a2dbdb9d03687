package com.m3.app.android.domain.valvaro.premiumlp

import android.util.Patterns
import com.m3.app.android.domain.common.AppException

/**
 * Checks the optional e-mail address of the premium landing page form; an empty address is
 * accepted, since the field may be left blank.
 */
object EmailValidator {
    /** The longest address a mail path can carry (RFC 5321). */
    private const val MAX_LENGTH = 254

    fun validate(emailAddress: String?) {
        if (emailAddress.isNullOrEmpty()) return
        if (emailAddress.length > MAX_LENGTH) throw AppException.ValvaRo.Validation.EmailAddress.InvalidLength
        if (!Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()) {
            throw AppException.ValvaRo.Validation.EmailAddress.InvalidFormat
        }
    }
}
