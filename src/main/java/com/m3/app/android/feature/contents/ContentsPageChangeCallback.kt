/*
 * Reacts to the contents ViewPager2 settling on a page. It keeps the tab strip scrolled to that
 * page, records the page's service as the view model's selected service, and queues a tracking key
 * for that service's top page. It reaches the pager adapter, view, tabs delegate and view model
 * through the fragment it was built with, so each callback sees that fragment's state at that
 * moment. Only onPageSelected does work; the scroll callbacks are empty.
 */
package com.m3.app.android.feature.contents

import androidx.viewpager2.widget.ViewPager2
import com.m3.app.android.domain.common.M3Service
import app.ui.binding.ContentsBinding
import app.domain.MedCertificationType
import app.tracking.keys.TrackingKey

class ContentsPageChangeCallback(
    val fragment: ContentsFragment
) : ViewPager2.OnPageChangeCallback() {

    /**
     * Scroll state and offset changes are ignored; only a settled selection drives tab sync and
     * tracking.
     */
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        // With no adapter or an empty service list there is no page to map, so nothing changes,
        // not even selectedService.
        val pagerAdapter = fragment.pagerAdapter ?: return
        val services = pagerAdapter.availableServices
        if (services.isEmpty()) return

        // The view is null when the fragment has no view, for example after onDestroyView; then
        // the tab sync is skipped but the view model is still updated below.
        val view = fragment.view
        if (view != null) {
            val binding = ContentsBinding.bind(view)
            // 選択中のサービスがタブにある場合のみタブの位置を合わせる
            val servicePosition =
                fragment.pagerAdapter?.availableServices?.indexOf(fragment.viewModel.selectedService) ?: -1
            // selectedService still holds the previous page's service here, because it is
            // reassigned only further down, so this tests whether the old selection was a tab.
            if (servicePosition != -1) {
                // Swiping is turned off on the pager whenever this sync runs, and this method does
                // not turn it back on.
                binding.viewPager.isUserInputEnabled = false
                val tabLayout = fragment.tabsViewDelegate.value
                // post runs the scroll later on the UI thread, after this callback returns, so the
                // tab layout moves once the page change has been dispatched.
                tabLayout.post {
                    tabLayout.scrollToTab(position)
                }
            }
        }

        fragment.viewModel.apply {
            // position indexes the same list the adapter built its pages from, so
            // services[position] is the service shown on the new page.
            val newService = services[position]
            selectedService = newService

            // Leaving apply here keeps the new selectedService but stores no tracking key when the
            // user is not loaded or has no certification type.
            val user = userStore.state.value.valueOrNull ?: return@apply
            val medCertificationType = user.medCertificationType ?: return@apply
            // pendingUriが未設定ならselectedServiceに応じた値を設定する
            val uri = when (newService) {
                M3Service.CAMPAIGN, M3Service.LIMITED_TIME -> TrackingKey.CampaignTop
                M3Service.POINT_CLUB -> TrackingKey.CyteVanTop
                M3Service.DISCOVER -> TrackingKey.DiscoverTop
                // TOP is the only service whose key depends on the user: Pharmacist and
                // PharmacyStudent give PharmacistTop, Doctor and any Other give AlraBex, matching
                // the fragment the adapter creates for TOP.
                M3Service.TOP -> when (medCertificationType) {
                    MedCertificationType.Pharmacist,
                    MedCertificationType.PharmacyStudent -> TrackingKey.PharmacistTop

                    MedCertificationType.Doctor,
                    is MedCertificationType.Other -> TrackingKey.AlraBex
                }
                M3Service.DORRANEX -> TrackingKey.DorranexTop
                M3Service.PHARMACIST_CAREER -> TrackingKey.ValvaRoTop
                M3Service.TELVANOR -> TrackingKey.TelvanorTop
                M3Service.ONE_POINT_DETAIL -> TrackingKey.OnePointDetailTop
                M3Service.CHIKEN -> TrackingKey.ChikenTop
                M3Service.MEDICAL_AI -> TrackingKey.ElraVelTop
                M3Service.NEWS -> TrackingKey.NewsTop
                M3Service.PHARMACIST_CAREER_FIRST -> TrackingKey.MelreLixTop
                M3Service.PHARMACIST_COLUMN -> TrackingKey.MitaRoTop
                M3Service.CLINICAL_DIGEST -> TrackingKey.BraviRoTop
                M3Service.DI_STATION -> TrackingKey.FenvoZoTop
                M3Service.LOCAL_MEDICAL_COOPERATION -> TrackingKey.ValreVexTop
                M3Service.IXNENIX -> TrackingKey.IxnenixTop
                M3Service.M3TV -> TrackingKey.TvTop
                M3Service.LOUNGE -> TrackingKey.LoungeTop
                M3Service.PHARMACIST_COMMUNITY -> TrackingKey.PharmacistCommunityTop
                M3Service.PHARMA_STYLE -> TrackingKey.PrivoZaTop
                M3Service.CERTIFIED_PHARMACIST -> TrackingKey.JalbeTecTop
                M3Service.LIFESTYLE -> TrackingKey.LifestyleTop
                M3Service.CONFERENCE -> TrackingKey.ConferenceTop
                M3Service.CLINIC -> TrackingKey.ClinicTop
                M3Service.SELECT -> TrackingKey.SelectTop
                M3Service.M2PLUS -> TrackingKey.M2PlusTop
                M3Service.QUIZ -> TrackingKey.QuizTop
                M3Service.OBRIVIO -> TrackingKey.ObrivioTop
                M3Service.COMMUNITY -> TrackingKey.CommunityTop
                M3Service.ELVAREX -> TrackingKey.ElvaRexTop
                M3Service.CAREER -> TrackingKey.CareerTop
                M3Service.ENQUETE -> TrackingKey.EnqueteTop
                M3Service.COVID19 -> TrackingKey.Covid19TopPage
            }
            // compareAndSet writes only while pendingUri is null, so a key already pending wins;
            // with nothing pending, selecting NEWS stores NewsTop, and a later swipe to QUIZ keeps
            // NewsTop until something clears it.
            pendingUri.compareAndSet(null, uri)
        }
    }
}
