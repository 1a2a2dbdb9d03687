/*
 * FrameLayout that shows an MtBanner as an icon with a title and an optional type label, and
 * passes image-load completion and clicks to callbacks given to bind.
 */
package com.m3.app.android.feature.common.view.customizearea

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.m3.app.android.domain.customizearea.MtBanner
import com.m3.app.android.feature.common.ext.loadImage
import app.binding.IconTextBinding

class MtBannerView : FrameLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0, 0)

    private val binding: IconTextBinding by lazy { IconTextBinding.inflate(LayoutInflater.from(context), this, true) }

    fun bind(
        mtBanner: MtBanner,
        onLoadCompleted: () -> Unit,
        onClick: () -> Unit,
    ) {
        // INVISIBLE, unlike GONE, keeps the label's space when bannerTypeText is null, so the
        // title does not move.
        binding.subtitleText.visibility = if (mtBanner.bannerTypeText != null) VISIBLE else INVISIBLE
        binding.subtitleText.text = mtBanner.bannerTypeText

        // onLoadCompleted is handed to loadImage, which decides when it is called.
        binding.icon.loadImage(mtBanner.onePointImageUrl, onLoadCompleted)

        binding.titleText.text = mtBanner.serviceInfo

        binding.root.setOnClickListener { onClick() }
    }
}
