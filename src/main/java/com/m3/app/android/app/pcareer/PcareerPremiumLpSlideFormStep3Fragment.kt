/*
 * Third form step, holding the email and phone inputs, their error labels and a button. It shares
 * the activity-scoped PcareerViewModel with the other steps. The companion functions mark one
 * field as invalid by tinting its background and showing a message. showConfirmDialog opens a
 * modal confirmation, and onDestroyView detaches the focus listeners from both inputs.
 */
package com.m3.app.android.app.pcareer

import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import af.FormTracker
import com.m3.app.android.R
import ni.PcareerViewModel
import qc.AppLinkMovementMethod
import qc.CommonHelper

class PcareerPremiumLpSlideFormStep3Fragment : Fragment() {

    lateinit var linkMovementMethod: AppLinkMovementMethod
    lateinit var commonHelper: CommonHelper
    lateinit var formTracker: FormTracker
    val viewModel: PcareerViewModel by activityViewModels()

    lateinit var constraintLayout: ConstraintLayout
    lateinit var headerText: TextView
    lateinit var descriptionText: TextView
    lateinit var emailEditText: EditText
    lateinit var emailErrorText: TextView
    lateinit var phoneEditText: EditText
    lateinit var phoneErrorText: TextView
    lateinit var footerText: TextView
    lateinit var button: Button

    /**
     * Both cancel settings stop the back key and outside taps from closing the dialog, so the user
     * must press a button. The given listener is passed straight to the builder.
     */
    fun showConfirmDialog(stringRes: Int, listener: DialogInterface.OnClickListener) {
        commonHelper.createDialogBuilder(R.string.label_confirm, stringRes, listener)
            .setCancelable(false)
            .show()
            .setCanceledOnTouchOutside(false)
    }

    /**
     * Clears the focus listeners so the torn-down views no longer hold them once the fragment's
     * view is gone.
     */
    override fun onDestroyView() {
        phoneEditText.onFocusChangeListener = null
        emailEditText.onFocusChangeListener = null

        super.onDestroyView()
    }

    companion object {

        fun newInstance() = PcareerPremiumLpSlideFormStep3Fragment()

        fun showEmailError(fragment: PcareerPremiumLpSlideFormStep3Fragment, errorMessage: String) {
            // mutate() gives this view its own drawable state, so setColor does not tint other
            // views sharing the same background. If the background is null or not a
            // GradientDrawable, the tint is skipped but the message is still shown.
            fragment.emailEditText.background?.mutate().let { backgroundDrawable ->
                (backgroundDrawable as? GradientDrawable)?.let {
                    it.setColor(fragment.resources.getColor(R.color.pcareer_error_background))
                }
            }

            fragment.emailErrorText.visibility = View.VISIBLE
            fragment.emailErrorText.text = errorMessage
        }

        fun showPhoneError(fragment: PcareerPremiumLpSlideFormStep3Fragment, errorMessage: String) {
            // Same steps as the email error, applied to the phone field and its label.
            fragment.phoneEditText.background?.mutate().let { backgroundDrawable ->
                (backgroundDrawable as? GradientDrawable)?.let {
                    it.setColor(fragment.resources.getColor(R.color.pcareer_error_background))
                }
            }

            fragment.phoneErrorText.visibility = View.VISIBLE
            fragment.phoneErrorText.text = errorMessage
        }
    }

}
