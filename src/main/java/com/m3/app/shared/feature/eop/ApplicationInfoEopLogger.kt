package com.m3.app.shared.feature.eop

import app.tracking.keys.EopRepository
import app.tracking.keys.TrackingKey
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService

/**
 * The application information screen's logger: each row of the screen sends one tap under the
 * screen's page key, told apart only by its label.
 */
class ApplicationInfoEopLogger(eopRepository: EopRepository) : EopLogger(eopRepository = eopRepository) {

    private fun logTap(label: String) {
        sendSimple(
            service = EopService.ApplicationInfo,
            action = EopAction.Tap,
            page = TrackingKey.ApplicationInfo,
            contents = label,
        )
    }

    fun logLicensesClick() = logTap("licenses")

    // The open source licenses and the about-this-app rows keep the labels the other version of
    // this screen (setting/appinfo/AppInfoScreen) sends for them.
    fun logOpenSourceLicensesClick() = logTap("copyright")

    fun logVersionClick() = logTap("application")

    fun logRootDetectionClick() = logTap("root_detection")

    fun logSourceCodeClick() = logTap("source_code")
}
