/*
 * Shows the login form, prefilled with the saved id, and enables the button only while both fields
 * have text. A tap clears earlier auth data and then logs in. On success the activity loads
 * services, fetches the user, stores the user's system code, marks the application as logged in
 * and opens ContentsActivity, passing along the data of the intent that opened this screen.
 * Failures show a dialog or an error message. Each tap and result is also sent to the clickstream
 * tracker. AndroidAnnotations fills the @Bean, @ViewById and @Pref fields and calls the annotated
 * methods.
 */
package com.m3.app.android

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.m3.app.android.app.Pref
import com.m3.app.android.app.WebViewHelper
import com.m3.app.android.client.M3ApiException
import com.m3.app.android.model.auth.LoginResponse
import com.m3.app.android.model.eop.EopEvent
import com.m3.app.android.service.AuthService
import com.m3.app.android.service.CookieService
import com.m3.app.android.service.DaoService
import com.m3.app.android.service.EopUserTracker
import com.m3.app.android.service.FirebaseTracker
import com.m3.app.android.service.UserService
import com.m3.app.android.util.AutoDisposeUtils
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.androidannotations.annotations.AfterTextChange
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.ViewById

@EActivity(R.layout.activity_login)
open class LoginActivity : AppCompatActivity() {

    @Bean lateinit var m3ServiceService: UserService
    @Bean lateinit var authService: AuthService
    @Bean lateinit var commonHelper: WebViewHelper
    @Bean lateinit var cookieService: CookieService
    @Bean lateinit var eopUserTracker: EopUserTracker
    @Bean lateinit var firebaseTracker: FirebaseTracker
    @Bean lateinit var daoService: DaoService
    @org.androidannotations.annotations.sharedpreferences.Pref lateinit var pref: Pref
    @ViewById lateinit var loginViews: View
    @ViewById lateinit var loginIdEditText: EditText
    @ViewById lateinit var passwordEditText: EditText
    @ViewById lateinit var loginButton: Button

