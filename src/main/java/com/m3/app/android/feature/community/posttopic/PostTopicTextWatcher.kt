/*
 * Forwards text edits to one of three screens' view models, chosen by the integer mode: 0 sets the
 * community post title, 1 the report message, and any other value the conference post message. The
 * target is cast to the matching activity type, so a mode that does not match the activity passed
 * as target throws a ClassCastException. Only afterTextChanged acts, and a null Editable is
 * ignored.
 */
package com.m3.app.android.feature.community.posttopic

import android.text.Editable
import android.text.TextWatcher
import base.BaseActivity
import com.m3.app.android.feature.community.report.ReportInappropriatePostActivity
import kotlinx.coroutines.flow.update

class PostTopicTextWatcher(
    private val target: BaseActivity,
    private val mode: Int,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        when (mode) {
            0 -> {
                if (s != null) {
                    val viewModel = (target as PostTopicActivity).viewModel
                    viewModel.onTitleChanged(s.toString())
                    // Called after the title is stored, so validation checks the new title.
                    viewModel.validateInput()
                }
            }
            1 -> {
                if (s != null) {
                    val viewModel = (target as ReportInappropriatePostActivity).viewModel
                    viewModel.uiState.update { state -> state.copy(message = s.toString()) }
                }
            }
            else -> {
                if (s != null) {
                    val viewModel = (target as com.m3.app.android.feature.conference.posttopic.PostTopicActivity).viewModel
                    viewModel.state.update { state -> state.copy(message = s.toString()) }
                    viewModel.validateInput()
                }
            }
        }
    }

}
