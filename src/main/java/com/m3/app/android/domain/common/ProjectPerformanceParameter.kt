/*
 * Holds three optional query values, built from a URI or directly, and serializable through both
 * kotlinx serialization and Java serialization.
 */
package com.m3.app.android.domain.common

import android.net.Uri
import kotlinx.serialization.Serializable

@Serializable
data class ProjectPerformanceParameter(
    val pageContext: String? = null,
    val mkep: String? = null,
    val displaySite: String? = null
) : java.io.Serializable {
    /**
     * Keys absent from the query stay null; "displaysite" is read only when "displaySite" is
     * missing.
     */
    constructor(uri: Uri) : this(
        pageContext = uri.getQueryParameter("pageContext"),
        mkep = uri.getQueryParameter("mkep"),
        displaySite = uri.getQueryParameter("displaySite") ?: uri.getQueryParameter("displaysite")
    )

    /**
     * Returns a copy in which only mkep changes, and a null argument clears it.
     */
    fun withCampaignKey(mkep: String?): ProjectPerformanceParameter {
        return this.copy(mkep = mkep)
    }

    companion object {
        private const val serialVersionUID: Long = -9697
    }
}
