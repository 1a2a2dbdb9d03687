/*
 * Defines a closed hierarchy of unchecked exceptions: API failures keyed by HTTP status, parse,
 * network and unknown failures, and feature-specific validation errors. Every class here is sealed
 * or final, so a when over AppException or one of its branches can be exhaustive. Wrapped
 * exceptions are passed up as the RuntimeException cause, so the original error stays in the stack
 * trace.
 */
package com.m3.app.android.domain.common

import android.net.Uri
import retrofit2.HttpException

sealed class AppException(message: String? = null, cause: Throwable? = null) :
    RuntimeException(message, cause) {

    /**
     * The throwable is both exposed as a field and set as the cause. Each subclass fixes
     * statusCode to 400, 401, 403, 404 or 409, except Server, which takes any code.
     */
    sealed class Api(
        val statusCode: Int,
        val throwable: Throwable? = null
    ) : AppException(cause = throwable) {

        data class BadRequest(val _throwable: HttpException?) : Api(400, _throwable)
        /**
         * Every authentication failure reports 401. Only LoginFailed and LogoutFailed forward an
         * underlying throwable; the objects and ProfileCheckNg have no cause.
         */
        sealed class Auth(throwable: Throwable? = null) : Api(401, throwable) {
            object WrongIdPassword : Auth()
            /**
             * Carries a redirect Uri alongside the 401 status. Because it is a data class, two
             * instances are equal when their Uris are equal.
             */
            data class ProfileCheckNg(val redirectUrl: Uri) : Auth()
            object SessionExpired : Auth()
            data class LoginFailed(val _throwable: Throwable? = null) : Auth(_throwable)
            data class LogoutFailed(val _throwable: Throwable? = null) : Auth(_throwable)
        }
        data class Forbidden(val _throwable: HttpException?) : Api(403, _throwable)
        data class NotFound(val _throwable: HttpException?) : Api(404, _throwable)
        data class Conflict(val _throwable: HttpException?) : Api(409, _throwable)
        /**
         * For example, Server(503, e) reports statusCode 503. The code is not checked, so any Int
         * is accepted.
         */
        data class Server(val _statusCode: Int, val _throwable: HttpException?) : Api(_statusCode, _throwable)
    }

    data class Parse(val _throwable: Throwable?) : AppException(cause = _throwable)
    data class Network(val throwable: Throwable? = null) : AppException(cause = throwable)
    /**
     * Of these three, only Unknown sets a message. Parse and Network pass only a cause, which
     * leaves their message null.
     */
    data class Unknown(val msg: String? = null, val throwable: Throwable? = null) : AppException(msg, throwable)

    // TODO - Conferenceと重複しているが。。。
    sealed class Community(message: String? = null, cause: Throwable? = null) : AppException(message, cause) {
        /**
         * Each validation class has a fixed message and no cause. They are classes rather than
         * objects, so each throw creates a new instance with its own stack trace, and two
         * instances are equal only by identity.
         */
        sealed class Validation(message: String? = null, cause: Throwable? = null) : Community(message, cause) {
            class CategoryIdNotSelected : Validation(
                message = "CommunityCategoryId is not selected.",
            )
            class TitleTooShort : Validation(
                message = "title length is too short.",
            )

            class TitleTooLong : Validation(
                message = "title length is too long.",
            )

            class NicknameTooShort : Validation(
                message = "nickname length is too short.",
            )

            class NicknameTooLong : Validation(
                message = "nickname length is too long.",
            )

            class MessageTooShort : Validation(
                message = "message length is too short.",
            )

            class MessageTooLong : Validation(
                message = "message length is too long.",
            )
        }
    }

    sealed class Quiz(message: String? = null, cause: Throwable? = null) : AppException(message, cause) {
        class EmptyDiseaseQuestions: Quiz()
    }

    object NicknameInvalid : AppException()

    object NicknameDuplication : AppException()

    sealed class Conference(message: String? = null, cause: Throwable? = null) : AppException(message, cause) {
        /**
         * These use the same messages as the Community validation classes but are separate types,
         * so a handler for Community.Validation does not catch them.
         */
        sealed class Validation(message: String? = null, cause: Throwable? = null) : Conference(message, cause) {
            class TitleTooShort : Validation(
                message = "title length is too short.",
            )

            class TitleTooLong : Validation(
                message = "title length is too long.",
            )

            class NicknameTooShort : Validation(
                message = "nickname length is too short.",
            )

            class NicknameTooLong : Validation(
                message = "nickname length is too long.",
            )

            class MessageTooShort : Validation(
                message = "message length is too short.",
            )

            class MessageTooLong : Validation(
                message = "message length is too long.",
            )
        }
    }

    sealed class Login : AppException() {
        /**
         * Declaring these as data objects makes toString return just the object's name.
         */
        data object InvalidLoginId : Login()

        data object InvalidPassword : Login()
    }

    sealed class Lounge : AppException() {
        /**
         * This extends Conference rather than Lounge. As a result, SelfReportTooLong is caught by
         * handlers for Conference or Conference.Validation and is not an instance of Lounge.
         */
        sealed class Validation : Conference() {
            class SelfReportTooLong : Conference.Validation(
                message = "self report length is too long.",
            )
        }
    }

    sealed class ValvaRo(message: String? = null, cause: Throwable? = null) : AppException(message, cause) {
        /**
         * These objects carry no message or cause, so callers can tell them apart only by type.
         */
        sealed class Validation : ValvaRo() {
            sealed class PhoneNumber : Validation() {
                object Empty : PhoneNumber()
                object InvalidFormat : PhoneNumber()
                object InvalidLength : PhoneNumber()
            }

            sealed class EmailAddress : Validation() {
                object InvalidFormat : EmailAddress()

                object InvalidLength : EmailAddress()
            }
        }
    }
}
