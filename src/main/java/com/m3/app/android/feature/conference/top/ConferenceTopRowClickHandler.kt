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
                // The target type must match kind. kind 0 needs a ConferenceRanking, kind 1 needs an
                // InHouseBanner, and any other kind needs a CategoryControllerItem. A mismatch
                // throws on tap.
                val rankingItem = target as ConferenceTopViewModel.State.ListItem.ConferenceRanking
                viewModel.onClickRankingItem(rankingItem.item)
            }

            1 -> {
                val inHouseBanner =
                    (target as ConferenceTopViewModel.State.ListItem.InHouseBanner).inHouseBanner
                viewModel.onClickInHouseBanner(inHouseBanner)
            }

            else -> {
                val categoryId = (target as ConferenceTopViewModel.State.CategoryControllerItem).id
                viewModel.selectCategory(categoryId)
            }
        }
    }
}
