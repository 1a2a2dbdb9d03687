/*
 * Makes the Select service available as a plugin by filling in the BasePlugin hooks with fixed
 * resources and collaborators. Categories come from SelectClient, the item service and launching
 * go through TopItemService, and items are opened in-app. The plugin itself loads no items,
 * because loadItems returns nothing. Thumbnails are fetched through the shared clientManager, and
 * toWearableItem builds on them to produce wearable entries. createFragment must run before
 * getFragment, since the stored fragment is a lateinit property.
 */
package com.m3.app.android.plugin

import android.app.Activity
import android.net.Uri

import androidx.fragment.app.FragmentActivity

import com.google.common.base.Optional
import com.m3.app.android.Constants
import com.m3.app.android.R
import com.m3.app.android.app.ContentService
import com.m3.app.android.app.ContentView
import com.m3.app.android.app.TabView
import com.m3.app.android.app.select.SelectServiceFragment
import com.m3.app.android.app.select.SelectServiceFragment_
import com.m3.app.android.app.select.TopItemService
import com.m3.app.android.client.SelectClient
import com.m3.app.android.functional.CheckedFunctions
import com.m3.app.android.model.Category
import com.m3.app.android.model.M3Service
import com.m3.app.android.model.WearableCategoryItem
import com.m3.app.android.model.eop.LauncherId
import com.m3.app.android.model.select.SelectContent

import io.reactivex.Single
import io.reactivex.functions.Function

import okhttp3.Response
import okhttp3.ResponseBody

import java.util.concurrent.TimeUnit

open class SelectPlugin : BasePlugin<SelectContent>() {
    /**
     * Set only by createFragment; reading it through getFragment before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fragment: SelectServiceFragment

    lateinit var topItemService: TopItemService

    lateinit var client: SelectClient

    override fun getService(): M3Service {
        return M3Service.SELECT
    }

    override fun getContentClass(): Class<SelectContent> {
        return SelectContent::class.java
    }

    override fun createFragment(): ContentView<SelectContent> {
        // Each call builds a new fragment and overwrites the stored reference, so getFragment
        // returns the most recent one.
        fragment = SelectServiceFragment_.builder().build()
        return fragment
    }

    override fun getFragment(): ContentView<SelectContent> {
        return fragment
    }

    override fun buildTab(): TabView {
        return createTabView(R.style.AppTheme_Select_TabView, "tab_select")
    }

    override fun getItemService(): ContentService<SelectContent> {
        return topItemService
    }

    override fun fetchCategories(): Single<List<Category<SelectContent>>> {
        return client.allCategories
    }

    override fun handleUri(
        activity: FragmentActivity,
        uri: Uri,
    ) {
        // No URI handling for this plugin.
    }

    override fun getItemUri(item: SelectContent): Uri {
        // Builds a path of service id, then item id; for example, item id 42 gives a URI ending in
        // the SELECT serviceId segment followed by "/42".
        return Constants
            .newBuilder()
            .appendPath(M3Service.SELECT.serviceId.toString())
            .appendPath(item.id.toString())
            .build()
    }

    override fun loadItems(
        category: Category<SelectContent>,
        pageIndex: Int,
    ): Single<List<SelectContent>> {
        // Returns an empty list for every category and page index, so any paging through this
        // plugin stops at once.
        return Single.just<List<SelectContent>>(emptyList())
    }

    fun reloadFragment() {
        // The returned fragment is discarded; only the side effect of replacing the stored field
        // matters.
        createFragment()
    }

    override fun getTitleResId(): Int {
        return R.string.label_select
    }

    override fun getLabelResId(): Int {
        return R.string.label_select
    }

    override fun getPluginId(): String {
        return "m3comapp_19_0"
    }

    override fun getThemeResId(): Int {
        return R.style.AppTheme_Select
    }

    override fun toWearableItem(categoryItem: SelectContent): WearableCategoryItem {
        // blockingGet holds the calling thread until the thumbnail arrives or fails. Any error
        // becomes Optional.absent(), so a missing thumbnail never stops the wearable item from
        // being built.
        val optionalBytes: Optional<ByteArray> =
            getThumbnail(categoryItem, 200)
                .a(5L, TimeUnit.SECONDS)
                .map(OptionalBytesMapper())
                .onErrorReturnItem(Optional.absent())
                .blockingGet()
        return WearableCategoryItem(
            categoryItem.id.toString(),
            categoryItem.title,
            optionalBytes,
            categoryItem.updatedAt,
            categoryItem.extraInfo,
            categoryItem.getUrl(),
        )
    }

    override fun getThumbnail(
        selectContent: SelectContent,
        size: Int,
    ): Single<ByteArray> {
        // Asks the thumbnail endpoint for the item's icon URL resized to the given height, with
        // authentication on. It then reads the whole response body into a byte array.
        return clientManager
            .newRequest("/thumbnail/v1/resized.jpg")
            .apply {
                setAuthRequired(true)
                addParam("imageUrl", selectContent.getIconUrl())
                addParam("height", size)
            }
            .execute()
            .map(Response::body)
            .map(CheckedFunctions.unchecked(ResponseBody::bytes))
    }

    override fun openItem(
        activity: Activity,
        item: SelectContent,
    ) {
        topItemService.launch(activity, item, LauncherId.IN_APP)
    }

    /**
     * Wraps each successfully loaded byte array as a present Optional, so a success and the absent
     * fallback share one type.
     */
    private class OptionalBytesMapper : Function<ByteArray, Optional<ByteArray>> {
        override fun apply(value: ByteArray): Optional<ByteArray> {
            return Optional.of(value)
        }
    }
}
