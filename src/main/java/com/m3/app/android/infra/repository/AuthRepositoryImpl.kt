/*
 * Signs in by fetching a public key, encrypting the password with it and posting the login, then
 * maps the response to Success, ProfileCheck or Failure. A 401 response body is still parsed as a
 * login response. Other HTTP errors give LoginResult.Failure, and any other thrown error gives
 * Result.Failure. isLoggedIn reads the nickname preference as a JSON array of strings.
 */
package com.m3.app.android.infra.repository

import app.api.AuthApi
import app.core.PasswordEncryptor
import app.core.toAppException
import app.domain.UserProfileStore
import com.m3.app.android.infra.api.json
import com.m3.app.android.domain.auth.AuthRepository
import com.m3.app.android.domain.auth.LoginResult
import com.m3.app.android.domain.common.Result
import com.m3.app.android.infra.api.model.auth.LoginResponseJson
import java.net.HttpURLConnection
import java.util.concurrent.CancellationException
import org.json.JSONArray
import org.json.JSONException
import retrofit2.HttpException

internal class AuthRepositoryImpl(
    private val authService: AuthApi,
    private val preferenceRepository: UserProfileStore,
    private val passwordEncryptor: PasswordEncryptor,
) : AuthRepository {

    override suspend fun login(
        userId: String,
        password: String
    ): Result<LoginResult> = try {
        val key = authService.getPublicKey().bytes()

        val encryptedPass = passwordEncryptor.encrypt(password, key)

        // Only HttpException is caught here. A 500 gives null and so LoginResult.Failure inside
        // Result.Success, while a malformed 401 body throws on to the outer catch and gives
        // Result.Failure.
        val response: LoginResponseJson? = try {
            authService.login(
                loginId = userId,
                encryptedPassword = encryptedPass,
                serviceId = 1032,
            )
        } catch (e: HttpException) {
            val errorBody = e.response()?.errorBody()?.string()

            // An unauthorized response still carries a login result in its body
            when {
                e.code() == HttpURLConnection.HTTP_UNAUTHORIZED && errorBody != null ->
                    json.decodeFromString(
                        LoginResponseJson.serializer(),
                        errorBody,
                    )

                else -> null
            }
        }

        val result = when {
            // systemCode wins over redirectUrl when both are present. A code that is not an
            // integer still yields Success but stores nothing.
            response?.systemCode != null -> {
                // The signed-in user's code is kept as the systemCode preference, which the usage
                // events and the AppsFlyer customer id read.
                response.systemCode.toIntOrNull()?.let { preferenceRepository.ageField.value = it }
                LoginResult.Success
            }

            response?.redirectUrl != null ->
                LoginResult.ProfileCheck(response.redirectUrl)

            else -> LoginResult.Failure
        }

        Result.Success(result)
    } catch (c: CancellationException) {
        throw c
    } catch (e: Throwable) {
        Result.Failure(e.toAppException())
    }

    override suspend fun logout(): Result<Unit> = try {
        authService.logout()
        Result.Success(Unit)
    } catch (c: CancellationException) {
        throw c
    } catch (e: Throwable) {
        Result.Failure(e.toAppException())
    }

    override fun isLoggedIn(): Boolean {
        val json = preferenceRepository.nicknameField.value.takeIf {
            it.isNotEmpty()
        } ?: return false

        return try {
            // Logged in when any element starts with "sid=". An empty preference, or text that is
            // not a JSON array, reads as logged out.
            val array = JSONArray(json)
            (0 until array.length()).any {
                array.getString(it).startsWith("sid=")
            }
        } catch (e: JSONException) {
            false
        }
    }
}
