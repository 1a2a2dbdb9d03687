package com.m3.app.android.feature.pharmacisttop.section

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.domain.MedCertificationType
import app.tracking.keys.TrackingKey
import com.m3.app.android.feature.topcommon.section.TopSection
import dagger.hilt.android.EntryPointAccessors
import reporting.ErrorCallbackHolder
import logging.AppLog

/**
 * Picks the section set for the signed-in user's certification and returns the sections currently
 * visible.
 */
@Composable
fun createSections(
    medCertificationType: MedCertificationType,
    hasAdditionalMenuAvailablePlans: Boolean,
    hasArticleBookmarks: Boolean,
): List<TopSection> {
    val context = LocalContext.current
    // Sections are recreated, with fresh trackers passed in, whenever the context, certification
    // or either flag changes; otherwise the same provider survives recomposition.
    val sectionProvider = remember(
        context,
        medCertificationType,
        hasAdditionalMenuAvailablePlans,
        hasArticleBookmarks,
    ) {
        // Resolved inside remember so the lookup runs only when the keys change, not on every
        // recomposition.
        val entryPoint = EntryPointAccessors.fromApplication(
            context = context,
            entryPoint = PharmacistTopSectionEntryPoint::class.java,
        )
        val eopSource = entryPoint.eopSource
        when (medCertificationType) {
            // Pharmacists get the full set, which includes FenvoZo, local medical cooperation,
            // M3Tv and Obrivio.
            MedCertificationType.Pharmacist -> with(entryPoint) {
                fullSectionsFactory.createSections(
                    chikenSection.create(eopSource),
                    braviRoSection.create(eopSource),
                    customizeAreaSection.create(
                        eopSource = eopSource,
                        hasAdditionalMenuAvailablePlans = hasAdditionalMenuAvailablePlans,
                        hasArticleBookmarks = hasArticleBookmarks,
                    ),
                    fenvoZoTopSectionFactory.create(eopSource),
                    enqueteSection.create(eopSource),
                    lifestyleSection.create(eopSource),
                    valreVexSection.create(eopSource),
                    m2PlusSection.create(eopSource),
                    m3TvSection.create(eopSource),
                    obrivioSection.create(eopSource, TrackingKey.PharmacistTop),
                    elraVelSection.create(eopSource),
                    elvaRexSection.create(eopSource),
                    dorranexSection.create(eopSource),
                    mtBannerSection.create(eopSource),
                    newsSection.create(eopSource),
                    onePointDetailSection.create(eopSource),
                    cyteVanSection.create(eopSource),
                    selectSection.create(eopSource),
                    telvanorSection.create(eopSource, TrackingKey.PharmacistTop),
                )
            }

            // Students get the reduced holder. Telvanor still uses the pharmacist tracking key.
            MedCertificationType.PharmacyStudent -> with(entryPoint) {
                sectionHolderFactory.createSections(
                    chikenSection.create(eopSource),
                    braviRoSection.create(eopSource),
                    customizeAreaSection.create(
                        eopSource = eopSource,
                        hasAdditionalMenuAvailablePlans = hasAdditionalMenuAvailablePlans,
                        hasArticleBookmarks = hasArticleBookmarks,
                    ),
                    enqueteSection.create(eopSource),
                    lifestyleSection.create(eopSource),
                    m2PlusSection.create(eopSource),
                    elraVelSection.create(eopSource),
                    elvaRexSection.create(eopSource),
                    dorranexSection.create(eopSource),
                    mtBannerSection.create(eopSource),
                    newsSection.create(eopSource),
                    onePointDetailSection.create(eopSource),
                    cyteVanSection.create(eopSource),
                    selectSection.create(eopSource),
                    telvanorSection.create(eopSource, TrackingKey.PharmacistTop),
                )
            }

            // Doctors and other types are not expected on this screen. The error is reported, if a
            // callback is set, and logged, then an empty top is shown instead of crashing.
            MedCertificationType.Doctor,
            is MedCertificationType.Other,
            -> {
                val errorMessage = "[PharmacistTopSectionHolder] " +
                    "Invalid medCertificationType: $medCertificationType"
                ErrorCallbackHolder.onError?.invoke(errorMessage)
                AppLog.d(errorMessage)

                EmptySectionProvider()
            }
        }
    }

    // Called outside remember so visibility still updates on each recomposition.
    return sectionProvider.getSections()
}
