package com.m3.app.android.feature.braviro.detail

import android.os.Handler
import android.os.Looper
import com.m3.app.android.domain.braviro.model.BraviRoNewsCategoryId
import app.databinding.ArticleLayoutBinding

/**
 * The id selects the result: 0 builds the item view, 1 reads the category argument, and any other
 * value schedules a scroll and returns Unit.
 */
class BraviRoDetailLambda(val fragment: BraviRoDetailFragment, val id: Int) : () -> Any? {
    override fun invoke(): Any? = when (id) {
        0 -> BraviRoItemView(fragment.requireContext()).apply {
            onBannerClick = HeaderMtBannerClick(fragment.viewModel)
            onCommentsClick = HeaderCommentButtonClick(fragment.viewModel)
            onMoreClick = HeaderShareButtonClick(fragment.viewModel)
        }

        // Throws when the argument is missing or of another type.
        1 -> requireNotNull(fragment.arguments?.getSerializable("arg_news_category_id") as? BraviRoNewsCategoryId)

        else -> {
            // The 100 ms delay lets layout finish first, since before that the footer's place may
            // not be its final value. The footer with the comment form stands below the article,
            // so the article is scrolled to its end.
            Handler(Looper.getMainLooper()).postDelayed({
                fragment.view?.let { ArticleLayoutBinding.bind(it).article.animateScrollTo(Int.MAX_VALUE) }
            }, 100)
            Unit
        }
    }
}
