/*
 * Plugs one content service into the app shell by overriding BasePlugin hooks for its labels,
 * theme, tab, fragment, item service and categories, and turns its content items into wearable
 * items, thumbnails and deep-link URIs. Thumbnails come from a resize endpoint reached through
 * clientManager, and toWearableItem waits for them synchronously. Incoming deep links are matched
 * in handleUri. If the content list has not yet arrived through onContentListLoaded, the target id
 * and activity are held in fields, and the item is opened once the list is delivered.
 */
package com.m3.app.android.plugin

import android.app.Activity
import android.net.Uri

import androidx.fragment.app.FragmentActivity

import com.google.common.base.Optional
import com.m3.app.android.Constants
import com.m3.app.android.R
import com.m3.app.android.app.TabView
import com.m3.app.android.app.ContentService
import com.m3.app.android.app.ContentView
import com.m3.app.android.app.chiken.ChikenServiceFragment
import com.m3.app.android.app.chiken.ChikenServiceFragmentBuilder
import com.m3.app.android.app.chiken.ChikenTopItemService
import com.m3.app.android.client.ChikenClient
import com.m3.app.android.model.Category
import com.m3.app.android.model.M3Service
import com.m3.app.android.model.WearableCategoryItem
import com.m3.app.android.model.chiken.ChikenContent
import com.m3.app.android.model.eop.LauncherId
import com.m3.app.android.util.RxFunctions

import io.reactivex.Single

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import okhttp3.Response
import okhttp3.ResponseBody

open class ChikenPlugin : BasePlugin<ChikenContent>() {
    companion object {
        /**
         * Returned unchanged by getPluginId.
         */
        private const val PLUGIN_ID = "m3comapp_26_0"
    }

    @Inject
    lateinit var client: ChikenClient

    @Inject
    lateinit var topItemService: ChikenTopItemService

    /**
     * Assigned only by createFragment, so calling getFragment before createFragment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fragment: ChikenServiceFragment

    override fun getService() = M3Service.CHIKEN
    override fun getLabelResId() = R.string.label_chiken
    override fun getFormalLabelResId() = R.string.label_chiken_formal
    override fun getPluginId() = PLUGIN_ID
    override fun getThemeResId() = R.style.AppTheme_Chiken
    override fun getFragment(): ContentView<ChikenContent> = fragment

    override fun createFragment(): ContentView<ChikenContent> =
        ChikenServiceFragmentBuilder.builder().build().also { fragment = it }

    override fun getContentClass() = ChikenContent::class.java
    override fun getItemService(): ContentService<ChikenContent> = topItemService
    override fun createTab(): TabView = createTabView(R.style.AppTheme_Chiken_TabView, "tab_chiken")

    /**
     * Builds a new fragment that replaces the stored one. The returned view is discarded, so
     * callers reach it through getFragment.
     */
    fun reload() {
        createFragment()
    }

    /**
     * ウェアラブル端末向けアイテムへ変換する。
     * サムネイルは5秒を上限に同期取得し、失敗時は absent を渡す。
     */
    override fun toWearableItem(categoryItem: ChikenContent): WearableCategoryItem {
        // Any error, including the TimeoutException after 5 seconds, becomes Optional.absent().
        // blockingGet holds the calling thread until the bytes or that fallback arrive.
        val imageBytes: Optional<ByteArray> = fetchThumbnail(categoryItem, 200)
                .timeout(5, TimeUnit.SECONDS)
                .map { Optional.of(it) }
                .onErrorReturnItem(Optional.absent())
                .blockingGet()
        return WearableCategoryItem(
                categoryItem.id.toString(),
                categoryItem.title,
                imageBytes,
                categoryItem.updatedAt,
                categoryItem.extraInfo,
                categoryItem.url
        )
    }

    override fun openItem(activity: Activity, item: ChikenContent) {
        topItemService.open(activity, item, LauncherId.IN_APP)
    }

    override fun fetchCategories(): Single<List<Category<ChikenContent>>> =
            client.getAllCategories()

    /**
     * Always yields an empty list, whatever category or index is asked for.
     */
    override fun fetchItems(category: Category<ChikenContent>, index: Int): Single<List<ChikenContent>> =
            Single.just(emptyList())

    /**
     * 画像リサイズAPI経由でサムネイルを取得する。
     */
    override fun fetchThumbnail(chikenContent: ChikenContent, height: Int): Single<ByteArray> = clientManager
            .clientWithPath("/thumbnail/v1/resized.jpg")
            .apply {
                setAuthRequired(true)
                // imageUrl carries the item's icon field. Height is the caller's value, which is
                // 200 when called from toWearableItem.
                addQueryParameter("imageUrl", chikenContent.icon)
                addQueryParameter("height", height)
            }
            .request()
            .map(Response::body)
            .map(RxFunctions.unchecked(ResponseBody::bytes))

    /**
     * For item id 42 the URI gains the CHIKEN service id and then 42, appended after whatever the
     * builder from Constants.newBuilder already holds.
     */
    override fun getItemUri(item: ChikenContent): Uri =
            Constants.newBuilder().let {
                it.appendPath(M3Service.CHIKEN.serviceId.toString())
                        .appendPath(item.id.toString())
            }
                    .build()

    /**
     * Stays null until onContentListLoaded first runs. handleUri treats null as meaning the list
     * is not there yet.
     */
    private var contentList: List<ChikenContent>? = null
    /**
     * Set by handleUri when it must defer. It is cleared by onContentListLoaded after the lookup,
     * whether or not an item matched.
     */
    private var pendingOpen: Boolean = false
    /**
     * Holds the id parsed from the latest matching deep link.
     */
    private var targetId: Int = 0
    /**
     * The activity the deferred item opens in. It is not cleared after the open.
     */
    private var pendingActivity: FragmentActivity? = null

    fun onContentListLoaded(list: List<ChikenContent>) {
        contentList = list
        if (pendingOpen) {
            // A missing id or a null activity opens nothing. The pending flag is still cleared
            // below, so a later load does not retry.
            list.firstOrNull { it.id == targetId }
                ?.let { content -> pendingActivity?.let { activity -> openItem(activity, content) } }
            pendingOpen = false
        }
    }

    // 一覧が未取得の場合は、取得後に該当アイテムを開く。
    override fun handleUri(activity: FragmentActivity, uri: Uri) {
        val regex = Regex("^m3com://m3comapp/1030/(?:studyDrug|survey)/(\\d+)")
        val matchResult = regex.find(uri.toString())
        if (null != matchResult) {
            val dto_id = matchResult.groupValues[1]
            // The group holds only digits, so this check fails only when the number exceeds the
            // Int range, for example 9999999999. Such links are dropped.
            if (null != dto_id.toIntOrNull()) {
                targetId = dto_id.toInt()
                // If two links arrive before the list does, the second targetId and activity
                // replace the first.
                if (null == contentList) {
                    pendingOpen = true
                    pendingActivity = activity
                } else {
                    // With the list already loaded, the item opens at once. An id that is not in
                    // the list does nothing.
                    contentList?.firstOrNull { it.id == targetId }
                        ?.let { openItem(activity, it) }
                }
            }

        }
    }
}
