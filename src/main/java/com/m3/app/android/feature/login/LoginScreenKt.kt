/*
 * Connects a login view model to a Compose login form. LoginScreen collects the model's UI state
 * and its toast list with lifecycle awareness, runs the first queued event through
 * handleLoginResult in a LaunchedEffect, and registers the model as an observer of the host
 * lifecycle. It then passes model method references into LoginContent. LoginContent draws
 * everything from LoginUiState and reports typing and clicks only through its callbacks; locally
 * it keeps just password visibility and scroll position. A non-null appException adds either a
 * profile-check dialog or an error dialog on top of the form.
 */
package com.m3.app.android.feature.login

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import component.PulseButton
import app.textfield.TextInputField
import app.ui.dialog.ErrorDialog
import theme.AppTheme
import com.m3.app.android.designsystem.component.textfield.PulseButtonSize
import com.m3.app.android.designsystem.component.textfield.PulseButtonType
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.feature.login.LoginComposables.AnnotatedTextLambda
import com.m3.app.android.feature.login.LoginComposables.HintTextLambda
import com.m3.app.android.feature.login.LoginComposables.LabelTextLambda
import com.m3.app.android.feature.login.LoginComposables.LoginSubtitleLambda
import com.m3.app.android.feature.login.LoginComposables.LoginTitleLambda
import com.m3.app.android.feature.login.LoginComposables.PulseButtonLambda
import com.m3.app.android.feature.login.LoginComposables.TextButtonLambda

@Composable
fun LoginScreen(
    navigateToProfileCheckNg: (redirectUrl: Uri) -> Unit,
    navigateToForgotPassword: () -> Unit,
    navigateToSignUp: () -> Unit,
    model: LoginViewModel = viewModel(),
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so state
    // changes made in the background are seen only when the screen becomes visible again.
    val uiState by model.uiStateFlow.collectAsStateWithLifecycle()
    val modelToasts by model.toasts.collectAsStateWithLifecycle()

    // rememberUpdatedState lets an already running LaunchedEffect read the newest navigation
    // lambdas through these holders. This avoids restarting the effect and avoids calling a lambda
    // captured from an older composition.
    val currentNavigateToProfileCheckNg = rememberUpdatedState(navigateToProfileCheckNg)
    val currentNavigateToForgotPassword = rememberUpdatedState(navigateToForgotPassword)
    val currentNavigateToSignUp = rememberUpdatedState(navigateToSignUp)

    // Only the head of the list is handled. A new effect starts only when this first element
    // changes, so an event equal to the one just handled does not trigger again.
    val firstToasts = modelToasts.firstOrNull()

    firstToasts?.also {
        // The effect is keyed on the event itself. When the list empties, firstToasts becomes null
        // and this block is skipped, so the effect leaves composition and its coroutine is
        // cancelled even if handleLoginResult has not finished.
        LaunchedEffect(it) {
            handleLoginResult(
                event = it,
                viewModel = model,
                currentNavigateToProfileCheckNg = currentNavigateToProfileCheckNg,
                currentNavigateToForgotPassword = currentNavigateToForgotPassword,
                currentNavigateToSignUp = currentNavigateToSignUp,
            )
        }
    }

    // Despite its name, this value is the Lifecycle of the current owner. The model is the
    // observer being added, so the model must implement LifecycleObserver for addObserver to
    // accept it.
    val observer = LocalLifecycleOwner.current.lifecycle
    // Keying on the lifecycle means a different owner disposes this registration and re-adds the
    // model to the new lifecycle.
    DisposableEffect(observer) {
        observer.addObserver(model)
        // Removing the observer on dispose stops lifecycle callbacks from reaching the model once
        // the screen leaves composition.
        onDispose {
            observer.removeObserver(model)
        }
    }

    LoginContent(
        uiState = uiState,
        consumeAppException = model::consumeAppException,
        onChangeLoginId = model::onChangeLoginId,
        onChangePassword = model::onChangePassword,
        onClickLogin = model::onClickLogin,
        onClickProfileCheckNgConfirm = model::onClickProfileCheckNgConfirm,
        onClickForgotPassword = model::onClickForgotPassword,
        onClickSignUp = model::onClickSignUp,
    )
}

/**
 * Takes only state and callbacks, so it renders the same for any LoginUiState it is given, whether
 * or not a view model exists.
 */
