/*
 * Lists job positions through the base customize-area list fragment and wraps the list in a header
 * and a footer that hold campaign areas, search buttons and a registration button. initViews adds
 * the header, then the footer, then the empty text. Each area view subscribes to
 * customizeAreaService for its own display site, and on every emission bindCustomizeArea either
 * shows the selector's next area or hides the view. Each bound area is added to displayedAreas,
 * and those entries get their impressions sent again whenever the fragment is shown to the user.
 */
package com.m3.app.android.app.pcareer

import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import c.f.k.b0
import com.m3.app.android.R
import com.m3.app.android.WebActivity_
import com.m3.app.android.app.BaseCustomizeAreaListFragment
import com.m3.app.android.app.CustomizeAreaView
import com.m3.app.android.app.ItemAdapterFactory
import com.m3.app.android.client.CustomizeAreaClient
import com.m3.app.android.model.CustomizeArea
import com.m3.app.android.model.eop.EopEvent
import com.m3.app.android.model.pcareer.InflowSource
import com.m3.app.android.model.pcareer.JobPosition
import com.m3.app.android.service.CookieService
import com.m3.app.android.service.UserService
import com.m3.app.android.util.AutoDisposeUtils
import com.m3.app.android.util.CustomizeAreaSelector
import com.m3.app.android.util.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.collections.mapOf
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EFragment

@EFragment(R.layout.fragment_pcareer_item_list)
open class PcareerListFragment<Item : JobPosition> : BaseCustomizeAreaListFragment<Item>() {
    @Bean
    protected lateinit var m3ServiceService: UserService

    @Bean
    protected lateinit var cookieService: CookieService

    /**
     * Gains one entry on every bind that finds an area, so an area bound more than once appears
     * more than once, and onShownToUser sends an impression for each entry.
     */
    private val displayedAreas: MutableList<CustomizeArea> = ArrayList()

    override fun createAdapterFactory(): ItemAdapterFactory<in Item, CustomizeArea> =
        PcareerAdapterFactory(requireActivity())

    override fun onShownToUser() {
        super.onShownToUser()

        displayedAreas.apply {
            forEach { customizeAreaClient.sendImpression(it) }
        }
    }

    private fun setupFooterView() {
        val listView = listView
        // Returns when two or more footers are attached. A list that holds zero or one footer
        // still gets this footer added.
        if (listView.footerViewsCount > 1) return

        val footerView = View.inflate(o(), R.layout.view_pcareer_list_footer, null)
            .also { listView.addFooterView(it) }

        footerView.findViewById<View>(R.id.registration_button)
            ?.setOnClickListener {
                eopUserTracker.track(EopEvent.TAP, eopPageName, "registration")
                openPremiumLpSlideForm(
                    InflowSource(utmSource = "exampleapp", utmMedium = "example", utmCampaign = "app_time2")
                )
            }

        footerView.findViewById<View>(R.id.search_button)
            ?.setOnClickListener {
                openWebPage(spSiteUrl(utmCampaign = "app_top"), "search")
            }

        footerView.findViewById<CustomizeAreaView>(R.id.customize_area_view)
            ?.let { customizeAreaView ->
                customizeAreaService
                    .observeCustomizeAreas(CustomizeAreaClient.DisplaySite.PCareer05)
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDisposeUtils.disposeOnDestroy(this))
                    .subscribe({ bindCustomizeArea(it, customizeAreaView) }, Logger::e)
            }
    }

    private fun setupHeaderView() {
        // If inflation returns null, the header, its buttons and the user-name text are all
        // skipped.
        val headerView = View.inflate(o(), R.layout.view_pcareer_list_header, null) ?: return
        listView.addHeaderView(headerView)

        headerView.findViewById<View>(R.id.search_button)
            ?.setOnClickListener {
                openWebPage(spSiteUrl(utmCampaign = "app_search_top"), "search-top")
            }

        // Pairs three header slots with three display sites, and each pair gets its own
        // subscription in the loop below, so the slots update independently.
        val views = mapOf(
            headerView.findViewById<CustomizeAreaView>(R.id.customize_area_view_1) to CustomizeAreaClient.DisplaySite.PCareer01,
            headerView.findViewById<CustomizeAreaView>(R.id.customize_area_view_2) to CustomizeAreaClient.DisplaySite.PCareer02,
            headerView.findViewById<CustomizeAreaView>(R.id.customize_area_view_3) to CustomizeAreaClient.DisplaySite.PCareer03
        )
        for ((customizeAreaView, displaySite) in views.entries) {
            customizeAreaService
                .observeCustomizeAreas(displaySite)
                .c(CustomizeAreaSelector.transformer())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDisposeUtils.disposeOnDestroy(this))
                .subscribe({ bindCustomizeArea(it, customizeAreaView) }, Logger::w)
        }

        // The description stays hidden until userSubject emits a user, and is then filled with
        // that user's name.
        val textView = headerView.findViewById<TextView>(R.id.text_view)
            ?.also {
                it.setVisibility(View.GONE)
            }
        m3ServiceService
            .userSubject
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDisposeUtils.disposeOnDestroy(this))
            .subscribe({ user ->
                textView?.text = getString(R.string.format_list_description, user.name)
                textView?.let { b0.a(it, true) }
            }, Logger::w)
    }

    override fun initViews() {
        super.initViews()

        setupHeaderView()
        setupFooterView()

        // The empty message is formatted with the current category's name.
        setEmptyText(getString(R.string.format_content_empty, category.name))
    }

    private fun openPremiumLpSlideForm(source: InflowSource) {
        startActivity(
            Intent(requireActivity(), PcareerPremiumLpSlideFormActivity_::class.java)
                .putExtra("inflowSource", source as Parcelable)
        )
    }

    private fun openWebPage(url: String, label: String) {
        eopUserTracker.track(EopEvent.TAP, eopPageName, label)
        // The tap is tracked with the given label, and the cookies are set up before the web
        // activity is started.
        cookieService.setupCookies()
        WebActivity_
            .intent(this)
            .theme(R.style.AppTheme_Career)
            .url(url)
            .start()
    }

    private fun bindCustomizeArea(
        selector: CustomizeAreaSelector<CustomizeArea>,
        view: CustomizeAreaView
    ) {
        // Advances the selector first and then reads its current area. A null area hides the view
        // instead of binding it.
        val area = selector.next().current()

        if (area == null) {
            view.setVisibility(View.GONE)
            return
        }

        displayedAreas += area

        view.apply {
            reset()
            bind(area)
            setVisibility(View.VISIBLE)
            // The area that opens is the one captured by this bind, not the one the rebind shows
            // next, and each rebind that finds an area adds another entry to displayedAreas.
            setOnClickListener {
                // Rebinds the view before opening the area that was tapped
                bindCustomizeArea(selector, this)
                customizeAreaService.openCustomizeArea(this@PcareerListFragment.h(), area, eopPageName)
            }
        }
    }

    /**
     * Appends the three utm values as query parameters exactly as they are passed. For example,
     * utmCampaign = "app_top" with the default source and medium produces a query that ends in
     * &utm_campaign=app_top.
     */
    private fun spSiteUrl(
        utmSource: String = "exampleapp",
        utmMedium: String = "example",
        utmCampaign: String
    ): String = "https://jobs.example/sp" +
            "?utm_source=${utmSource}" +
            "&utm_medium=${utmMedium}" +
            "&utm_campaign=${utmCampaign}"
}
