/*
 * Turns the bottom navigation response into the domain BottomNavigationItem. Each of the six
 * optional service slots is decoded as a CommonFooterJson and converted one to one, and a missing
 * slot stays null.
 */
package app.infra.json

import android.net.Uri
import com.m3.app.android.domain.bottomnavigation.BottomNavigationItem
import com.m3.app.android.domain.bottomnavigation.BottomNavigationService
import kotlinx.serialization.Serializable
import serializer.UriSerializer

/**
 * The bottom navigation's service entries; a service the response leaves out has no entry.
 */
@Serializable
data class CommonFootersJson(
    val campaign: CommonFooterJson? = null,
    val message: CommonFooterJson? = null,
    val valvaRo: CommonFooterJson? = null,
    val mitaRo: CommonFooterJson? = null,
    val todoAndTorveNor: CommonFooterJson? = null,
    val telvanor: CommonFooterJson? = null,
) {
    /**
     * title and deepLink have no default, so an entry that is present but lacks either of them
     * fails to decode; only badgeLabel may be left out.
     */
    @Serializable
    data class CommonFooterJson(
        val title: String,
        val badgeLabel: String? = null,
        @Serializable(with = UriSerializer::class)
        val deepLink: Uri,
    ) {
        /**
         * The fields are copied as they are; the deep link is passed on as the decoded Uri.
         */
        fun toBottomNavigationService() = BottomNavigationService(
            title = title,
            badgeLabel = badgeLabel,
            deepLink = deepLink,
        )
    }

    /**
     * Each slot converts on its own, so a null slot gives a null service in the result and leaves
     * the others unchanged.
     */
    fun toBottomNavigationFooters() = BottomNavigationItem(
        campaign = campaign?.toBottomNavigationService(),
        message = message?.toBottomNavigationService(),
        valvaRo = valvaRo?.toBottomNavigationService(),
        mitaRo = mitaRo?.toBottomNavigationService(),
        todoAndTorveNor = todoAndTorveNor?.toBottomNavigationService(),
        telvanor = telvanor?.toBottomNavigationService(),
    )
}
