package com.m3.app.android.feature.braviro.detail

import android.os.Handler
import android.os.Looper
import com.m3.app.android.domain.braviro.model.BraviRoNewsCategoryId

/**
 * The id selects the result: 0 builds the item view, 1 reads the category argument, and any other
 * value schedules a scroll and returns Unit.
 */
class BraviRoDetailLambda(val fragment: BraviRoDetailFragment, val id: Int) : () -> Any? {
    override fun invoke(): Any? = when (id) {
        0 -> BraviRoItemView(fragment.requireContext()).apply {
            onBannerClick = fragment.viewModel::onClickMtBanner
            onCommentsClick = fragment.viewModel::onClickCommentButton
            onMoreClick = fragment.viewModel::onClickShareButton
        }

        // Throws when the argument is missing or of another type.
        1 -> requireNotNull(fragment.arguments?.getSerializable("arg_news_category_id") as? BraviRoNewsCategoryId)

        else -> {
            // The 100 ms delay lets layout finish first, since before that the item view's bottom
            // may not be its final value.
            Handler(Looper.getMainLooper()).postDelayed({
                fragment.apply {
                    binding.scrollView.scrollTo(0, binding.braviRoItemView.bottom)
                }
            }, 100)
            Unit
        }
    }
}
