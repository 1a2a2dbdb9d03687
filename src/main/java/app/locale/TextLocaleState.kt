/*
 * Mutable slots for a cached LocaleList and its LocaleHolder, which both start null.
 */
package app.locale

import android.os.LocaleList
import androidx.compose.ui.text.platform.h_2

class TextLocaleState {

    var localeList: LocaleList? = null
    var holder: LocaleHolder? = null
    val textPlatformCache = h_2()
}
