/*
 * Singleton predicate usable wherever a CustomizeArea-to-Boolean function is expected, filtering
 * nothing out.
 */
package com.m3.app.android.domain.customize_area

import com.m3.app.android.domain.customizearea.CustomizeArea

// Accepts every customize area.
object CurrentAvailableFilter : (CustomizeArea) -> Boolean {
    override fun invoke(customizeArea: CustomizeArea): Boolean {
        return true
    }
}
