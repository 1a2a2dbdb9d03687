/*
 * Shows a customize area entry: message text, service info, an image loaded from a URL, top and
 * bottom separators and a click target. The layout is inflated and its child views are looked up
 * lazily, on the first access to binding. The first call to bind or setSeparatorVisibility
 * therefore adds the layout to this view. Separator visibility is kept in two fields, so flags set
 * before bind are applied again when bind runs.
 */
package com.m3.app.android.feature.common.view.customize_area

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import com.m3.app.android.R
import com.m3.app.android.domain.customize_area.CustomizeArea
import databinding.BorderBinding
import databinding.CustomizeAreaBinding
import image.loadFrom

/**
 * カスタマイズエリアのView
 */
internal class CustomizeAreaView(context: Context) : FrameLayout(context, null) {
    // レイアウトを展開して自身に追加し、各Viewを取得する
    private val binding: CustomizeAreaBinding by lazy {
        val root = LayoutInflater.from(this.context).inflate(R.layout.view_customize_area, this, false)
        addView(root)
        // As in the advertisement factory, id tracks the view being searched, so the exception
        // names the first missing one.
        var id = R.id.border_bottom_view
        val borderBottomView = ViewBindings.findChildViewById<View>(root, id)
        if (borderBottomView != null) {
            val borderBottom = BorderBinding(borderBottomView, borderBottomView)
            id = R.id.border_top_view
            val borderTopView = ViewBindings.findChildViewById<View>(root, id)
            if (borderTopView != null) {
                val borderTop = BorderBinding(borderTopView, borderTopView)
                id = R.id.container
                val container = ViewBindings.findChildViewById<ConstraintLayout>(root, id)
                if (container != null) {
                    id = R.id.image_view
                    val imageView = ViewBindings.findChildViewById<ImageView>(root, id)
                    if (imageView != null) {
                        id = R.id.message_view
                        val messageView = ViewBindings.findChildViewById<TextView>(root, id)
                        if (messageView != null) {
                            id = R.id.service_view
                            val serviceView = ViewBindings.findChildViewById<TextView>(root, id)
                            if (serviceView != null) {
                                return@lazy CustomizeAreaBinding(
                                    root as LinearLayout,
                                    borderBottom,
                                    borderTop,
                                    container,
                                    imageView,
                                    messageView,
                                    serviceView
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Both flags stay false until setSeparatorVisibility runs, so bind applies the latest stored
     * values rather than the layout's own visibility.
     */
    private var topVisible: Boolean = false
    private var bottomVisible = false

    /**
     * View更新。
     */
    fun bind(area: CustomizeArea, onClick: () -> Unit) {
        binding.messageView.text = area.text
        binding.serviceView.text = area.serviceInfo
        // If loading fails, the lambda sets the image view to gone, so it takes no space, and
        // returns true to loadFrom.
        binding.imageView.loadFrom(context, area.imageUrl) {
            binding.imageView.isGone = true
            true
        }
        binding.borderTopView.separatorView.isVisible = topVisible
        binding.borderBottomView.separatorView.isVisible = bottomVisible
        // Clicks anywhere on the container call the onClick passed to the most recent bind,
        // because each bind replaces the previous listener.
        binding.container.setOnClickListener {
            onClick()
        }
    }

    /**
     * Stores the flags for later bind calls and applies them at once. Accessing binding here also
     * inflates the layout if that has not happened yet.
     */
    fun setSeparatorVisibility(topVisible: Boolean, bottomVisible: Boolean) {
        this.topVisible = topVisible
        this.bottomVisible = bottomVisible
        binding.borderTopView.separatorView.isVisible = this.topVisible
        binding.borderBottomView.separatorView.isVisible = this.bottomVisible
    }
}
