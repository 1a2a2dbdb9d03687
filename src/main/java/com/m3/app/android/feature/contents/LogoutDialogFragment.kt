/*
 * Shows a logout confirmation alert. The positive button calls logout on a
 * ContentsDrawerViewModel, which viewModels() scopes to this dialog fragment itself. The negative
 * button uses the shared cancelListener.
 */
package com.m3.app.android.feature.contents

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import com.m3.app.android.feature.common.ext.cancelListener
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LogoutDialogFragment : Hilt_LogoutDialogFragment() {
    private val viewModel: ContentsDrawerViewModel by viewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .apply {
                setTitle(R.string.logout_title)
                setMessage(R.string.logout_message)
                setPositiveButton(R.string.modal_logout_message_ok) { _, _ ->
                    viewModel.logout()
                }
                setNegativeButton(R.string.modal_logout_message_cancel, cancelListener())
            }
            .show()
    }
}
