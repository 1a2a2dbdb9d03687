package com.m3.app.android.feature.privoza.top

import android.net.Uri
import com.m3.app.android.feature.common.view.web.WebActivity

// Reading the navigator fails fast if it has not been injected yet.
internal fun PrivoZaTopCallback(fragment: PrivoZaTopFragment): (Uri) -> Unit = { uri ->
  with(fragment.tabNavigator) {
    // requireContext throws if the fragment is no longer attached when a link is tapped.
    val context = fragment.requireContext()
    // Opens every detail link in WebActivity, whatever the uri.
    context.startActivity(WebActivity.createIntent(context, uri))
  }
}
