package app.core

import app.error.ErrorCallbackHolder
import com.m3.app.android.domain.common.AppException
import java.net.SocketException
import java.net.UnknownHostException
import kotlinx.serialization.SerializationException
import logging.AppLog
import okhttp3.Response
import org.json.JSONException
import retrofit2.HttpException

fun Throwable.toAppException(): AppException {
    return when (this) {
        is AppException -> this
        is JSONException, is SerializationException -> AppException.Parse(this)
        is SocketException, is UnknownHostException -> AppException.Network(this)
        is HttpException -> this.toAppException(this)
        else -> AppException.Unknown(throwable = this)
    }
}

fun Response.toApiException(): AppException? {
    val code = this.code
    return if (isSuccessful) {
        null
    } else when {
        code == 400 -> AppException.Api.BadRequest(null)
        code == 403 -> AppException.Api.Forbidden(null)
        code == 404 -> AppException.Api.NotFound(null)
        code == 409 -> AppException.Api.Conflict(null)
        code in 500..599 -> AppException.Api.Server(code, null)
        else -> AppException.Unknown(msg = "Unknown api error. response code: $code")
    }
}

private fun HttpException.toAppException(cause: HttpException?): AppException {
    val errorCode = code()
    val errorBodyResult = runCatching {
        this.response()?.errorBody()?.string()
    }
    errorBodyResult.exceptionOrNull()?.also { e ->
        val message =
            "An error occurred at convertErrorCodeToAppException. throwable=${this.message} errorCode=$errorCode, cause=${e.message}"
        ErrorCallbackHolder.onRecordLog?.invoke(message)
        AppLog.error(message)
    }
    val errorMessage = errorBodyResult.getOrNull().orEmpty()
    return when {
        errorMessage.contains("NicknameAlreadyTakenException") -> {
            AppException.NicknameDuplication
        }

        errorCode == 400 -> {
            AppLog.reportException(this)
            AppException.Api.BadRequest(cause)
        }
        errorCode == 401 -> {
            AppException.Api.Auth.SessionExpired
        }

        errorCode == 403 -> AppException.Api.Forbidden(cause)
        errorCode == 404 -> AppException.Api.NotFound(cause)
        errorCode == 409 -> AppException.Api.Conflict(cause)
        errorCode in 500..599 -> AppException.Api.Server(errorCode, cause)
        else -> AppException.Unknown(throwable = cause)
    }
}
