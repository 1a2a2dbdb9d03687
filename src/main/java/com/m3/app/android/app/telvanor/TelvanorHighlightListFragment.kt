/*
 * Shows one category's web conferences together with customize areas from two display sites, opens
 * an item on tap, and logs view events for customize areas as they scroll into view. setupViews
 * creates the adapter. setupRecyclerView then subscribes to both area sources, wires up tap
 * handling and attaches the adapter. A scroll listener passes each visible position range to
 * trackVisibleAreas. category, eopPageName, recyclerView and emptyTextView must be assigned before
 * setupViews runs, and shownAreas, which remembers areas already logged, is emptied in
 * onDestroyView.
 */
package com.m3.app.android.app.telvanor

import android.view.View
import android.widget.TextView
import com.google.common.base.Optional
import com.m3.app.android.R
import com.m3.app.android.app.BaseFragment2
import com.m3.app.android.client.CustomizeAreaClient
import com.m3.app.android.model.Category
import com.m3.app.android.model.CustomizeArea
import com.m3.app.android.model.eop.EopEvent
import com.m3.app.android.model.eop.LauncherId
import com.m3.app.android.model.telvanor.WebConference
import com.m3.app.android.service.CustomizeAreaService
import com.m3.app.android.service.TelvanorService
import com.m3.app.android.util.AutoDisposeUtils
import com.m3.app.android.util.Logger
import com.m3.app.android.view.ContinuousScrollRecyclerView
import com.m3.app.android.view.ScrollListenerHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import javax.inject.Inject

class TelvanorHighlightListFragment : BaseFragment2() {
    @field:Inject
    lateinit var telvanorService: TelvanorService

    @field:Inject
    lateinit var customizeAreaService: CustomizeAreaService

    /**
     * Null until setupViews creates it; every use goes through ?. so calls made earlier do
     * nothing.
     */
    private var adapter: HighlightAdapter? = null

    protected lateinit var category: Category<WebConference>
    protected lateinit var eopPageName: String

    // WebConference.mkep用
    protected var categoryKey: String? = null

    /**
     * When set, it replaces eopPageName as the page context attached to a tapped conference.
     */
    protected var highlightKey: String? = null

    lateinit var recyclerView: ContinuousScrollRecyclerView

    lateinit var emptyTextView: TextView

    private fun setupRecyclerView() {
        // empty message
        emptyTextView.text = getString(R.string.format_no_messages, category.name)

        val areasInformationObservable = customizeAreaService.getCustomizeAreas(
            CustomizeAreaClient.DisplaySite.TelvanorInformation)
        val areasCampaignObservable = customizeAreaService.getCustomizeAreas(
            CustomizeAreaClient.DisplaySite.TelvanorCampaign)

        // combineLatest first emits once both sources have emitted, then again on each later
        // emission from either, always pairing the latest information areas with the latest
        // campaign areas.
        Observables.combineLatest(areasInformationObservable, areasCampaignObservable)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDisposeUtils.disposeOnDestroy<Pair<List<CustomizeArea>, List<CustomizeArea>>>(this))
            .subscribe(
                { customizeAreas ->
                    adapter?.update(category, customizeAreas.first, customizeAreas.second)
                    adapter?.notifyDataSetChanged()
                    // The != false check shows the empty message when the adapter is null as well
                    // as when it has no items.
                    emptyTextView.visibility =
                        if (adapter?.isEmpty() != false) View.VISIBLE else View.GONE
                }
            ) {
                // Errors are only logged, so the list keeps whatever it showed before.
                Logger.w(it)
            }

        adapter?.setItemListener(object : HighlightItemListener {
            override fun onWebConferenceClick(webConference: WebConference) {
                // With categoryKey null and category.id 12 the mkep is "category_12"; the page
                // context is highlightKey if non-null, else eopPageName.
                val clickedItem = webConference.withMkep(
                    Optional.of<String>(categoryKey ?: "category_" + category.id))
                    .withPageContext(Optional.fromNullable(highlightKey).or(Optional.of(eopPageName)))
                eventLogger.track(EopEvent.TAP, eopPageName, "telvanor_id_" + clickedItem.id)
                telvanorService.launch(
                    activity, clickedItem, LauncherId.TELVANOR_HIGHLIGHT)
            }

            override fun onCustomizeAreaClick(customizeArea: CustomizeArea) {
                customizeAreaService.open(activity, customizeArea, eopPageName)
            }
        })

        recyclerView.adapter = adapter
    }

    fun setupViews() {
        val context = requireContext()
        adapter = HighlightAdapter(context)
        setupRecyclerView()

        // Visible ranges are tracked only while the fragment is active.
        ScrollListenerHelper.addListener(recyclerView)
        { first: Int, last: Int ->
            if (isFragmentActive) {
                trackVisibleAreas(first, last)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptied so that areas in a rebuilt view are logged again.
        shownAreas.clear()
    }

    private val shownAreas: MutableSet<CustomizeArea> = HashSet()

    private fun trackVisibleAreas(firstVisible: Int, lastVisible: Int) {
        // Example: in range 2..5, rows 3 and 4 hold areas A and B, so both are logged; a later
        // range 4..7 holding B and C logs only C, and retainAll drops A, so A is logged again if
        // it scrolls back.
        val a = adapter ?: return
        // CustomizeArea以外の行を除外
        val visibleAreas = (firstVisible..lastVisible)
            .mapNotNull { a.getItem(it) }
            // 重複チェック
            .toSet()
        val areas = visibleAreas
            .filterNot { shownAreas.contains(it) }

        areas.forEach {
            CustomizeAreaTracker.track(it)
            eventLogger.track(EopEvent.VIEW, eopPageName, "customize_area")
            shownAreas.add(it)
        }
        // 表示範囲外のものを除去
        shownAreas.retainAll(visibleAreas)
    }
}
