/*
 * Shows a nickname picker that switches between a free-text field and a spinner, depending on the
 * NicknameState passed to setNicknameState. It reports the user's choice through
 * nicknameChangedListener as NicknameInput values. Typed text comes from the watcher attached in
 * init. Spinner picks come from NicknameSpinnerListener, which is rebuilt for each Registered
 * state and maps a position back into that state's non-null nicknames. When the Registered state
 * is usable, an extra last spinner entry reveals the text field for entering a new nickname.
 */
package com.m3.app.android.feature.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import com.m3.app.android.domain.common.NicknameState
import androidx.core.widget.doAfterTextChanged
import app.binding.EditSpinnerBinding
import app.domain.NicknameInput

class NicknameFormView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    LinearLayout(context, attrs, defStyleAttr, 0) {

    /**
     * Lazy, but init reads it, so the layout is inflated and attached to this view during
     * construction.
     */
    private val binding by lazy { EditSpinnerBinding.inflate(LayoutInflater.from(context), this, true) }

    private val adapter = ArrayAdapter<String>(context, android.R.layout.simple_spinner_item)
        .apply { setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item) }

    var nicknameChangedListener: ((NicknameInput) -> Unit)? = null

    /**
     * Every branch sets the visibility of the spinner, field and label, so nothing from a previous
     * state's layout lingers.
     */
    fun setNicknameState(nicknameState: NicknameState) {
        when (nicknameState) {
            is NicknameState.Unregistered -> {
                binding.spinner.visibility = View.GONE
                binding.editText.visibility = View.VISIBLE
                binding.editText.setText(nicknameState.default.value)
                binding.label.visibility = View.VISIBLE
            }

            is NicknameState.Using -> {
                binding.spinner.visibility = View.VISIBLE
                binding.editText.visibility = View.GONE
                binding.label.visibility = View.GONE
                // Clearing first stops entries from earlier states piling up; with the spinner
                // disabled and its listener removed, the single shown nickname produces no
                // selection callbacks.
                adapter.clear()
                adapter.add(nicknameState.nickname.value)
                binding.spinner.adapter = adapter
                binding.spinner.isEnabled = false
                binding.spinner.onItemSelectedListener = null
            }

            is NicknameState.Registered -> {
                binding.spinner.visibility = View.VISIBLE
                binding.editText.visibility = View.GONE
                binding.label.visibility = View.GONE
                adapter.clear()
                // Nulls are dropped here and in NicknameSpinnerListener alike, so spinner
                // positions match the filtered list: [A, null, B] shows A at 0 and B at 1.
                adapter.addAll(nicknameState.nicknames.filterNotNull().map { it.value })
                // The new-nickname entry is appended last, which is the position the listener
                // compares with parent.count - 1; with two nicknames it sits at position 2.
                if (nicknameState.isUsable()) {
                    adapter.add(context.getString(R.string.new_nickname))
                }
                binding.spinner.adapter = adapter
                // Each listener holds this exact state, so positions are resolved against the
                // nicknames the adapter was filled from.
                binding.spinner.onItemSelectedListener = NicknameSpinnerListener(nicknameState, this)
                binding.spinner.isEnabled = true
                binding.editText.visibility = View.GONE
            }
        }
    }

    init {
        // Attached once for the view's lifetime; the watcher outlives state changes that only
        // toggle visibility.
        // What the user types is forwarded as a new nickname, with null text becoming "".
        binding.editText.doAfterTextChanged { nicknameChangedListener?.invoke(NicknameInput.NewNickname(it?.toString() ?: "")) }
    }

    private class NicknameSpinnerListener(
        private val registered: NicknameState.Registered,
        private val formView: NicknameFormView,
    ) :
        AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: AdapterView<*>,
            view: View?,
            position: Int,
            id: Long,
        ) {
            // The last position means "new nickname" only when the extra entry exists; otherwise
            // it is a real nickname and goes to the else branch. This branch reports an empty
            // NewNickname right away, before anything is typed.
            if (registered.isUsable() && position == parent.count - 1) {
                formView.binding.editText.visibility = View.VISIBLE
                formView.binding.editText.requestFocus()
                formView.nicknameChangedListener?.invoke(NicknameInput.NewNickname(""))
            } else {
                // Hides the field again and reports the nickname object at the same filtered index
                // as the selected row.
                formView.binding.editText.visibility = View.GONE
                formView.nicknameChangedListener?.invoke(
                    NicknameInput.Nickname(
                        registered.nicknames.filterNotNull()[position]
                    )
                )
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
            // Nothing to do
        }
    }
}
