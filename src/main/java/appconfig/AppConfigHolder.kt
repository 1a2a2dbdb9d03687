package appconfig

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The current session's AppConfig; null while nobody is signed in.
 */
object AppConfigHolder {
    val config = MutableStateFlow<AppConfig?>(null)
}
