/*
 * Shows a dialog where the user picks a nickname type, then reports the choice to the host.
 * onAttach takes the host context as the listener, and the nickname state comes from the fragment
 * arguments. onCreateDialog sets the texts for that state, wires the form's change callback, and
 * wraps the inflated view in an AlertDialog.
 */
package com.m3.app.android.feature.community.post_reply

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import com.m3.app.android.R
import com.m3.app.android.domain.common.NicknameState
import le.NicknameValue
import pg.CommunityDialogNicknamePickerBinding

class NicknamePickerDialogFragment : DialogFragment() {
    private val binding: CommunityDialogNicknamePickerBinding by lazy {
        CommunityDialogNicknamePickerBinding.inflate(LayoutInflater.from(requireContext()))
    }
    private val nicknameState by lazy {
        // Read lazily on first use; throws if the argument is missing or is not a NicknameState.
        requireNotNull(arguments?.getSerializable("arg_nickname_state") as? NicknameState)
    }
    private var listener: NicknameTypeListener? = null
    private var selectedType: NicknameValue? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The Using state changes no texts, so the layout's own texts stay.
        when (nicknameState) {
            is NicknameState.Registered -> {
                binding.titleView.setText(R.string.community_label_select_nickname_dialog_title)
                binding.messageView.setText(R.string.community_label_select_nickname_dialog_description)
                binding.submitButton.setText(R.string.community_label_select_nickname_use_button)
            }

            is NicknameState.Unregistered -> {
                binding.titleView.setText(R.string.community_label_add_nickname_dialog_title)
                binding.messageView.setText(R.string.community_label_add_nickname_dialog_description)
                binding.submitButton.setText(R.string.community_label_add_nickname_use_button)
            }

            is NicknameState.Using -> {}
        }
        binding.nicknameFormView.setNicknameState(nicknameState)
        // Each change replaces the submit click listener; the button is enabled only while a type
        // is selected.
        binding.nicknameFormView.setNicknameChangedListener { nicknameType ->
            selectedType = nicknameType
            binding.submitButton.isEnabled = selectedType != null
            binding.submitButton.setOnClickListener {
                // If selectedType is null, nothing is sent and the dialog stays open.
                selectedType?.also {
                    listener?.onNicknameTypeSelected(it)
                    dismiss()
                }
            }
        }

        return AlertDialog.Builder(requireActivity())
            .setView(binding.root)
            .create()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host does not implement the interface; a selection then only
        // dismisses the dialog.
        listener = context as? NicknameTypeListener
    }

    interface NicknameTypeListener {

        fun onNicknameTypeSelected(nicknameType: NicknameValue)
    }
}
