/*
 * Builds the advertisement binding each time the factory is invoked. It inflates the advertisement
 * layout against the footer, attaches it there, then looks up the advertiser name, banner image
 * and label views in that order. The first view that is not found stops the search, and its
 * resource name goes into the thrown exception.
 */
package com.m3.app.android.feature.common.view.customize_area

import advertisement.AdvertisementView
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.m3.app.android.R
import databinding.AdvertisementBinding

/**
 * Inflates the advertisement layout, adds it to the parent and returns its binding.
 */
internal class ViewGroupAdvertisementViewBindingFactory(
    private val context: Context,
    private val footer: AdvertisementView
) : () -> AdvertisementBinding {
    override fun invoke(): AdvertisementBinding {
        val layoutInflater = LayoutInflater.from(context)
        // Passing false keeps inflate from attaching the view, so the addView call below adds it
        // exactly once.
        val root = layoutInflater.inflate(R.layout.view_advertisement, footer, false)
        footer.addView(root)
        // id is reassigned before each lookup so that, on failure, it still holds the ID of the
        // view that was not found.
        var id = R.id.advertiser_name_view
        val advertiserNameView = ViewBindings.findChildViewById<TextView>(root, id)
        if (advertiserNameView != null) {
            id = R.id.banner_image
            val bannerImage = ViewBindings.findChildViewById<ImageView>(root, id)
            if (bannerImage != null) {
                id = R.id.label
                val label = ViewBindings.findChildViewById<TextView>(root, id)
                if (label != null) {
                    return AdvertisementBinding(root as ConstraintLayout, advertiserNameView, bannerImage, label)
                }
            }
        }
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
