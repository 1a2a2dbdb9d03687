/*
 * Inflates the conference comment layout, adds it to the given view group and returns a view
 * binding over it. It checks the body text view, then the title text view, and throws
 * NullPointerException naming whichever ID is missing.
 */
package com.m3.app.android.feature.clinical_digest.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.m3.app.android.feature.clinical_digest.R
import databinding.ClinicalDigestConferenceCommentViewBinding

internal class BraviRoConferenceCommentViewBindingLambda(
    private val context: Context,
    private val group: BraviRoConferenceCommentView
) : () -> ClinicalDigestConferenceCommentViewBinding {

    override fun invoke(): ClinicalDigestConferenceCommentViewBinding {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        // Inflated unattached so the group supplies layout params, then added explicitly; the root
        // stays in the group even if a lookup below throws.
        val inflateRoot: View = inflater.inflate(R.layout.clinical_digest_conference_comment_view, group, false)
        group.addView(inflateRoot)
        // i holds the ID being checked, so the error names the view that was not found.
        var i = R.id.textConferenceCommentBody
        val textConferenceCommentBody: TextView? = ViewBindings.findChildViewById(inflateRoot, R.id.textConferenceCommentBody)
        if (textConferenceCommentBody != null) {
            i = R.id.textConferenceCommentTitle
            val textConferenceCommentTitle: TextView? = ViewBindings.findChildViewById(inflateRoot, R.id.textConferenceCommentTitle)
            if (textConferenceCommentTitle != null) {
                // The root must be a LinearLayout; it fills both the root and the layout slots of
                // the binding.
                val layout = inflateRoot as LinearLayout
                return ClinicalDigestConferenceCommentViewBinding(layout, textConferenceCommentBody, textConferenceCommentTitle, layout)
            } else {
                var resourceName: String? = inflateRoot.getResources().getResourceName(i)
                throw NullPointerException("Missing required view with ID: ${resourceName}")
            }
        } else {
            var resourceName2: String? = inflateRoot.getResources().getResourceName(i)
            throw NullPointerException("Missing required view with ID: ${resourceName2}")
        }
    }
}
