/*
 * Adapts one (Any?) -> Unit callback to one of two activity actions picked by the type fixed at
 * construction. A type of 0 forwards a Uri to the view model's link handler. Any other type stores
 * a NicknameInput in the UI state and then revalidates input.
 */
package com.m3.app.android.feature.conference.posttopic

import android.net.Uri
import app.domain.NicknameInput
import kotlinx.coroutines.flow.update

class EventDispatcher(
    private val activity: PostTopicActivity,
    private val type: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                // Neither cast is checked against type, so a value of the wrong class throws
                // ClassCastException.
                val uri = value as Uri
                with(activity) {
                    viewModel.onClickLink(uri)
                }
            }
            else -> {
                val type = value as NicknameInput
                with(activity) {
                    viewModel.state.update {
                        it.copy(
                            selectedNicknameValueType = type,
                        )
                    }
                    viewModel.validateInput()
                }
            }

        }
        return
    }
}
