/*
 * Records whether the user agreed to the community popup and checks whether that agreement is
 * still recent. agree stores the current time in the profile store, and both agree and disagree
 * send a tap event through the EOP logger. hasRecentAgreement compares that stored time with the
 * clock.
 */
package community.eop

import app.domain.Clock2
import app.domain.UserProfileStore
import app.tracking.keys.TrackingKey
import app.util.convert.toEpochMillis
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopLogger
import com.m3.app.shared.feature.eop.sendSimple

class CommunityEopAgreement(
    private val preferenceRepository: UserProfileStore,
    private val communityEopLogger: EopLogger,
    private val clock: Clock2,
) {
    
    /**
     * Save agreement timestamp
     */
    fun agree() {
        preferenceRepository.communityEopAgreeTimestamp.value = clock.now().toEpochMillis()
        communityEopLogger.sendSimple(
            service = EopService.Community,
            action = EopAction.Tap,
            page = TrackingKey.CommunityPopup,
            contents = "popup_community_agree"
        )
    }
    
    /**
     * Log decline action
     */
    fun disagree() {
        communityEopLogger.sendSimple(
            service = EopService.Community,
            action = EopAction.Tap,
            page = TrackingKey.CommunityPopup,
            contents = "popup_community_notaccept"
        )
    }
    
    /**
     * Check if agreed within last 7 days
     */
    fun hasRecentAgreement(): Boolean {
        // With no stored time there is nothing to compare against, so it counts as not agreed.
        if (!preferenceRepository.communityEopAgreeTimestamp.hasValue()) return false
        val timestamp = preferenceRepository.communityEopAgreeTimestamp.value
        val now = clock.now().toEpochMillis()
        val sevenDaysInMillis = 7 * 24 * 60 * 60 * 1000L // 7 days in milliseconds
        
        // The comparison is strict, so an agreement exactly 604,800,000 ms old has already
        // expired. A stored time in the future gives a negative difference and still counts as
        // recent.
        return (now - timestamp) < sevenDaysInMillis
    }
}
