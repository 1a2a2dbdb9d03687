/*
 * Shows the customize areas for the one-point campaign display site in a continuously scrolling
 * list, and reports an impression whenever an area scrolls into view. setupViews builds the
 * adapter before setupRecyclerView subscribes to the service and attaches it, so the loaded data
 * and the click handler share one adapter. The visible-range listener feeds loadVisibleAreas,
 * which checks each range against selectedAreas so that an area gets one impression for each stay
 * on screen.
 */
package com.m3.app.android.app.onepoint

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.m3.app.android.app.BaseFragment2
import com.m3.app.android.client.CustomizeAreaClient
import com.m3.app.android.model.CustomizeArea
import com.m3.app.android.model.eop.EopEvent
import com.m3.app.android.service.CustomizeAreaService
import com.m3.app.android.util.AutoDisposeUtils
import com.m3.app.android.util.Logger
import com.m3.app.android.view.ContinuousScrollRecyclerView
import com.m3.app.android.view.setOnVisibleRangeChangedListener
import io.reactivex.android.schedulers.AndroidSchedulers
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EFragment
import java.util.HashSet

@EFragment
open class OnePointCampaignListFragment : BaseFragment2() {
    protected lateinit var recyclerView: ContinuousScrollRecyclerView
    protected lateinit var emptyTextView: TextView
    @Bean
    protected lateinit var customizeAreaService: CustomizeAreaService
    protected lateinit var eopPageName: String

    private var adapter: CustomizeAreaAdapter? = null
    /**
     * Areas now on screen that have already had an impression sent. An area leaves this set when
     * it scrolls out, so scrolling back to it sends a new impression.
     */
    private val selectedAreas: MutableSet<CustomizeArea> = HashSet()

    @AfterViews
    fun setupViews() {
        val context = requireContext()
        adapter = CustomizeAreaAdapter(context) { area ->
            customizeAreaService.openCustomizeArea(h(), area, eopPageName)
        }

        setupRecyclerView()

        // Range callbacks that arrive while the fragment is not shown to the user are ignored, so
        // nothing is counted for a hidden screen.
        recyclerView.setOnVisibleRangeChangedListener { first, last ->
            if (isShownToUser()) {
                loadVisibleAreas(first, last)
            }
        }
    }

    // startからendまでの表示範囲に新たに入ったエリアだけインプレッションを送る。
    private fun loadVisibleAreas(start: Int, end: Int) {
        val adapter = adapter ?: return
        // getOrNull drops indices past the loaded items. For example, the range 3..7 over five
        // items yields only the areas at 3 and 4.
        val visibleAreas = (start..end)
            .mapNotNull { index -> adapter.items.getOrNull(index) }
            .toSet()

        visibleAreas
            .filterNot { it in selectedAreas }
            .forEach {
                customizeAreaClient.sendImpression(it)
                eopUserTracker.track(EopEvent.VIEW, eopPageName, "customize_area")
                selectedAreas += it
            }

        selectedAreas.retainAll(visibleAreas)
    }

    private fun setupRecyclerView() {
        customizeAreaService
            .getCustomizeAreas(CustomizeAreaClient.DisplaySite.OnePointCampaign)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDisposeUtils.disposeOnDestroy(this))
            .subscribe({
                adapter?.update(it)
                adapter?.notifyDataSetChanged()

                // The empty message appears only when the service emits an empty list, and any
                // non-empty result hides it again.
                val visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
                emptyTextView.visibility = visibility
            }, Logger::w)

        val itemDecoration = DividerItemDecoration(requireContext(), RecyclerView.VERTICAL)
        recyclerView.addItemDecoration(itemDecoration)
        recyclerView.setAdapter(adapter)
    }
}
