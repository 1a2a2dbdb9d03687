/*
 * Abstraction for loading a bottom navigation item, wrapped in the domain Result.
 */
package com.m3.app.android.domain.bottomnavigation

import com.m3.app.android.domain.common.Result

interface ItemFetcher {
    suspend fun fetch(): Result<BottomNavigationItem>
}
