/*
 * A dialog for registering or changing the nickname used in a reply. onCreateDialog fills the
 * lazily inflated binding with texts chosen by the NicknameState from the arguments, wires the
 * form and the button, and wraps the root in an AlertDialog. onAttach runs before it and takes the
 * hosting context as the listener. The chosen NicknameInput goes through selectedType and reaches
 * the listener on confirm.
 */
package com.m3.app.android.feature.community.postreply

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.layout.binding.NicknameScreenBinding
import com.m3.app.android.domain.common.NicknameState
import app.domain.NicknameInput
import com.m3.app.android.feature.common.view.NicknameFormView
import com.m3.app.android.feature.community.R

class PostReplyNicknameDialog : DialogFragment() {

    /**
     * Null when the host context does not implement the interface, and then confirming only
     * dismisses the dialog.
     */
    var listener: PostReplyNicknameDialog.OnNicknameTypeListener? = null
    /**
     * Stays null until the form reports a change.
     */
    var selectedType: NicknameInput? = null

    /** Inflated without a parent; the dialog sets it as its view. */
    val binding: NicknameScreenBinding by lazy {
        val root = LayoutInflater.from(requireContext()).inflate(R.layout.nickname_screen, null, false)
        NicknameScreenBinding(
            root as ConstraintLayout,
            root.requireViewById<TextView>(com.m3.app.android.R.id.title_text),
            root.requireViewById<NicknameFormView>(com.m3.app.android.R.id.nickname_form),
            root.requireViewById<Button>(com.m3.app.android.R.id.confirm_button),
            root.requireViewById<TextView>(com.m3.app.android.R.id.message_text),
        )
    }

    /** The nickname state the reply screen hands over in the arguments; missing, it fails fast. */
    val nicknameState: NicknameState by lazy {
        requireArguments().getSerializable("arg_nickname_state") as? NicknameState
            ?: throw IllegalArgumentException("Required value was null.")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Reading the lazy here makes a missing argument fail before the binding is inflated.
        val nicknameState = nicknameState
        when (nicknameState) {
            is NicknameState.Registered -> {
                binding.titleText.setText(R.string.nickname_modify_title)
                binding.messageText.setText(R.string.nickname_modify_message)
                binding.confirmButton.setText(R.string.nickname_modify)
            }
            is NicknameState.Unregistered -> {
                binding.titleText.setText(R.string.nickname_register_title)
                binding.messageText.setText(R.string.nickname_register_message)
                binding.confirmButton.setText(R.string.nickname_register)
            }
            is NicknameState.Using -> {
            }
        }
        // The form gets the same state whichever branch ran.
        binding.nicknameForm.setNicknameState(this.nicknameState)
        // Each nickname change stores the choice.
        binding.nicknameForm.nicknameChangedListener = { selectedType = it }
        // Confirming hands the chosen nickname to the screen; with no change nothing is handed on.
        binding.confirmButton.setOnClickListener {
            selectedType?.let { listener?.onTypeSelected(it) }
            dismiss()
        }
        // requireActivity throws if the fragment is not attached to an activity.
        return AlertDialog.Builder(requireActivity())
            .setView(binding.root)
            .create()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Set on every attach, so a new host replaces the old one.
        listener = context as? PostReplyNicknameDialog.OnNicknameTypeListener
    }

    /**
     * Implemented by the hosting context to receive the confirmed nickname; onAttach looks for it.
     */
    interface OnNicknameTypeListener {
        fun onTypeSelected(type: NicknameInput)
    }
}
