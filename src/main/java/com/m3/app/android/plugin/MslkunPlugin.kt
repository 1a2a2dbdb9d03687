/*
 * Adapts the message service to the shared plugin base by supplying its identifiers, its data
 * calls and its uri handling. Categories and messages come from the injected client. Thumbnails
 * are fetched from each message's own picture url, and item uris are built from the path that
 * mslkunService gives. The fragment is stored only by createFragment, and getFragment and
 * handleUri read it. That call must come first, or the lateinit field throws
 * UninitializedPropertyAccessException.
 */
package com.m3.app.android.plugin

import android.app.Activity
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.m3.app.android.Constants
import com.m3.app.android.R
import com.m3.app.android.app.TabView
import com.m3.app.android.app.ContentView
import com.m3.app.android.app.ContentService
import com.m3.app.android.app.mslkun.MslkunServiceFragment
import com.m3.app.android.app.mslkun.MslkunServiceFragment_
import com.m3.app.android.app.mslkun.MslkunTopItemService
import com.m3.app.android.client.MslkunClient
import com.m3.app.android.model.Category
import com.m3.app.android.model.M3Service
import com.m3.app.android.model.eop.LauncherId
import com.m3.app.android.model.mslkun.MslkunMessage
import com.m3.app.android.service.MslkunService
import com.m3.app.android.util.RxFunctions
import io.reactivex.Single
import javax.inject.Inject
import okhttp3.Response
import okhttp3.ResponseBody

open class MslkunPlugin : BasePlugin<MslkunMessage>() {
    override val service = M3Service.MSLKUN
    override val firebaseTrackingId = "m3comapp_22_1"
    override val labelRes = R.string.label_mslkun
    override val formalLabelRes = R.string.label_mslkun
    override val themeRes = R.style.AppTheme_Mslkun
    override val itemClass = MslkunMessage::class.java

    @Inject
    lateinit var client: MslkunClient
    @Inject
    lateinit var mslkunService: MslkunService
    @Inject
    lateinit var topItemService: MslkunTopItemService
    private lateinit var fragment: MslkunServiceFragment

    override fun getCategories() = client.getAllCategories(20)

    /**
     * lastId is sent to the client as its decimal string, so 0 becomes "0".
     */
    override fun getMessages(category: Category<MslkunMessage>, lastId: Int) =
            client.getMessages(category.id, 20, lastId.toString())

    /**
     * The height argument plays no part here, because the request goes straight to mslPictureUrl.
     * ResponseBody::bytes can throw IOException, so it is wrapped by RxFunctions.checked before it
     * is used as a mapper.
     */
    override fun getThumbnail(mslkunMessage: MslkunMessage, height: Int): Single<ByteArray> {
        return clientManager.client(mslkunMessage.mslPictureUrl)
                .cacheable(true)
                .execute()
                .map(Response::body)
                .map(RxFunctions.checked(ResponseBody::bytes))
    }

    override fun buildUri(item: MslkunMessage) =
            Constants.newUriBuilder()
                    .path(mslkunService.getPath(item))
                    .build()

    /**
     * Every call throws, so messages of this plugin cannot be turned into wearable items.
     */
    override fun toWearableItem(categoryItem: MslkunMessage) = throw UnsupportedOperationException()

    override fun openItem(activity: Activity, item: MslkunMessage) {
        topItemService.openMessage(activity, item, LauncherId.IN_APP)
    }

    // Opens the message named by the uri, else selects its category, else reselects the current type.
    override fun handleUri(activity: FragmentActivity, uri: Uri) {
        // The copy fills pageContext and mkepToken only where they are null and keeps any values
        // already present. The launcher comes from the uri rather than IN_APP.
        mslkunService.parseMessage(uri)?.let { message ->
            val messageWithShortUrl = message.copy(
                    pageContext = message.pageContext ?: "custom_url",
                    mkepToken = message.mkepToken ?: "short_url"
            )
            topItemService.openMessage(activity, messageWithShortUrl, urlService.getLauncher(uri))
        } ?: mslkunService.parseCategoryId(uri)?.let {
            fragment.selectCategory(it, false)
        } ?: run {
            // This is the final fallback, and it re-shows whatever type the fragment already has.
            // It still needs the fragment to exist.
            val type = fragment.getCurrentType()
            fragment.showType(type, false)
        }
    }

    /**
     * Each call replaces the stored fragment, so getFragment and handleUri work with the newest
     * one.
     */
    override fun createFragment(): ContentView<MslkunMessage> {
        return MslkunServiceFragment_.builder()
                .build()
                .also { fragment = it }
    }

    override fun getFragment(): ContentView<MslkunMessage> {
        return fragment
    }

    override fun createTabView(): TabView {
        return createTabView(
                R.style.AppTheme_Mslkun_TabView,
                "tab_mslkun"
        )
    }

    override fun getTopItemService(): ContentService<MslkunMessage> = topItemService

    /**
     * The built fragment is discarded here, and the only effect is replacing the stored fragment.
     */
    fun refresh() {
        createFragment()
    }
}
