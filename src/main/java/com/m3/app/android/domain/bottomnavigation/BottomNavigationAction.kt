/*
 * Defines the actions that carry a new bottom navigation item to the store.
 */
package com.m3.app.android.domain.bottomnavigation

import app.result.Action

sealed interface BottomNavigationAction : Action {
    data class UpdateItem(val item: BottomNavigationItem) : BottomNavigationAction
}
