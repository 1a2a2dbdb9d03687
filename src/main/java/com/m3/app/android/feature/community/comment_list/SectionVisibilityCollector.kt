package com.m3.app.android.feature.community.comment_list

import kotlinx.coroutines.flow.FlowCollector
import lg.ApiClient
import mj.CategoryListSection

/**
 * A new ApiClient is created on every true emission, so repeated true values each pass a fresh
 * instance to setFooter.
 */
class SectionVisibilityCollector(private val section: CategoryListSection) :
    FlowCollector<Boolean> {

    // Adds the footer item while additional loading is visible, removes it otherwise.
    override suspend fun emit(value: Boolean) {
        if (value) {
            this.section.setFooter(ApiClient())
        } else {
            this.section.removeFooter()
        }
    }
}
