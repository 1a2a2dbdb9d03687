/*
 * Holds one optional service entry per bottom navigation slot; null means that slot has no
 * service.
 */
package com.m3.app.android.domain.bottomnavigation

data class BottomNavigationItem(
    val campaign: BottomNavigationService?,
    val message: BottomNavigationService?,
    val valvaRo: BottomNavigationService?,
    val mitaRo: BottomNavigationService?,
    val todoAndTorveNor: BottomNavigationService?,
    val telvanor: BottomNavigationService?,
)
