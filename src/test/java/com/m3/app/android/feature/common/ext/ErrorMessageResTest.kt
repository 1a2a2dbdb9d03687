/*
 * Checks how toErrorMessageRes maps throwables to string resources. Certain AppException cases get
 * their own message, other AppExceptions get the general message, and any throwable outside
 * AppException gets the unknown message.
 */
package com.m3.app.android.feature.common.ext

import com.m3.app.android.R
import com.m3.app.android.domain.common.AppException
import org.junit.Assert.assertEquals
import org.junit.Test

class ErrorMessageResTest {
    @Test
    fun appExceptionsMapToTheirMessages() {
        assertEquals(R.string.error_session_expired, AppException.Api.Auth.SessionExpired.toErrorMessageRes())
        assertEquals(R.string.error_notfound, AppException.Api.NotFound(null).toErrorMessageRes())
        // Status 503 is one sample value; the test shows only that a Server error with it maps to
        // the server message.
        assertEquals(R.string.error_server, AppException.Api.Server(503, null).toErrorMessageRes())
        assertEquals(R.string.error_network, AppException.Network().toErrorMessageRes())
        assertEquals(R.string.error_duplication, AppException.NicknameDuplication.toErrorMessageRes())
    }

    @Test
    fun otherApiAndAppErrorsGetTheGeneralMessage() {
        // WrongIdPassword is an Auth case like SessionExpired, yet it gets the general message
        // rather than a message of its own.
        assertEquals(R.string.error_other, AppException.Api.Auth.WrongIdPassword.toErrorMessageRes())
        assertEquals(R.string.error_other, AppException.Parse(null).toErrorMessageRes())
    }

    @Test
    fun aThrowableThatIsNoAppExceptionIsUnknown() {
        assertEquals(R.string.error_unknown, IllegalStateException().toErrorMessageRes())
    }
}
