/*
 * Shows messages in spinner-selected category tabs, each backed by a MrkunListFragment. A refresh
 * asks the action creator to update all categories. The store then feeds back through two
 * view-bound collectors: messages repopulates the lists, and refreshSignal clears the spinner.
 * Clicks coming up from the child lists open DorranexActivity and log a Firebase "click_item"
 * event.
 */
package com.m3.app.android.app.dorranex

import android.os.Bundle
import android.view.View
import analytics.FirebaseParamsBuilder
import androidx.lifecycle.lifecycleScope
import base.MrkunListFragment
import base.ServiceFragmentWithSpinner
import com.google.common.base.Optional
import com.m3.app.android.client.ServiceClient
import com.m3.app.android.domain.common.Category
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.customize_area.CustomizeArea.DisplaySite
import com.m3.app.android.domain.eop.EopEvent
import com.m3.app.android.domain.dorranex.DorranexActionCreator
import com.m3.app.android.domain.dorranex.DorranexMessage
import com.m3.app.android.domain.dorranex.DorranexParams
import com.m3.app.android.domain.dorranex.DorranexStore
import com.m3.app.android.domain.dorranex.RegisteredDorranexMessage
import contents.ContentsFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import tracking.EopUserTracker
import tracking.FirebaseTracker
import ui.AutoDisposeUtil

open class DorranexServiceFragment : ServiceFragmentWithSpinner<DorranexMessage>() {

    override val category: Optional<DisplaySite>
        get() = Optional.of(DisplaySite.DorranexList)

    override val carouselCategory: Optional<DisplaySite>
        get() = Optional.absent()

    companion object {
        const val DEFAULT_INDEX = 0
    }

    @Inject
    lateinit var eopUserTracker: EopUserTracker

    @Inject
    lateinit var firebaseTracker: FirebaseTracker

    @Inject
    lateinit var client: ServiceClient

    @Inject
    lateinit var dorranexStore: DorranexStore

    @Inject
    lateinit var dorranexActionCreator: DorranexActionCreator

    /**
     * Returns the tab index of the first of 8, 3, 9 that is present with items. For example, if 8
     * is missing and 3 sits at index 2, the result is 2. If none qualify, it is 0.
     */
    override fun getInitialCategoryIndex(): Int {
        val preferredCategoryIds: List<Int> = listOf(8, 3, 9)
        return preferredCategoryIds.firstNotNullOfOrNull { categoryId ->
            findCategoryIndex(categoryId).takeIf { it != -1 }
        } ?: DEFAULT_INDEX
    }

    /**
     * Returns -1 when no non-null tab has this id, or when the matching tab has no items.
     */
    fun findCategoryIndex(categoryId: Int) = getTabCategories().indexOfFirst {
        it != null && it.id == categoryId && it.items.isNotEmpty()
    }

    override fun createFragment(category: Category): ContentsFragment<*> {
        val bundle = Bundle()
        bundle.putSerializable("category", category)
        val fragment = MrkunListFragment()
        fragment.arguments = bundle
        // Banner refresh requests from the child call this fragment's refresh; the returned Single
        // is ignored.
        fragment.bannerRefreshRequestsDelegate = {
            refresh()
        }
        // Clicks are handled on the main thread, and the subscription is tied to this fragment's
        // destruction through AutoDisposeUtil.
        fragment.clickedMessages
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDisposeUtil.disposeOnDestroy(this))
            .subscribe { onMessageClicked(it) }
        return fragment
    }

    override fun trackTabSelected(category: Category, byUser: Boolean) {
        // Only user-initiated selections are tracked. Category id 3, for example, sends the tag
        // "controller_dorranex_3".
        if (byUser) trackTap("controller_dorranex_${category.id}")
    }

    override fun refresh(): Single<Boolean> {
        // When no refresh is needed, this reports success without showing the spinner or
        // contacting the store.
        if (!isRegisteredServiceListRefreshNeeded) return Single.just(true)
        swipeToRefresh.isRefreshing = true
        snackRefreshingError.dismiss()
        // The Single succeeds right away. The spinner is cleared later, when
        // dorranexStore.refreshSignal emits.
        dorranexActionCreator.updateAllCategories()
        return Single.just(true)
    }

    override fun sendPageView() {
        super.sendPageView()

        // With no selected category, the id is 0, so the tag becomes "dorranex_0_top".
        val categoryId = if (selectedCategory.isPresent) selectedCategory.get().id else 0
        eopUserTracker.sendEvent(EopEvent.PAGE_VIEW, "m3comapp_2_1", "dorranex_${categoryId}_top")
    }

    override fun onResume() {
        super.onResume()
        val activity = activity
        val intent = activity?.intent
        // The "dorranexRefresh" extra triggers one refresh and is then reset to false, so later
        // resumes do not refresh again. Errors from the refresh are ignored.
        if (intent != null && intent.getBooleanExtra("dorranexRefresh", false)) {
            refresh()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDisposeUtil.disposeOnDestroy(this))
                .subscribe({ }, { })
            getActivity()?.intent?.putExtra("dorranexRefresh", false)
        }
    }

    /**
     * Taps use the same page id as sendPageView, "m3comapp_2_1".
     */
    fun trackTap(tag: String, vararg customUserData: Any) =
        eopUserTracker.sendEvent(EopEvent.TAP, "m3comapp_2_1", tag, *customUserData)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launchWhenStarted {
            // Each new message list first empties displayedItems. It is then handed to
            // categoryItemsHolder together with plugin.categoryItemClass.
            dorranexStore.messages.collect { messages ->
                displayedItems.clear()
                categoryItemsHolder.d(plugin.categoryItemClass, messages)
            }
        }

        val lifecycleOwner2 = viewLifecycleOwner
        lifecycleOwner2.lifecycleScope.launchWhenStarted {
            // This clears the spinner that refresh turned on. The ?. skips the call when
            // swipeToRefresh is null.
            dorranexStore.refreshSignal.collect { swipeToRefresh?.isRefreshing = false }
        }
    }

    fun onMessageClicked(message: RegisteredDorranexMessage) {
        // Every click opens category 9 with only the clicked message, at position 0, whichever tab
        // it came from. Page context and mkep are fixed values.
        val fixedMessage = message
            .withPageContext(Optional.of("m3comapp_2_1"))
            .withMkep(Optional.of("category_9"))
        DorranexActivity_.intent(activity)
            .categoryId(9)
            .messages(arrayListOf<DorranexParams>(fixedMessage))
            .initialPosition(0)
            .start()

        // A message counts as "my dorranex" only when its type is VDetail.
        val params = FirebaseParamsBuilder()
            .setService(M3Service.DORRANEX)
            .setMyDorranex(fixedMessage.messageType == DorranexMessage.MessageType.VDetail)
            .setReadStatus(fixedMessage.isAlreadyRead)
            .build()
        firebaseTracker.logEvent("click_item", params)
    }

    /**
     * Tells the base class which message type the tabs hold.
     */
    override fun getMessageClass(): Class<DorranexMessage> {
        return DorranexMessage::class.java
    }
}
