/*
 * Collects one-shot effects from the view model while the activity is at least STARTED.
 * Subscription effects open the subscription screen, and snackbar effects show a message that may
 * also reset the form and close the activity. repeatOnLifecycle cancels collection below STARTED
 * and restarts it on return, so this suspend call must run in a coroutine.
 */
package com.m3.app.android.feature.conference.postreply

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun PostReplyActivity.setupNavigation() {
    repeatOnLifecycle(state = Lifecycle.State.STARTED) {
        viewModel.effect.collect { effect ->
            when (effect) {
                is PostReplyEffect.NavigateSubscriptionManagementEffect -> {
                    // Every outcome, including onError, opens the same subscription screen, so the
                    // user-info result never changes the destination.
                    getUserInfoUseCase().handle(
                        onUnsubscribed = { navigator.navigateToSubscription() },
                        onFree = { navigator.navigateToSubscription() },
                        onBasic = { navigator.navigateToSubscription() },
                        onAdministrator = { navigator.navigateToSubscription() },
                        onError = {
                            navigator.navigateToSubscription()
                        },
                    )
                }
                is PostReplyEffect.ShowSnackbar -> {
                    // The snackbar is shown for every message, before the checks below.
                    binding.showSnackBarWithCloseButton(effect.message)
                    // These four messages mean the reply succeeded: the input and view-model data
                    // are cleared before finish() closes the screen.
                    if (effect.message == R.string.upload_file_successfully ||
                        effect.message == R.string.free_mission_successful ||
                        effect.message == R.string.senior_mission_successful ||
                        effect.message == R.string.elite_mission_successful
                    ) {
                        binding.message.setText("")
                        if (isOpenImage){
                            viewModel.clearImages()
                        }
                        viewModel.clearSourceComment()
                        finish()
                    }
                    // The character-limit message only drops focus and keeps the activity open.
                    if (effect.message == R.string.comment_character_limit) {
                        binding.message.clearFocus()
                    }
                }
            }
        }
    }
}
