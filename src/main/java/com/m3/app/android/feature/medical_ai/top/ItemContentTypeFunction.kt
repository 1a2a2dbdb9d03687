/*
 * Maps a list item to its UI model's content type.
 */
package com.m3.app.android.feature.medical_ai.top

object ItemContentTypeFunction : ((ElraVelListItem) -> Any) {
    override fun invoke(listItem: ElraVelListItem): Any {
        return listItem.toUiModel().contentType()
    }
}
