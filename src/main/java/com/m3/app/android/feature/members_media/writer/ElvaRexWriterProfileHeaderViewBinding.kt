/*
 * Builds the writer profile header binding by hand. It inflates the layout, attaches it to the
 * host view, looks up each required child view, and packs the results into
 * MembersMediaViewWriterProfileHeaderBinding. The class implements a no-argument function type, so
 * an instance can be passed wherever a binding factory is expected. Each invocation inflates a new
 * header and adds it to the host.
 */
package com.m3.app.android.feature.members_media.writer

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.m3.app.android.R
import databinding.MembersMediaViewWriterProfileHeaderBinding
import header.MembersMediaWriterProfileHeaderView

class ElvaRexWriterProfileHeaderViewBinding(
    private val context: Context,
    private val host: MembersMediaWriterProfileHeaderView,
) : () -> MembersMediaViewWriterProfileHeaderBinding {
    override fun invoke(): MembersMediaViewWriterProfileHeaderBinding {
        val inflater = LayoutInflater.from(context)
        // With attachToRoot false, inflate returns the inflated root rather than host, and the
        // cast at the return relies on that. host still supplies the layout params, and the view
        // is then added explicitly.
        val view = inflater.inflate(R.layout.members_media_view_writer_profile_header, host, false)
        host.addView(view)
        // Each lookup fails fast with a NullPointerException that names the missing id. A layout
        // lacking any of the five ids crashes here instead of producing a partial binding.
        val accountImageView = ViewBindings.findChildViewById<ImageView>(view, R.id.account_image_view)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.account_image_view)}")
        val categoryName = ViewBindings.findChildViewById<TextView>(view, R.id.category_name)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.category_name)}")
        val occupationsName = ViewBindings.findChildViewById<TextView>(view, R.id.occupations_name)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.occupations_name)}")
        val publisherContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.publisher_container)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.publisher_container)}")
        val writerName = ViewBindings.findChildViewById<TextView>(view, R.id.writer_name)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.writer_name)}")
        // The arguments must follow the binding constructor's order: the root layout first, then
        // the children as listed.
        return MembersMediaViewWriterProfileHeaderBinding(
            view as ConstraintLayout,
            accountImageView,
            categoryName,
            occupationsName,
            publisherContainer,
            writerName
        )
    }
}
