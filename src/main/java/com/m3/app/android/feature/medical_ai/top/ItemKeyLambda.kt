/*
 * Turns an item key function into an index-based one via items[index].
 */
package com.m3.app.android.feature.medical_ai.top

class ItemKeyLambda(
    private val items: List<ElraVelListItem>,
    private val key: (ElraVelListItem) -> Any
) : ((Int) -> Any) {
    override fun invoke(index: Int): Any {
        return this.key(this.items[index])
    }
}
