/*
 * A text view subclass whose type property restyles the label: IMPORTANT gets the important
 * background with white text, and PDF gets the PDF background, white text and the PDF label
 * string.
 */
package com.m3.app.android.app.covid19

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet

import androidx.appcompat.widget.y_2

import com.m3.app.android.R

class Covid19LabelView(context: Context, attrs: AttributeSet?) : y_2(context, attrs) {
    enum class Type {
        IMPORTANT,
        PDF
    }

    var type: Type? = null
        set(value) {
            // A null type matches no branch, so the previous background, color and text stay.
            // IMPORTANT sets no text, so the caller must supply it.
            when (value) {
                Type.IMPORTANT -> {
                    setBackgroundResource(R.drawable.bg_covid19_label_important)
                    setTextColor(Color.WHITE)
                }
                Type.PDF -> {
                    setBackgroundResource(R.drawable.bg_covid19_label_pdf)
                    setTextColor(Color.WHITE)
                    setText(context.getString(R.string.label_covid19_pdf))
                }
            }
            field = value
        }
}
