/*
 * Shows a confirmation alert about a profile error. Its close button only dismisses the dialog.
 * Its detail button is handled by OpenDetailClickListener, which receives this fragment.
 */
package com.m3.app.feature.login

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.navigation.fragment.navArgs
import com.m3.app.android.R
import common.BaseDialogFragment
import common.ProfileCheckNgDialogFragmentArgs
import javax.inject.Inject
import listener.OpenDetailClickListener
import service.UrlOpener

internal class ProfileCheckNgDialogFragment : BaseDialogFragment() {

    @Inject
    lateinit var urlOpener: UrlOpener

    /**
     * Read lazily from the fragment's arguments on first access.
     */
    val navArgs: ProfileCheckNgDialogFragmentArgs by navArgs()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A null listener on the negative button means it only dismisses. show() displays the
        // dialog and returns it.
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.label_confirm)
            .setMessage(R.string.msg_error_profile)
            .setNegativeButton(R.string.label_close, null)
            .setPositiveButton(R.string.label_detail, OpenDetailClickListener(this))
            .show()
    }

    companion object {
        /**
         * デフォルト値
         */
        const val DEFAULT_VALUE = 0
    }

}
