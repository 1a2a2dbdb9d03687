/*
 * Shows one advertisement banner with its caption, title and an image loaded from its URL, and
 * calls back the caller when the image finishes loading and when the banner is tapped.
 */
package com.m3.app.android.feature.common.view.customize_area

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.m3.app.android.domain.customizearea.Advertisement
import com.m3.app.android.feature.common.ext.loadImage
import databinding.MtBannerBinding

internal class MtBannerView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0, 0) {

    /**
     * Inflated and attached to this view on first access, which happens in bind.
     */
    private val binding: MtBannerBinding by lazy {
        MtBannerBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * バナーを画面に表示する
     *
     * @param mtBanner バナーの情報
     * @param onLoadCompleted 画像読み込みが完了した際に呼ばれる
     * @param onClick クリック時に呼ばれる
     */
    fun bind(
        mtBanner: Advertisement,
        onLoadCompleted: () -> Unit,
        onClick: () -> Unit,
    ) {
        // INVISIBLE keeps the caption's space when it is null, unlike GONE.
        binding.caption.visibility = if (mtBanner.caption != null) VISIBLE else INVISIBLE
        binding.caption.text = mtBanner.caption
        binding.bannerImage.loadImage(mtBanner.imageUrl, onLoadCompleted = onLoadCompleted)
        binding.title.text = mtBanner.title
        binding.root.setOnClickListener { onClick() }
    }
}
