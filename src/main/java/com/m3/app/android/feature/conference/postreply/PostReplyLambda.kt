/*
 * Routes one activity callback, picked by mode, to the view model: a clicked link Uri, a nickname
 * input event, or, for mode 1, building the view model from its factory with the activity's lazily
 * held comment and conference.
 */
package com.m3.app.android.feature.conference.postreply

import android.net.Uri
import app.domain.NicknameInput

/**
 * Handles view interaction events in PostReplyActivity.
 *
 * @param activity PostReplyActivity instance
 * @param mode selects which event this instance handles
 */
class PostReplyLambda(
    private val activity: PostReplyActivity,
    private val mode: Int,
) : Function1<Any, Any> {
    /**
     * Every mode but 1 returns Unit; any mode above 1 takes the nickname branch, and an argument
     * of the wrong type throws on its cast.
     */
    override fun invoke(p1: Any): Any =
        when (mode) {
            0 -> {
                val uri = p1 as Uri
                with(activity) {
                    viewModel.onClickLink(uri)
                }
                Unit
            }

            1 -> {
                val factory = p1 as PostReplyViewModel.PostReplyViewModelFactory
                with(activity) {
                    factory.create(
                        commentLazy.value,
                        conferenceLazy.value,
                    )
                }
            }

            else -> {
                val nicknameState = p1 as NicknameInput
                with(activity) {
                    viewModel.onEvent(nicknameState)
                }
                Unit
            }
        }
}
