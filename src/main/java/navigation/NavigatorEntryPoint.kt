package navigation

import app.navigation.NavigatorProvider2
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt entry point through which composables reach the navigators (the sheet opens the shortcut
 * sort screen through it).
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface NavigatorEntryPoint {
    fun navigatorProvider(): NavigatorProvider2
}
