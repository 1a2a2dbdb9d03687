package com.m3.app.android.feature.community.postreply

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import app.layout.binding.NicknameScreenBinding
import com.m3.app.android.domain.common.NicknameState
import app.domain.NicknameInput

/**
 * Dialog for registering or changing a nickname; the title and button text follow the current
 * nickname state.
 */
class PostReplyNicknameDialog : Q0.b_2() {

    var listener: PostReplyNicknameDialog.OnNicknameTypeListener? = null
    var selectedType: NicknameInput? = null
    val bindingLazy: Lazy<Any?> = lazy(PostReplyInitializer(2, this))
    val binding: NicknameScreenBinding
        get() = bindingLazy.value as NicknameScreenBinding

    val nicknameStateLazy: Lazy<Any?> = lazy(PostReplyLazyValue(2, this))
    val nicknameState: NicknameState
        get() = nicknameStateLazy.value as NicknameState

    /**
     * Using state keeps the texts already in the layout.
     */
    override fun a0(): Dialog {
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
        binding.nicknameForm.setNicknameState(this.nicknameState)
        // Each nickname change stores the choice and rebinds the confirm button.
        binding.nicknameForm.setNicknameChangedListener(PostReplySwitchCallback(0, this))
        return AlertDialog.Builder(Q())
            .setView(binding.root)
            .create()
    }

    override fun z(context: Context) {
        super.z(context)
        // Stays null when the host context does not implement the listener, so callers must handle
        // no listener.
        listener = context as? PostReplyNicknameDialog.OnNicknameTypeListener
    }

    interface OnNicknameTypeListener {
        fun onTypeSelected(type: NicknameInput)
    }
}
