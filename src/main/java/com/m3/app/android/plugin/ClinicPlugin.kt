/*
 * Plugs one content service into the app shell by overriding BasePlugin hooks for its labels,
 * theme, tab, fragment, item service and categories, and turns its content items into wearable
 * items, thumbnails and deep-link URIs. Thumbnails are fetched from a resize endpoint through
 * clientManager, and toWearableItem waits on that fetch synchronously. Items open in-app through
 * topItemService. handleUri accepts any URI without acting on it.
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
import com.m3.app.android.app.clinic.ClinicServiceFragment
import com.m3.app.android.app.clinic.ClinicServiceFragmentBuilder
import com.m3.app.android.app.clinic.ClinicTopItemService
import com.m3.app.android.client.ClinicClient
import com.m3.app.android.model.Category
import com.m3.app.android.model.M3Service
import com.m3.app.android.model.WearableCategoryItem
import com.m3.app.android.model.clinic.ClinicContent
import com.m3.app.android.model.eop.LauncherId
import com.m3.app.android.util.RxFunctions

import io.reactivex.Single

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import okhttp3.Response
import okhttp3.ResponseBody

open class ClinicPlugin : BasePlugin<ClinicContent>() {
    companion object {
        private const val PLUGIN_ID = "m3comapp_25_0"
    }

    @Inject
    lateinit var client: ClinicClient

    @Inject
    lateinit var topItemService: ClinicTopItemService

    /**
     * Assigned only by createFragment, so calling getFragment before createFragment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fragment: ClinicServiceFragment

    override fun getService() = M3Service.CLINIC
    override fun getLabelResId() = R.string.label_clinic
    override fun getFormalLabelResId() = R.string.label_clinic_formal
    override fun getPluginId() = PLUGIN_ID
    override fun getThemeResId() = R.style.AppTheme_Clinic
    override fun getFragment(): ContentView<ClinicContent> = fragment

    override fun createFragment(): ContentView<ClinicContent> =
            ClinicServiceFragmentBuilder.builder().build().also { fragment = it }

    override fun getContentClass() = ClinicContent::class.java
    override fun getItemService(): ContentService<ClinicContent> = topItemService
    override fun createTab(): TabView = createTabView(R.style.AppTheme_Clinic_TabView, "tab_clinic")

    /**
     * Replaces the stored fragment with a freshly built one. The returned view is discarded, so
     * the new one is reached through getFragment.
     */
    fun reload() {
        createFragment()
    }

    /**
     * ウェアラブル端末向けアイテムへ変換する。
     * サムネイルは5秒を上限に同期取得し、失敗時は absent を渡す。
     */
    override fun toWearableItem(categoryItem: ClinicContent): WearableCategoryItem {
        // A failed fetch, or one that takes longer than 5 seconds, yields Optional.absent()
        // instead of an error. blockingGet holds the calling thread until one of the two arrives.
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

    override fun openItem(activity: Activity, item: ClinicContent) {
        topItemService.open(activity, item, LauncherId.IN_APP)
    }

    override fun fetchCategories(): Single<List<Category<ClinicContent>>> =
            client.getAllCategories()

    /**
     * Always an empty list, for any category and index.
     */
    override fun fetchItems(category: Category<ClinicContent>, index: Int): Single<List<ClinicContent>> =
            Single.just(emptyList())

    /**
     * 画像リサイズAPI経由でサムネイルを取得する。
     */
    override fun fetchThumbnail(clinicContent: ClinicContent, height: Int): Single<ByteArray> = clientManager
            .clientWithPath("/thumbnail/v1/resized.jpg")
            .apply {
                setAuthRequired(true)
                // The icon is read from iconUrl here. Height is the caller's value, which is 200
                // when called from toWearableItem.
                addQueryParameter("imageUrl", clinicContent.iconUrl)
                addQueryParameter("height", height)
            }
            .request()
            .map(Response::body)
            .map(RxFunctions.unchecked(ResponseBody::bytes))

    /**
     * For item id 7 the path gains the CLINIC service id and then 7, after whatever the base
     * builder from Constants.newBuilder holds.
     */
    override fun getItemUri(item: ClinicContent): Uri =
            Constants.newBuilder().let {
                it.appendPath(M3Service.CLINIC.serviceId.toString())
                        .appendPath(item.id.toString())
            }
                    .build()

    /**
     * The body is empty, so every URI routed here is ignored and no item is opened.
     */
    override fun handleUri(activity: FragmentActivity, uri: Uri) {
    }
}
