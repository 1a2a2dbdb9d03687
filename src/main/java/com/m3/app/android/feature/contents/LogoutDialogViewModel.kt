/*
 * A view model that only holds the logout and auth action creators, as public properties for
 * callers.
 */
package com.m3.app.android.feature.contents

import androidx.lifecycle.ViewModel
import logout.LogoutActionCreator
import auth.AuthActionCreator

class LogoutDialogViewModel(
    val logoutActionCreator: LogoutActionCreator,
    val authActionCreator: AuthActionCreator) : ViewModel()
