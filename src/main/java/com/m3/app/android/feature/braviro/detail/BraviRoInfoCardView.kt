/*
 * A row view that shows two strings and forwards clicks on its detail layout to a callback.
 */
package com.m3.app.android.feature.braviro.detail

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.databinding.InfoRowBinding

class BraviRoInfoCardView(context: Context) : LinearLayout(context, null, 0x0, 0x0) {

    /**
     * The layout is inflated and attached on first access, so the row stays empty until bind runs.
     */
    private val binding: InfoRowBinding by lazy {
        InfoRowBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun bind(title: String, body: String, onClick: () -> Unit) {
        binding.valueText.text = title
        binding.titleText.text = body
        binding.detailLayout.setOnClickListener {
            onClick()
        }
    }
}
