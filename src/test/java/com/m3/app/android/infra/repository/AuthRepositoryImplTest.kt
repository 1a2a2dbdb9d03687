/*
 * Checks AuthRepositoryImpl against a FakeAuthApi whose login and logout behaviour each test
 * supplies as lambdas. It uses a real PasswordEncryptor and an AppPreferenceStore over Robolectric
 * shared preferences. Login must encrypt the password with the key from getPublicKey and map each
 * response to a LoginResult: a normal response, a 401 carrying a redirect URL, and other HTTP
 * errors. Logout must map HTTP and network errors to AppException types, and isLoggedIn depends
 * only on the stored cookie list.
 */
package com.m3.app.android.infra.repository

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.api.AuthApi
import app.core.AesDecryptor
import app.core.PasswordEncryptor
import com.m3.app.android.domain.auth.LoginResult
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Result
import com.m3.app.android.infra.api.model.auth.LoginResponseJson
import java.net.UnknownHostException
import java.security.KeyPairGenerator
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class AuthRepositoryImplTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val store = AppPreferenceStore(
        context,
        AesDecryptor(),
        context.getSharedPreferences("pref", Context.MODE_PRIVATE),
        context.getSharedPreferences("session", Context.MODE_PRIVATE),
    )
    /**
     * A fresh 2048-bit RSA public key in encoded form. FakeAuthApi serves these bytes from
     * getPublicKey, so the encryptor works with a real key.
     */
    private val publicKey = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }
        .generateKeyPair().public.encoded

    private class FakeAuthApi(
        val onLogin: (String, String, Int) -> LoginResponseJson,
        val onLogout: () -> Unit = {},
        val key: ByteArray,
    ) : AuthApi {
        override suspend fun login(loginId: String, encryptedPassword: String, serviceId: Int) =
            onLogin(loginId, encryptedPassword, serviceId)

        override suspend fun getPublicKey(): ResponseBody = key.toResponseBody()

        override suspend fun logout() = onLogout()
    }

    /**
     * Builds the HttpException that Retrofit raises for an error response, with the given status
     * and body text.
     */
    private fun httpError(code: Int, body: String = "") =
        HttpException(Response.error<Any>(code, body.toResponseBody()))

    private fun repository(api: AuthApi) = AuthRepositoryImpl(api, store, PasswordEncryptor())

    @Test
    fun loginSendsTheEncryptedPasswordAndReadsTheResultEvenFromA401Body() = runBlocking {
        var sent: Triple<String, String, Int>? = null
        val ok = repository(FakeAuthApi({ id, pass, service ->
            sent = Triple(id, pass, service)
            LoginResponseJson(systemCode = "123")
        }, key = publicKey))
        assertEquals(Result.Success(LoginResult.Success), ok.login("user", "secret"))
        assertEquals("user", sent!!.first)
        assertTrue(sent!!.second.isNotEmpty() && sent!!.second != "secret")
        // The password arrives changed and non-empty, so it was encrypted, and the service id sent
        // is 1032.
        assertEquals(1032, sent!!.third)

        val profileCheck = repository(FakeAuthApi({ _, _, _ ->
            throw httpError(401, """{"redirectUrl":"https://www.medportal.example/profile"}""")
        }, key = publicKey))
        // Even on a 401 the body is parsed, and its redirectUrl becomes a ProfileCheck result.
        assertEquals(
            Result.Success(LoginResult.ProfileCheck(Uri.parse("https://www.medportal.example/profile"))),
            profileCheck.login("user", "secret"),
        )

        val failure = repository(FakeAuthApi({ _, _, _ -> throw httpError(403) }, key = publicKey))
        // A 403 gives a Success holding LoginResult.Failure, not a Result.Failure.
        assertEquals(Result.Success(LoginResult.Failure), failure.login("user", "secret"))
    }

    @Test
    fun logoutMapsHttpAndNetworkErrorsToAppExceptions() = runBlocking {
        // Builds a repository whose logout throws e and runs it in its own runBlocking.
        fun logoutFailingWith(e: Throwable) =
            runBlocking { repository(FakeAuthApi({ _, _, _ -> error("unused") }, { throw e }, publicKey)).logout() }

        assertEquals(AppException.Api.Auth.SessionExpired, (logoutFailingWith(httpError(401)) as Result.Failure).cause)
        assertTrue((logoutFailingWith(httpError(404)) as Result.Failure).cause is AppException.Api.NotFound)
        assertEquals(503, ((logoutFailingWith(httpError(503)) as Result.Failure).cause as AppException.Api.Server).statusCode)
        // A 400 is told apart by its body: the NicknameAlreadyTakenException text maps to
        // NicknameDuplication.
        assertEquals(AppException.NicknameDuplication, (logoutFailingWith(httpError(400, "NicknameAlreadyTakenException")) as Result.Failure).cause)
        assertTrue((logoutFailingWith(UnknownHostException()) as Result.Failure).cause is AppException.Network)
    }

    @Test
    fun loggedInOnlyWhenASidCookieIsStored() {
        val repository = repository(FakeAuthApi({ _, _, _ -> error("unused") }, key = publicKey))
        assertFalse(repository.isLoggedIn())
        // nicknameField holds a JSON array of Set-Cookie strings. A list without an sid entry
        // still reads as logged out, and adding sid=abc makes it logged in.
        store.nicknameField.value = """["lang=ja; path=/"]"""
        assertFalse(repository.isLoggedIn())
        store.nicknameField.value = """["lang=ja; path=/","sid=abc; path=/"]"""
        assertTrue(repository.isLoggedIn())
    }
}
