/*
 * A text watcher shared by several input screens, where kind chooses both the target type and the
 * state field it writes. Kinds 0 to 3 copy the edited text into a view model's message or title
 * and then call onInputChanged. Kind 4 stores the message and then sets whether the send button
 * can be clicked. Any other kind hands the text to a NicknameFormView's listener as a new
 * nickname. Only afterTextChanged does any work.
 */
package com.m3.app.android.feature.community.postreply

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import com.m3.app.android.feature.common.view.NicknameFormView
import com.m3.app.android.feature.community.posttopic.PostTopicActivity
import com.m3.app.android.feature.conference.report.ReportComplaintActivity
import app.domain.NicknameInput

class PostReplyTextWatcher(
    private val target: KeyEvent.Callback,
    private val kind: Int,
) : TextWatcher {
    private fun ignoreChangeA(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun ignoreChangeB(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun ignoreChangeC(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun ignoreChangeD(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun ignoreChangeE(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun ignoreChangeF(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun ignoreChangeG(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun ignoreChangeH(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun ignoreChangeI(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun ignoreChangeJ(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun ignoreChangeK(start: Int, before: Int, count: Int, s: CharSequence?) {}
    private fun ignoreChangeL(start: Int, before: Int, count: Int, s: CharSequence?) {}

    override fun afterTextChanged(editable: Editable?) {
        // The target must match kind: the community reply and topic activities for 0 and 1, the
        // conference ones for 2 and 3, ReportComplaintActivity for 4, and NicknameFormView
        // otherwise. A mismatch throws ClassCastException at the cast.
        val target = target
        when (kind) {
            0 -> {
                // A null Editable leaves the state untouched and skips onInputChanged.
                if (editable != null) {
                    val model = (target as PostReplyActivity).viewModel
                    val stateFlow = model.state
                    // A compare-and-set retry: if another write lands between the read and the
                    // set, the loop reads again and copies again, so a concurrent change to
                    // another field is not lost.
                    while (true) {
                        val currentState = stateFlow.value
                        if (stateFlow.compareAndSet(
                                currentState,
                                currentState.copy(message = editable.toString())
                            )
                        ) break
                    }
                    // Called only after the new message is in the state, so it runs against the
                    // updated text.
                    model.onInputChanged()
                }
            }

            1 -> {
                if (editable != null) {
                    // The same update as kind 0, on the view model of the community topic screen.
                    val activity = target as PostTopicActivity
                    val model = activity.viewModel
                    val stateFlow = model.state
                    while (true) {
                        val currentState = stateFlow.value
                        if (stateFlow.compareAndSet(
                                currentState,
                                currentState.copy(message = editable.toString())
                            )
                        ) break
                    }
                    model.onInputChanged()
                }
            }

            2 -> {
                if (editable != null) {
                    // Kind 2 repeats the update for the conference reply screen, whose activity
                    // has the same simple name as the community one.
                    val activity = target as com.m3.app.android.feature.conference.postreply.PostReplyActivity
                    val model = activity.viewModel
                    val stateFlow = model.state
                    while (true) {
                        val currentState = stateFlow.value
                        if (stateFlow.compareAndSet(
                                currentState,
                                currentState.copy(message = editable.toString())
                            )
                        ) break
                    }
                    model.onInputChanged()
                }
            }

            3 -> {
                if (editable != null) {
                    val activity = target as com.m3.app.android.feature.conference.posttopic.PostTopicActivity
                    val model = activity.viewModel
                    val stateFlow = model.state
                    while (true) {
                        val currentState = stateFlow.value
                        // Unlike the other kinds, kind 3 writes the title field rather than the
                        // message.
                        if (stateFlow.compareAndSet(
                                currentState,
                                currentState.copy(title = editable.toString())
                            )
                        ) break
                    }
                    model.onInputChanged()
                }
            }

            4 -> {
                if (editable != null) {
                    val activity = target as ReportComplaintActivity
                    val model = activity.viewModel
                    val stateFlow = model.state
                    while (true) {
                        val currentState = stateFlow.value
                        val updated = currentState.copy(message = editable.toString())
                        if (stateFlow.compareAndSet(currentState, updated)) break
                    }
                    // A second loop that runs after the first succeeds, so blankness is judged
                    // from the stored message. For example, "  " makes isSendButtonClickable false
                    // and "ok" makes it true.
                    while (true) {
                        val currentState2 = stateFlow.value
                        val isBlank = currentState2.message.isBlank()
                        val updated2 = currentState2.copy(isSendButtonClickable = !isBlank)
                        if (stateFlow.compareAndSet(currentState2, updated2)) break
                    }
                }
            }

            else -> {
                val listener =
                    (target as NicknameFormView).nicknameChangedListener
                // Unlike the other kinds, this one still fires for a null Editable and passes an
                // empty nickname. With no listener set, nothing happens.
                listener?.invoke(
                    NicknameInput.NewNickname(
                        editable?.toString() ?: ""
                    )
                )
            }
        }
    }

    /**
     * Does nothing; all the work happens in afterTextChanged.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
