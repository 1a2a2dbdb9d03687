/*
 * For each emitted workshop list, clears the fragment's category items, then passes the list with
 * the plugin's category item class to the fragment's adapter.
 */
package com.m3.app.android.app.ninteiyakuzaishi

import com.m3.app.android.domain.ninteiyakuzaishi.NinteiyakuzaishiWorkshop
import kotlinx.coroutines.flow.FlowCollector

class CategoryItemsCollector(private val fragment: NinteiyakuzaishiServiceFragment) : FlowCollector<List<NinteiyakuzaishiWorkshop>> {

    override suspend fun emit(value: List<NinteiyakuzaishiWorkshop>) {
        fragment.categoryItems.clear()
        fragment.itemAdapter.d(fragment.plugin.categoryItemClass, value)
    }
}
