/*
 * Checks a phone number string and throws an AppException subtype for the first rule it breaks,
 * returning normally only when every check passes.
 */
package com.m3.app.android.domain.valvaro.premiumlp

import com.m3.app.android.domain.common.AppException

object ValvaRoPhoneNumberValidator {
    fun validate(phoneNumber: String) {
        when {
            phoneNumber.isEmpty() -> throw AppException.ValvaRo.Validation.PhoneNumber.Empty

            !phoneNumber.all(Char::isDigit) -> throw AppException.ValvaRo.Validation.PhoneNumber.InvalidFormat

            phoneNumber.length < 3 -> throw AppException.ValvaRo.Validation.PhoneNumber.InvalidLength
        }

        // The length check above guarantees three characters for substring(0..2); for example
        // "0901234567" has 10 digits but needs 11, so it fails.
        val expectedDigits = if (phoneNumber.substring(0..2) in listOf("090", "080", "070", "050")) 11 else 10
        if (phoneNumber.length != expectedDigits) {
            throw AppException.ValvaRo.Validation.PhoneNumber.InvalidLength
        }
    }
}
