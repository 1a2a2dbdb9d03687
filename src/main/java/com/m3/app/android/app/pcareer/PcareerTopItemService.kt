/*
 * Builds the career section's top items: an optional greeting header, one card per job position,
 * then cards for the loaded customize areas. Job positions come from filterJobPositions.
 * buildTopItems turns them into view and shown-listener pairs. The customize-area cards depend on
 * customizeAreaSelectors, a field shared between buildTopItems and the asynchronous
 * loadCustomizeAreas subscription. When that field is still empty, a build starts the load and
 * returns without those cards. Tapping a job card either opens the premium landing-page form for
 * matching in-app URLs or opens the URL in the web activity.
 */
package com.m3.app.android.app.pcareer

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.view.View
import com.m3.app.android.R
import com.m3.app.android.WebActivity_
import com.m3.app.android.app.BaseTopItemService
import com.m3.app.android.client.CustomizeAreaClient
import com.m3.app.android.client.CustomizeAreaClient.DisplaySite
import com.m3.app.android.model.Category
import com.m3.app.android.model.CustomizeArea
import com.m3.app.android.model.M3Service
import com.m3.app.android.model.User
import com.m3.app.android.model.eop.EopEvent
import com.m3.app.android.model.eop.LauncherId
import com.m3.app.android.model.pcareer.JobPosition
import com.m3.app.android.service.CategoryManager
import com.m3.app.android.service.CookieService
import com.m3.app.android.service.CustomizeAreaService
import com.m3.app.android.service.PcareerService
import com.m3.app.android.service.UrlService
import com.m3.app.android.service.UserService
import com.m3.app.android.util.AutoDisposeUtils
import com.m3.app.android.util.CustomizeAreaSelector
import com.m3.app.android.view.CustomizeAreaShownListener
import com.m3.app.android.view.LargeTopItemView_
import com.m3.app.android.view.MessageView
import com.m3.app.android.view.MessageViewBuilder
import com.m3.app.android.view.SmallTopItemView_
import com.m3.app.android.view.TopItemView
import com.m3.app.android.util.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.Observables

open class PcareerTopItemService : BaseTopItemService<JobPosition>() {

    /**
     * Sets the header title from the user's name on each user emission, so the greeting follows
     * changes to the signed-in user.
     */
    private class UserTitleConsumer(
        private val messageView: MessageView,
        private val activity: Activity
    ) : Consumer<User> {
        override fun accept(user: User) {
            messageView.title = activity.getString(R.string.format_list_description, user.name)
        }
    }

    protected lateinit var customizeAreaClient: CustomizeAreaClient
    protected lateinit var pcareerService: PcareerService
    protected lateinit var urlService: UrlService
    protected lateinit var cookieService: CookieService
    protected lateinit var m3ServiceService: UserService
    protected lateinit var customizeAreaService: CustomizeAreaService
    protected lateinit var categoryManager: CategoryManager

    /**
     * An empty list means the selectors have not arrived yet, and buildTopItems treats that as the
     * signal to start loading them.
     */
    private var customizeAreaSelectors = emptyList<CustomizeAreaSelector<CustomizeArea>>()

    private fun loadCustomizeAreas(activity: Activity) {
        // combineLatest emits only once all three sites have emitted, then again on any change.
        // Each emission replaces the whole list in Top03, Top04, Top05 order, and the subscription
        // ends when the activity is destroyed.
        Observables
            .combineLatest(
                customizeAreaService.observeCustomizeAreas(DisplaySite.Top03PCareer),
                customizeAreaService.observeCustomizeAreas(DisplaySite.Top04PCareer),
                customizeAreaService.observeCustomizeAreas(DisplaySite.Top05PCareer)
            ) { t1, t2, t3 ->
                listOf(t1, t2, t3)
            }
        .`as`(AutoDisposeUtils.autoDisposeOnDestroy(activity))
        .subscribe { selectors ->
            customizeAreaSelectors = selectors
            // Requests a reload of the JobPosition category once new selectors are stored.
            categoryManager.reload(JobPosition::class.java)
        }
    }

    /**
     * Item order is header, then job position cards, then customize-area cards, with each group
     * sized independently for card layout.
     */
    override fun buildTopItems(activity: Activity, categoryItems: List<JobPosition>): List<Pair<View, CustomizeAreaShownListener>> {
        val result = ArrayList<Pair<View, CustomizeAreaShownListener>>()
        // The header is added only when at least one job position exists, so an empty list
        // produces no greeting.
        if (categoryItems.isNotEmpty()) {
            val messageView = createMessageView(activity)
            result.add(messageView)
        }
        for ((index, item) in categoryItems.withIndex()) {
            val generatedView = createJobPositionItem(
                    activity, item, index, categoryItems.size)
            result.add(generatedView)
        }
        // While no selectors have loaded, the customize-area cards are left out of this build.
        if (customizeAreaSelectors.isEmpty()) {
            loadCustomizeAreas(activity)
            return result
        }
        val customizeAreas = ArrayList<CustomizeArea>()
        // Selectors whose value is null are skipped, so index and length count only present areas.
        // For example, three selectors with one null give length 2, and both cards are small.
        for (selector in customizeAreaSelectors) {
            val value = selector.value
            if (null != value) {
                customizeAreas.add(value)
            }
        }
        for ((index, customizeArea) in customizeAreas.withIndex()) {
            val generatedView = createCustomizeAreaItem(
                    activity, customizeArea, index, customizeAreas.size)
            result.add(generatedView)
        }
        return result
    }

