/*
 * Passes whichever of the project's pageContext, mkep and displaySite values are non-null to
 * withQueryParameters under the same names; null values are omitted from the map.
 */
package app.performance

import android.net.Uri
import app.util.convert.withQueryParameters
import com.m3.app.android.domain.common.ProjectPerformanceParameter

fun Uri.addPerformanceParams(
    projectPerformanceParameter: ProjectPerformanceParameter,
): Uri = withQueryParameters(
    buildMap {
        projectPerformanceParameter.pageContext?.let {
            put("pageContext", it)
        }
        projectPerformanceParameter.mkep?.let {
            put("mkep", it)
        }
        projectPerformanceParameter.displaySite?.let {
            put("displaySite", it)
        }
    },
)
