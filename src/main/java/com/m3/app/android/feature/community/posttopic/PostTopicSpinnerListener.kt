/*
 * Reacts to category spinner selections on the topic post screen by storing the chosen category in
 * the view model state and then revalidating the input. Images are kept only when the chosen
 * category allows image posts.
 */
package com.m3.app.android.feature.community.posttopic

import android.view.View
import android.widget.AdapterView
import kotlinx.coroutines.flow.update

class PostTopicSpinnerListener(
    private val activity: PostTopicActivity
): AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {

        //categoryItems がemptyの時は、正しく選択できなかったとする。
        val viewModel = activity.viewModel
        if (viewModel.state.value.categoryItems.isNotEmpty()) {
            // Entry 0 is the no-category choice, so spinner positions are one ahead of
            // categoryItems: position 2 reads categoryItems[1].
            val index = position - 1
            // positionが0の時はNoCategoryとする
            val categoryItem = if (position == 0) null else viewModel.state.value.categoryItems[index]
            viewModel.state.update {
                it.copy(
                    selectedCategoryItem = categoryItem,
                    //この後選択肢が切り替わると選択した画像が無効なのでクリアする。
                    //画像を投稿可能なら元の配列を、不可能なら空にする
                    images = if (categoryItem?.allowsToPostImage == true) {
                        it.images
                    } else {
                        emptyList()
                    }
                )
            }
            // Runs after the state update, so validation sees the new category and image list.
            viewModel.validateInput()
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) { }
}
