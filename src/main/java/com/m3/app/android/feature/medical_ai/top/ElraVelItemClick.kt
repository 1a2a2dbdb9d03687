/*
 * Handles a tap on an article row by mapping the selected category's articles to ElraVelArticleId
 * values and launching onClickListItem with that list and the tapped article's index.
 */
package com.m3.app.android.feature.medical_ai.top

import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.medical_ai.model.ElraVelArticleId
import kotlinx.coroutines.launch

internal class ElraVelItemClick(
    private val fragment: ElraVelTopFragment,
    private val listItem: ElraVelTopViewModel.State.ListItem,
) : () -> Unit {

    /**
     * listItem must be a ElraVelItem; any other subtype makes the cast throw ClassCastException.
     */
    override fun invoke() {
        // MedicalAi項目をクリックした場合の処理
        with(fragment) {
            val model = this.viewModel
            val item = (listItem as ElraVelTopViewModel.State.ListItem.ElraVelItem).item
            val category = model.findSelectedCategory()
            val articles = category?.articles?.map { ElraVelArticleId(it.id) }
            // With no selected category, or null articles, the tap does nothing.
            if (category != null && articles != null) {
                // For ids [a, b, c] and a tapped b this gives 1; if the tapped id is absent, -1 is
                // passed on unchanged.
                val pos = articles.indexOfFirst {
                    it.value == item.id
                }
                model.viewModelScope.launch {
                    onClickListItem(model, articles, pos)
                }
            }
        }
    }
}
