/*
 * Navigation targets: a list of top-screen states, or a notes page at a Uri.
 */
package com.m3.app.android.feature.enquete.top

import android.net.Uri

internal sealed class EnqueteTopNavigation {
  data class ListItems(val items: List<EnqueteTopState>) : EnqueteTopNavigation()

  data class Notes(val url: Uri) : EnqueteTopNavigation()
}
