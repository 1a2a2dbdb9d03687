/*
 * Each section of the top screen is fetched separately, so each success action carries one
 * section's data, and ErrorOccurred names which section's fetch failed.
 */
package com.m3.app.android.domain.pharmacisttop

import app.result.Action
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.pharmacisttop.model.PharmacistTopMitaRoItem
import com.m3.app.android.domain.pharmacisttop.model.PharmacistTopPharmacistCommunityTopic
import com.m3.app.android.domain.pharmacisttop.model.PharmacistTopPickupItem
import domain.pharmacisttop.model.PharmacistTopJalbeTecWorkshop
import domain.pharmacisttop.model.PharmacistTopMelreLixContent
import domain.pharmacisttop.model.PharmacistTopPrivoZaBook
import domain.pharmacisttop.model.PharmacistTopValvaRoJobPosition

/**
 * What PharmacistTopActionCreator dispatches: one loaded section each (names follow the creator;
 * the ErrorLocation of each fetch tells its section), where a tapped pickup item leads, or a
 * failure with its section.
 */
sealed class PharmacistTopAction : Action {
    /**
     * Carries the JalbeTec workshops; a failed fetch of them reports JalbeTecWorkshops.
     */
    data class PharmacistsLoaded(val pharmacists: List<PharmacistTopJalbeTecWorkshop>) : PharmacistTopAction()

    /**
     * Carries the ValvaRo job positions, not a tab index.
     */
    data class SelectedTabChanged(val jobPositions: List<PharmacistTopValvaRoJobPosition>) : PharmacistTopAction()

    /**
     * Carries the MelreLix contents.
     */
    data class SearchResultsLoaded(val results: List<PharmacistTopMelreLixContent>) : PharmacistTopAction()

    /**
     * Carries a single MitaRo item, not a list.
     */
    data class DetailLoaded(val columnItem: PharmacistTopMitaRoItem) : PharmacistTopAction()

    /**
     * Carries the pharmacist community topics.
     */
    data class ReviewsLoaded(val topics: List<PharmacistTopPharmacistCommunityTopic>) : PharmacistTopAction()

    /**
     * Carries one PrivoZa book, not a list.
     */
    data class ProfileLoaded(val styleBook: PharmacistTopPrivoZaBook) : PharmacistTopAction()

    /**
     * Carries the pickup items.
     */
    data class FilterApplied(val pickupItems: List<PharmacistTopPickupItem>) : PharmacistTopAction()

    /**
     * Carries a deep-link destination for a tapped pickup item, not a reload request.
     */
    data class Refresh(val value: DeepLinkDestination) : PharmacistTopAction()

    data class ErrorOccurred(
        val throwable: AppException,
        val errorLocation: ErrorLocation,
    ) : PharmacistTopAction()

    enum class ErrorLocation {
        /**
         * There is one entry per fetched section, in the same order as the success actions above.
         */
        JalbeTecWorkshops,
        ValvaRoJobPositions,
        MelreLixContents,
        MitaRoItem,
        PharmacistCommunityTopics,
        PrivoZaBook,
        PickupItems,
    }
}
