/*
 * Adapts the career content service to the shared plugin base. Categories come from the client,
 * but message lists are always empty. Thumbnails go through a resize endpoint, and wearable items
 * are built by blocking on that thumbnail request. The fragment is stored only by createFragment,
 * and getFragment returns it. pendingScroll, targetContentId and activity together describe a
 * one-shot request to open a content item, which onContentListLoaded checks against the next
 * loaded list. handleUri does nothing, so uris routed here have no effect.
 */
package com.m3.app.android.plugin

import android.app.Activity
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.google.common.base.Optional
import com.m3.app.android.Constants
import com.m3.app.android.R
import com.m3.app.android.app.TabView
import com.m3.app.android.app.ContentView
import com.m3.app.android.app.ContentService
import com.m3.app.android.app.pcareer_first.PcareerFirstServiceFragment
import com.m3.app.android.app.pcareer_first.PcareerFirstServiceFragment_
import com.m3.app.android.app.pcareer_first.PcareerFirstTopItemService
import com.m3.app.android.client.PcareerFirstClient
import com.m3.app.android.model.Category
import com.m3.app.android.model.M3Service
import com.m3.app.android.model.WearableCategoryItem
import com.m3.app.android.model.eop.LauncherId
import com.m3.app.android.model.pcareer_first.PcareerFirstContent
import com.m3.app.android.util.RxFunctions
import io.reactivex.Single
import javax.inject.Inject
import okhttp3.Response
import okhttp3.ResponseBody
import java.util.concurrent.TimeUnit

open class PcareerFirstPlugin : BasePlugin<PcareerFirstContent>() {

    override val service = M3Service.PCAREER_FIRST
    override val firebaseTrackingId = "m3comapp_27_0"
    override val labelRes = R.string.label_pcareer_first
    override val formalLabelRes = R.string.label_pcareer_first_formal
    override val themeRes = R.style.AppTheme_PcareerFirst
    override val itemClass = PcareerFirstContent::class.java

    @Inject lateinit var client: PcareerFirstClient
    @Inject lateinit var topItemService: PcareerFirstTopItemService

    private lateinit var fragment: PcareerFirstServiceFragment
    /**
     * When this is true, the next loaded list is searched for targetContentId. The flag is cleared
     * after that single check, whether or not a match was found.
     */
    private var pendingScroll = false
    private var targetContentId = 0
    /**
     * This is nullable, so the open step is skipped quietly when no activity is held.
     */
    private var activity: FragmentActivity? = null

    override fun getCategories(): Single<List<Category<PcareerFirstContent>>> = client.getAllCategories()

    /**
     * The result is an empty list whatever the category or lastId.
     */
    override fun getMessages(category: Category<PcareerFirstContent>, lastId: Int): Single<List<PcareerFirstContent>> = Single.just(emptyList())

    override fun getThumbnail(pcareerFirstContent: PcareerFirstContent, height: Int): Single<ByteArray> {
        val imageUrl = pcareerFirstContent.imageUrl

        // A null imageUrl gives a successful Single of zero bytes instead of an error.
        if (imageUrl != null)
        {
            // Height goes through as a query parameter, and toWearableItem passes 200.
            return clientManager
                    .clientWithPath("/thumbnail/v1/resized.jpg")
                    .cacheable(true)
                    .queryParam("imageUrl", imageUrl)
                    .queryParam("height", height)
                    .execute()
                    .map(Response::body)
                    .map(RxFunctions.checked(ResponseBody::bytes))
        }
        else
        {
            return Single.just(ByteArray(0))
        }
    }

    /**
     * Two segments are appended to the base builder, the service id and then the item id, so item
     * 42 ends in ".../<serviceId>/42".
     */
    override fun buildUri(item: PcareerFirstContent): Uri {
        return Constants.newUriBuilder()
                .appendPath(M3Service.PCAREER_FIRST.serviceId.toString())
                .appendPath(item.id.toString())
                .build()
    }

    override fun toWearableItem(categoryItem: PcareerFirstContent): WearableCategoryItem {
        // This blocks the calling thread for up to 5 seconds. A timeout or any error becomes
        // Optional.absent, so a failed thumbnail never fails the conversion. A null imageUrl still
        // gives Optional.of an empty array.
        val thumbnail = getThumbnail(categoryItem, 200)
                .timeout(5, TimeUnit.SECONDS)
                .map { Optional.of(it) }
                .onErrorReturnItem(Optional.absent())
                .blockingGet()

        return WearableCategoryItem(
                categoryItem.id.toString(),
                categoryItem.title,
                thumbnail,
                categoryItem.subtitle,
                categoryItem.date,
                categoryItem.url ?: ""
        )
    }

    override fun handleUri(activity: FragmentActivity, uri: Uri) {
    }

    override fun openItem(activity: Activity, item: PcareerFirstContent) {
        topItemService.openMessage(activity, item, LauncherId.IN_APP)
    }

    override fun getFragment(): ContentView<PcareerFirstContent> = fragment

    override fun createFragment(): ContentView<PcareerFirstContent> {
        return PcareerFirstServiceFragment_.builder()
                .build()
                .also { fragment = it }
    }

    override fun createTabView(): TabView {
        return createTabView(
                R.style.AppTheme_PcareerFirst_TabView,
                "tab_pcareer1st"
        )
    }

    override fun getTopItemService(): ContentService<PcareerFirstContent> = topItemService

    fun refresh() {
        createFragment()
    }

    // Opens the pending target content once the list containing it has loaded.
    fun onContentListLoaded(pcareerFirstContentList: List<PcareerFirstContent>)
    {
        // When no open is pending, a loaded list is ignored.
        if (pendingScroll)
        {
            // Only the first item with a matching id is opened. If none matches, nothing opens,
            // but the pending flag is still cleared below.
            pcareerFirstContentList.firstOrNull { content ->
                content.id == targetContentId
            }
            ?.let { foundContent ->
                activity?.apply {
                    openItem(this, foundContent)
                }
            }
            // The flag is cleared unconditionally, so later list loads never reopen the same
            // target.
            pendingScroll = false
        }
    }
}
