package com.m3.app.android.feature.conference.top

/**
 * ランキングアイテム（[kind] が 0）、自社バナー（[kind] が 1）、カテゴリのタップを受け取る。
 */
class ConferenceTopRowClickHandler(
    private val fragment: ConferenceTopFragment,
    private val target: Any,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        when (kind) {
            0 -> {
                // The target type must match kind. kind 0 needs a RankingItem, kind 1 needs an
                // InHouseBannerItem, and any other kind needs a CategoryController. A mismatch
                // throws on tap.
                val rankingItem = target as ConferenceTopViewModel.UiState.ListItem.RankingItem
                viewModel.onClickRankingItem(rankingItem.item, rankingItem.rank)
            }

            1 -> {
                val inHouseBanner =
                    (target as ConferenceTopViewModel.UiState.ListItem.InHouseBannerItem).inHouseBanner
                viewModel.onClickInHouseBanner(inHouseBanner)
            }

            else -> {
                val categoryId = (target as ConferenceTopViewModel.UiState.CategoryController).id
                viewModel.onClickCategory(categoryId)
            }
        }
    }
}
