/*
 * Maps a list item to its UI model's key.
 */
package com.m3.app.android.feature.medical_ai.top

object ItemKeyFunction : ((ElraVelListItem) -> Any) {
    override fun invoke(listItem: ElraVelListItem): Any {
        return listItem.toUiModel().key
    }
}