    private fun createItemView(
        activity: Activity,
        index: Int,
        length: Int
    ): TopItemView {
        // Only the last item of an odd-sized list is shown as a large card
        val isSmallCard = length % 2 == 0 || index != length - 1
        if (isSmallCard) {
            return SmallTopItemView_.build(activity)
        } else {
            return LargeTopItemView_.build(activity)
        }
    }


    private fun createJobPositionItem(
        activity: Activity,
        jobPosition: JobPosition,
        index: Int,
        length: Int
    ): Pair<View, CustomizeAreaShownListener> {
        val pcareerItem = createItemView(activity, index, length)
        pcareerItem.title = jobPosition.title
        pcareerItem.extra = jobPosition.extra
        pcareerItem.categoryItem = jobPosition
        pcareerItem.setOnClickListener {
            openJobPosition(activity, jobPosition, LauncherId.IN_APP)
            track("pcareer")
            // For index 0 in a list of 5, the label is "item_", the service id, then "_1_5",
            // because the position is reported one-based.
            track("item_" + M3Service.PCAREER.serviceId + "_" + (index + 1) + "_" + length)
        }
        return pcareerItem to object: CustomizeAreaShownListener {
            override fun perform() {
                logEvent("pcareer")
            }
        }
    }

    private fun createMessageView(
        activity: Activity
    ): Pair<MessageView, CustomizeAreaShownListener> {
        val m3MessageView = MessageViewBuilder.build(activity)
        m3MessageView.extra = null
        m3MessageView.isEnabled = false
        // Updates arrive on the main thread because they change a view, and the subscription is
        // disposed with the activity. Stream errors are only logged.
        val activitySubscribeDestructor = m3ServiceService.userSubject
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDisposeUtils.autoDisposeOnDestroy(activity))
        activitySubscribeDestructor.subscribe(UserTitleConsumer(m3MessageView, activity),
                Consumer { Logger.e(it) })
        return m3MessageView to NoOpCallback
    }

    private fun createCustomizeAreaItem(
        activity: Activity,
        customizeArea: CustomizeArea,
        index: Int,
        length: Int
    ): Pair<View, CustomizeAreaShownListener> {
        val pcareerItem = createItemView(activity, index, length)
        // Only the image URL carries data here. The other three constructor fields are empty
        // strings, so this object carries just the image for the card.
        val jobPosition = JobPosition("", "", "",
                customizeArea.imageUrl)
        pcareerItem.title = customizeArea.text
        pcareerItem.extra = customizeArea.serviceInfo
        pcareerItem.categoryItem = jobPosition
        pcareerItem.visibility = View.VISIBLE
        pcareerItem.setOnClickListener {
            // Each tap subscribes to the customize areas again before opening the tapped area.
            loadCustomizeAreas(activity)
            customizeAreaService.openCustomizeArea(activity, customizeArea, "m3comapp_1_1")
        }
        return pcareerItem to object: CustomizeAreaShownListener {
            override fun perform() {
                // Marks this area as shown through the client and records a VIEW event each time
                // the card is reported as displayed.
                customizeAreaClient.markShown(customizeArea)
                eopUserTracker.track(EopEvent.VIEW, "m3comapp_1_1", "customize_area")
            }
        }
    }

    override fun openJobPosition(activity: Activity, item: JobPosition, launcherId: LauncherId) {
        val url = item.url
        val urlType = urlService.getUrlType(url)
        // Among in-app URLs, only those containing "premium_lp" start an activity; other in-app
        // URLs do nothing here.
        if (UrlService.UrlType.M3COMAPP == urlType) {
            if (url.contains("premium_lp")) {
                val uri = Uri.parse(url)
                val inflowSource = pcareerService.getInflowSource(uri)
                // The inflow source is cast to Parcelable to select the Parcelable overload of
                // putExtra.
                activity.startActivity(
                    Intent(activity, PcareerPremiumLpSlideFormActivity_::class.java)
                        .putExtra("inflowSource", inflowSource as Parcelable))
            }
        } else {
            openWebPage(activity, item)
        }
    }

    private fun openWebPage(activity: Activity, position: JobPosition) {
        // Cookies are cleared before every launch of the web page.
        cookieService.clear()
        WebActivity_.intent(activity)
            .theme(R.style.AppTheme_Career)
            .url(position.url).start()
    }

    /**
     * Keeps only categories whose id is 1 and concatenates their items in category order. No such
     * category gives an empty list, and then no header is shown.
     */
    override fun filterJobPositions(categories: List<Category<JobPosition>>): List<JobPosition> {
        return categories.filter({ it.id == 1 })
                .flatMap({ it.items })
    }

    /**
     * Used for the header, which records nothing when shown.
     */
    private object NoOpCallback: CustomizeAreaShownListener {
        override fun perform() {
        }
    }

}
