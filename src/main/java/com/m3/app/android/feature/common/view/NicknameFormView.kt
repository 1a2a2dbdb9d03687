package com.m3.app.android.feature.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import com.m3.app.android.domain.common.NicknameState
import com.m3.app.android.feature.community.postreply.PostReplyTextWatcher
import app.binding.EditSpinnerBinding
import app.domain.NicknameInput

class NicknameFormView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    LinearLayout(context, attrs, defStyleAttr, 0) {

    private val binding by lazy { EditSpinnerBinding.inflate(LayoutInflater.from(context), this, true) }

    private val adapter = ArrayAdapter<String>(context, android.R.layout.simple_spinner_item)
        .apply { setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item) }

    var nicknameChangedListener: ((NicknameInput) -> Unit)? = null

    fun setNicknameState(nicknameState: NicknameState) {
        when (nicknameState) {
            is NicknameState.Unregistered -> {
                binding.nicknameSpinner.visibility = View.GONE
                binding.nicknameEditText.visibility = View.VISIBLE
                binding.nicknameEditText.setText(nicknameState.default.value)
                binding.nicknameHintView.visibility = View.VISIBLE
            }

            is NicknameState.Using -> {
                binding.nicknameSpinner.visibility = View.VISIBLE
                binding.nicknameEditText.visibility = View.GONE
                binding.nicknameHintView.visibility = View.GONE
                // The adapter is shared across states, so it is cleared before refilling to avoid
                // names from an earlier state lingering.
                adapter.clear()
                adapter.add(nicknameState.nickname.value)
                binding.nicknameSpinner.adapter = adapter
                // A nickname in use cannot be changed, so the spinner shows it but stays disabled.
                binding.nicknameSpinner.isEnabled = false
            }

            is NicknameState.Registered -> {
                binding.nicknameSpinner.visibility = View.VISIBLE
                binding.nicknameEditText.visibility = View.GONE
                binding.nicknameHintView.visibility = View.GONE
                adapter.clear()
                adapter.addAll(nicknameState.nicknames.map { it.value })
                if (nicknameState.isUsable) {
                    adapter.add(context.getString(R.string.new_nickname))
                }
                binding.nicknameSpinner.adapter = adapter
                // The listener keeps this state object; a later Registered state replaces the
                // listener so positions match the new list.
                binding.nicknameSpinner.onItemSelectedListener = NicknameSpinnerListener(nicknameState, this)
                binding.nicknameEditText.visibility = View.GONE
            }
        }
    }

    init {
        // Attached once for the view's lifetime; the watcher outlives state changes that only
        // toggle visibility.
        binding.nicknameEditText.addTextChangedListener(PostReplyTextWatcher(this, 5))
    }

    private class NicknameSpinnerListener(
        private val registered: NicknameState.Registered,
        private val formView: NicknameFormView,
    ) :
        AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: AdapterView<*>,
            view: View,
            position: Int,
            id: Long,
        ) {
            // The last adapter entry is the "new nickname" item only when isUsable added it, so
            // this check must match how setNicknameState fills the adapter.
            if (registered.isUsable && position == parent.count - 1) {
                formView.binding.nicknameEditText.visibility = View.VISIBLE
                formView.binding.nicknameEditText.requestFocus()
                // Starts from an empty nickname; the text watcher on the edit text reports what
                // the user then types.
                formView.nicknameChangedListener?.invoke(NicknameInput.NewNickname(""))
            } else {
                formView.binding.nicknameEditText.visibility = View.GONE
                // Positions line up with registered.nicknames because those names are added first
                // and in order, ahead of any extra item.
                formView.nicknameChangedListener?.invoke(
                    NicknameInput.ExistingNickname(
                        registered.nicknames[position]
                    )
                )
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
            // Nothing to do
        }
    }
}