@Composable
fun LoginContent(
    uiState: LoginUiState,
    consumeAppException: () -> Unit,
    onChangeLoginId: (String) -> Unit,
    onChangePassword: (String) -> Unit,
    onClickLogin: () -> Unit,
    onClickProfileCheckNgConfirm: (AppException.Api.Auth.ProfileCheckNg) -> Unit,
    onClickForgotPassword: () -> Unit,
    onClickSignUp: () -> Unit,
) {
    val backgroundColor = AppTheme.LocalColors.current.background
    // remember keeps visibility across recompositions but not across configuration changes or
    // leaving composition. In those cases the password goes back to masked.
    val passwordVisible = remember { mutableStateOf(false) }
    // The Scaffold's padding is applied after the window-inset padding, and both come after
    // verticalScroll. That makes them padding of the scrolled content, so they scroll with it.
    Scaffold(backgroundColor = backgroundColor) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .windowInsetsPadding(WindowInsets.safeDrawing)
                .padding(paddingValues),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The header image spans the full width, and its drawing goes through
            // ShimmerDrawWithCache, built from the same background colour as the Scaffold.
            Image(
                painter = painterResource(id = R.drawable.img_video_guide_shimmer),
                modifier = Modifier
                    .fillMaxWidth()
                    .drawWithCache(ShimmerDrawWithCache(backgroundColor)),
                contentDescription = null,
            )
            // The 32dp spacing applies only between children that are present. A missing
            // announcement leaves no empty gap.
            Column(
                modifier = Modifier.width(334.dp),
                verticalArrangement = Arrangement.spacedBy(32.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.img_login_logo),
                        contentDescription = null,
                    )
                    Text(
                        text = stringResource(id = R.string.login_description),
                        color = AppTheme.LocalColors.current.text,
                        textAlign = TextAlign.Center,
                        style = AppTheme.LocalTypography.current.bodyM,
                    )
                }

                uiState.announcement?.also {
                    AnnouncementContent(it)
                }
                Column(
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    TextInputField(
                        value = uiState.loginId,
                        onValueChange = onChangeLoginId,
                        placeholder = LoginTitleLambda,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Ascii,
                            imeAction = ImeAction.Next,
                        ),
                    )
                    // The trailing toggle receives the same MutableState that selects the visual
                    // transformation below. A change it makes switches masking on the next
                    // recomposition.
                    TextInputField(
                        value = uiState.password,
                        onValueChange = onChangePassword,
                        placeholder = LoginSubtitleLambda,
                        trailing = {
                            PasswordVisibilityToggle(passwordVisible)()
                        },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Password,
                            imeAction = ImeAction.Done,
                        ),
                        visualTransformation = if (passwordVisible.value) {
                            VisualTransformation.None
                        } else {
                            // This masks each character of the value as displayed, while
                            // uiState.password still holds the plain text.
                            PasswordVisualTransformation()
                        }
                    )
                    // The button is enabled only when both fields are non-empty, and whitespace
                    // counts as content. Example: loginId "a" with password "" gives false && ...
                    // = disabled; loginId "a" with password " " gives enabled.
                    PulseButton(
                        onClick = onClickLogin,
                        type = PulseButtonType.Primary,
                        size = PulseButtonSize.Medium,
                        modifier = Modifier.fillMaxWidth(),
                        enabled = (uiState.loginId.isNotEmpty() && uiState.password.isNotEmpty()),
                        isLoading = uiState.isLoadingVisible,
                        text = PulseButtonLambda,
                    )
                    // No fill: the link-styled label reads on the page background.
                    TextButton(
                        onClick = onClickForgotPassword,
                        modifier = Modifier.fillMaxWidth(),
                        content = TextButtonLambda,
                    )
                }
                Column(
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // No size is passed here, unlike the login button, so this button uses
                    // PulseButton's default size.
                    PulseButton(
                        onClick = onClickSignUp,
                        type = PulseButtonType.Cta,
                        modifier = Modifier.fillMaxWidth(),
                        text = AnnotatedTextLambda,
                    )
                    Text(
                        text = stringResource(id = R.string.sign_up_description),
                        color = AppTheme.LocalColors.current.text,
                        style = AppTheme.LocalTypography.current.captionS
                    )
                }
            }
        }

        // The dialogs are drawn inside the Scaffold content after the form, so they show on top of
        // it for as long as appException is non-null.
        uiState.appException?.also {
            if (it is AppException.Api.Auth.ProfileCheckNg) {
                // Dismissing calls consumeAppException. Confirming instead passes this exact
                // ProfileCheckNg to onClickProfileCheckNgConfirm, so whether the dialog closes
                // after confirm depends on that callback.
                AlertDialog(
                    onDismissRequest = consumeAppException,
                    confirmButton = {
                        ProfileCheckButton(onClickProfileCheckNgConfirm, it)()
                    },
                    title = LabelTextLambda,
                    text = HintTextLambda,
                )
            } else {
                // Null means no override, and ErrorDialog gets only the exception to work from.
                var overrideMessage: String? = null

                // These three authentication failures share one message. Every other exception
                // type keeps overrideMessage null.
                if (it is AppException.Api.Auth.LoginFailed ||
                    it is AppException.Api.Auth.LogoutFailed ||
                    it is AppException.Api.Auth.WrongIdPassword
                ) {
                    // stringResource is composable, which is why the message is resolved here
                    // during composition rather than in a callback.
                    overrideMessage = stringResource(id = R.string.some_troubles_occurred_please_confirm_id_or_password)
                }

                // Both the confirm button and an outside dismiss call the same consumeAppException
                // callback, so the two paths have the same effect on the state.
                ErrorDialog(
                    appException = it,
                    onClickConfirm = consumeAppException,
                    onDismissRequest = consumeAppException,
                    message = overrideMessage,
                )
            }
        }
    }
}
