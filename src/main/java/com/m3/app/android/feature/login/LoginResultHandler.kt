/*
 * Turns each queued LoginResult event into a navigation call, then hands the same event to
 * dismissToast on the view model. The callbacks arrive as Compose State, so .value reads whichever
 * lambda was most recently supplied at the moment the event is handled.
 */
package com.m3.app.android.feature.login

import android.net.Uri
import androidx.compose.runtime.State

/**
 * ログイン結果イベントを処理する。
 *
 * @param event 処理対象のイベント
 * @param viewModel ログイン画面のViewModel
 * @param currentNavigateToProfileCheckNg プロフィールチェック失敗時の遷移コールバック
 * @param currentNavigateToForgotPassword パスワード忘れ時の遷移コールバック
 * @param currentNavigateToSignUp 新規登録時の遷移コールバック
 */
internal fun handleLoginResult(
    event: LoginResult,
    viewModel: LoginViewModel,
    currentNavigateToProfileCheckNg: State<(redirectUrl: Uri) -> Unit>,
    currentNavigateToForgotPassword: State<() -> Unit>,
    currentNavigateToSignUp: State<() -> Unit>,
) {
    // LoginResultRedirect goes to the profile-check-failure callback with its redirectUrl,
    // LoginResultCancelled goes to forgot-password, and LoginResultFailed goes to sign-up; in each
    // branch navigation runs before dismissToast.
    when (event) {
        is LoginResult.LoginResultRedirect -> {
            currentNavigateToProfileCheckNg.value(event.redirectUrl)
            viewModel.dismissToast(event)
        }

        is LoginResult.LoginResultCancelled -> {
            currentNavigateToForgotPassword.value()
            viewModel.dismissToast(event)
        }

        is LoginResult.LoginResultFailed -> {
            currentNavigateToSignUp.value()
            viewModel.dismissToast(event)
        }
    }
}