    private var loginDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ((application) as M3ComApplication).setLoggingIn(false)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning from WebActivity also counts as a page view.
        eopUserTracker.track(EopEvent.PAGE_VIEW, EOP_CLICKSTREAM_ID, "default")
    }

    @AfterViews
    fun showLoginForm() {
        loginViews.visibility = View.VISIBLE
        // With a saved id the cursor moves to the password field; without one the id field keeps
        // focus.
        authService.savedLoginId().orNull()?.let {
            loginIdEditText.setText(it)
            passwordEditText.requestFocus()
        }
        KeyboardUtils.hide(this)
    }

    @Click
    fun onLoginButtonClick() {
        eopUserTracker.track(EopEvent.TAP, EOP_CLICKSTREAM_ID, "login")

        // Kept in a field because both this login chain and prepareAndStartContentActivity dismiss
        // it; the second dismiss finds it already closed and has no effect.
        loginDialog = commonHelper.showProgressDialog(R.string.msg_login_process)

        val id = loginIdEditText.text.toString()
        val password = passwordEditText.text.toString()

        // Clearing comes before login, so a failed login also leaves no old session data. Both
        // doOnTerminate actions run on success and on failure, so histories are deleted whatever
        // the outcome. AutoDispose drops the callbacks once the activity is destroyed.
        authService.clearData().andThen(authService.login(id, password))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate { loginDialog?.dismiss() }
                .doOnTerminate { deleteAllHistories() }
                .`as`(AutoDisposeUtils.disposeOnDestroy(this))
                .subscribe(
                        { result -> onLoginResult(result) },
                        { throwable ->
                            eopUserTracker.track(EopEvent.CALLBACK, EOP_CLICKSTREAM_ID, "login_failure")
                            // Only an HTTP 401 carried by M3ApiException is taken as wrong
                            // credentials and shows the login error dialog; anything else goes to
                            // the generic error message.
                            if (!(throwable is M3ApiException && throwable.response?.orNull()?.code() == 401)) {
                                commonHelper.showErrorMessage(throwable)
                            } else {
                                commonHelper.showErrorDialog(R.string.label_confirm, R.string.msg_error_login)
                            }
                        })
    }

    @Click
    fun openSignUp() {
        eopUserTracker.track(EopEvent.TAP, EOP_CLICKSTREAM_ID, "sign_up")
        WebActivity_.intent(this).url(getString(R.string.url_sign_up)).start()
    }

    @Click
    fun openForgotPassword() {
        eopUserTracker.track(EopEvent.TAP, EOP_CLICKSTREAM_ID, "forgot_password")
        WebActivity_.intent(this).url(getString(R.string.url_remind_password)).start()
    }

    @AfterTextChange(R.id.loginIdEditText, R.id.passwordEditText)
    fun updateLoginButtonState() {
        // For example, id "a" with an empty password leaves the button disabled.
        loginButton.isEnabled = loginIdEditText.length() > 0 && passwordEditText.length() > 0
    }

    private fun deleteAllHistories() {
        // clearAll runs on the io scheduler, and nothing waits for it, so the login flow goes on
        // at once.
        Completable.create { emitter ->
            daoService.clearAll()
            emitter.onComplete()
        }.toObservable()
                .subscribeOn(Schedulers.io())
                .subscribe()
    }

    private fun onLoginResult(result: LoginResponse) {
        // A response that is not a success but has an errorMessage gets a dialog that can open
        // that message as a URL; with no message, it shows the generic login error.
        if (result.isSuccess) {
            eopUserTracker.track(EopEvent.CALLBACK, EOP_CLICKSTREAM_ID, "login_success")
            prepareAndStartContentActivity()
        } else {
            val errorMessage = result.errorMessage.orNull()
            if (errorMessage != null) {
                eopUserTracker.track(EopEvent.CALLBACK, EOP_CLICKSTREAM_ID, "login_failure")
                showLoginErrorDialog(errorMessage)
            } else {
                eopUserTracker.track(EopEvent.CALLBACK, EOP_CLICKSTREAM_ID, "login_failure")
                commonHelper.showErrorDialog(R.string.label_confirm, R.string.msg_error_login)
            }
        }
    }

    private fun showLoginErrorDialog(url: String) {
        AlertDialog.Builder(this)
                .setTitle(R.string.label_confirm)
                .setMessage(R.string.msg_error_profile)
                .setNegativeButton(R.string.label_close, null)
                .setPositiveButton(R.string.label_detail, { _, _ ->
                    cookieService.clear()
                    // The cookie clear just before this line means the page opens without the
                    // app's current cookies.
                    WebActivity_.intent(this).url(url).start()
                }).show()
    }

    private fun recordFirstLogin() {
        // The value is removed after tracking, so the first-login event is sent once at most.
        val value = pref.firstLogin().getOr(null)
        if (value != null) {
            eopUserTracker.track(EopEvent.CALLBACK, "m3comapp_0_1", "first_login_from_%s", value)
            pref.firstLogin().remove()
        }
    }

    private fun prepareAndStartContentActivity() {
        // Runs only after a successful login. A failure here shows an error and stays on this
        // screen, so the logging-in flag stays false.
        m3ServiceService.loadServices()
                .andThen(m3ServiceService.fetchUser())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate { loginDialog?.dismiss() }
                .`as`(AutoDisposeUtils.disposeOnDestroy(this))
                .subscribe(
                        { user ->
                            pref.userIdPref().put(user.systemCode)
                            // Runs after the system code has been stored, so the first-login event
                            // follows a known user.
                            recordFirstLogin()
                            firebaseTracker.setUserId(user.systemCode.toString())
                            FirebaseCrashlytics.getInstance().setUserId(user.systemCode.toString())
                            ((application) as M3ComApplication).setLoggingIn(true)
                            startContentActivity()
                        },
                        { commonHelper.showErrorMessage(it) })
    }

    private fun startContentActivity() {
        val intent = ContentsActivity_.intent(this)
                .flags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .get()
        // ログイン画面を開いたインテントのデータを引き継ぐ
        startActivity(intent.setData(getIntent().data))
        // Finishing removes the login screen, so pressing Back in ContentsActivity does not return
        // here.
        finish()
    }

    companion object {
        /**
         * recordFirstLogin passes the same value as a literal.
         */
        private const val EOP_CLICKSTREAM_ID = "m3comapp_0_1"
    }
}
