/*
 * Turns an item content-type function into an index-based one by looking up items[index].
 */
package com.m3.app.android.feature.medical_ai.top

class ItemContentTypeLambda(
    private val items: List<ElraVelListItem>,
    private val contentType: (ElraVelListItem) -> Any
) : ((Int) -> Any) {
    override fun invoke(index: Int): Any {
        return this.contentType(this.items[index])
    }
}
